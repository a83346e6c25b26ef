/*
 * Result of creating an order. Server fields are read-only, and payData stays a raw Object whose
 * shape depends on providerCode. The parsed form is attached afterwards through setOrderPayData.
 */
package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.PayDataMarker;

/**
 * 创建订单返回的实体；payData 由 providerCode 决定其结构，解析后放在 orderPayData
 */
public class OrderBean {
    private String tradeNo;
    private String merchantNo;
    private String providerCode;
    private Object payData;
    /**
     * Marked transient, so serializers that honor the modifier skip it. It stays null until
     * setOrderPayData is called.
     */
    private transient PayDataMarker orderPayData;

    public String getTradeNo() {
        return tradeNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public Object getPayData() {
        return payData;
    }

    public PayDataMarker getOrderPayData() {
        return orderPayData;
    }

    public void setOrderPayData(PayDataMarker orderPayData) {
        this.orderPayData = orderPayData;
    }
}
