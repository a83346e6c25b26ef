/*
 * Wraps the trade URL for the Lenovo pay channel as PayDataMarker data, with one getter and
 * setter.
 */
package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.PayDataMarker;

/**
 * 联想支付参数封装
 */
public class LenovoPayDataBean implements PayDataMarker {
    private String tradeUrl;

    public String getTradeUrl() {
        return tradeUrl;
    }

    public void setTradeUrl(String tradeUrl) {
        this.tradeUrl = tradeUrl;
    }
}
