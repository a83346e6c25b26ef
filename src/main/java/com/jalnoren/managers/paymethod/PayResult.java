/*
 * Immutable value holding the two identifiers of a successful order, both set once in the
 * constructor.
 */
package com.jalnoren.managers.paymethod;

/**
 * 支付成功的订单：订单 token 与订单号
 */
public class PayResult {
    private final String merchantNo;
    private final String tradeNo;

    public PayResult(String merchantNo, String tradeNo) {
        this.merchantNo = merchantNo;
        this.tradeNo = tradeNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }
}
