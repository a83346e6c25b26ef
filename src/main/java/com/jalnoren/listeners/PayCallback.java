/*
 * Receives a payment outcome: success with an order that may be null, or failure.
 */
package com.jalnoren.listeners;

import com.jalnoren.managers.paymethod.PayResult;

import org.jetbrains.annotations.Nullable;

/**
 * 支付结果回调
 */
public interface PayCallback {

    /**
     * @param payResult 订单信息；支付渠道没有给出订单时为 null
     */
    void onSuccess(@Nullable PayResult payResult);

    void onFail();
}
