/*
 * Extends RequestCallback with onGoodsLoaded, which hands over the in-app goods list.
 */
package com.ralbetec.android.account.base.interfaces.callback;

import com.ralbetec.android.account.base.bean.InAppGoodsInfo;

import java.util.List;

public interface InAppGoodsCallback extends RequestCallback {
    /**
     * 返回商品列表
     */
    void onGoodsLoaded(List<InAppGoodsInfo> goodsInfoList);
}
