/*
 * Carries the developer payload string for a Huawei 5.0 payment, typed as PayDataMarker so it fits
 * channel-specific pay data slots.
 */
package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.PayDataMarker;

/**
 * 华为5.0支付参数
 */
public class HuaWeiPay5DataBean implements PayDataMarker {

    private String developerPayload;

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }
}
