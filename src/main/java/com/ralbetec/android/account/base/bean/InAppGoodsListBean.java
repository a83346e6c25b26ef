/*
 * Top-level wrapper that Gson fills from a response whose inAppGoodsInfoList key holds an array of
 * InAppGoodsInfo objects; the list is null, not empty, when that key is absent.
 */
package com.ralbetec.android.account.base.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * desc   订阅商品 实体
 */
@Keep
public class InAppGoodsListBean {

    @SerializedName("inAppGoodsInfoList")
    private List<InAppGoodsInfo> inAppGoodsInfoList;


    public List<InAppGoodsInfo> getInAppGoodsInfoList() {
        return inAppGoodsInfoList;
    }

    public void setInAppGoodsInfoList(List<InAppGoodsInfo> inAppGoodsInfoList) {
        this.inAppGoodsInfoList = inAppGoodsInfoList;
    }

    @Override
    public String toString() {
        return "InAppGoodsListBean{" +
                "inAppGoodsInfoList=" + inAppGoodsInfoList +
                '}';
    }
}
