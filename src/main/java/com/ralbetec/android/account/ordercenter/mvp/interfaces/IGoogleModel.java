/*
 * Declares three purchase operations: order recovery, order checking and order upload. Every
 * method returns void and reports back only through its callback. Product ids arrive as separate
 * lists: inAppProductIds, subsProductIds and inAppUnProductIds.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IBackInitGoogleCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICheckGoogleOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISyncGoogleOrderCallBack;

import java.util.List;

/**
 * backInit needs all three id lists; checkOrder and syncOrder take only inAppUnProductIds plus one
 * sku.
 */
public interface IGoogleModel {
    /**
     * 补单
     */
    void backInit(List<String> inAppProductIds, List<String> subsProductIds, List<String> inAppUnProductIds, IBackInitGoogleCallback iBackInitGoogleCallback);

    /**
     * 查单
     */
    void checkOrder(List<String> inAppUnProductIds, String sku, ICheckGoogleOrderCallback iCheckGoogleOrderCallback);

    /**
     * 上传订单信息
     */
    void syncOrder(List<String> inAppUnProductIds, String sku, ISyncGoogleOrderCallBack iSyncGoogleOrderCallBack);

}
