/*
 * Starts a purchase and reports the outcome to PayManager and an optional PayCallback. startPay
 * wraps the outcome in an rx Observer, then passes it to the PayPlugin from PayManager when there
 * is one, otherwise to PaoConfig's Google Play flow.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.listeners.PayCallback;
import com.jalnoren.managers.PayManager;
import com.jalnoren.managers.paymethod.PayMethod;
import com.jalnoren.plugins.interfaces.PayPlugin;

import rx.Observer;

/**
 * 发起支付：有支付插件（GamePay）时由它购买，否则直接走 Google Play 内购；结果交给 PayCallback
 */
public class PayDispatcher {

    /**
     * @param callback 为 null 时不回调结果
     */
    public static void startPay(Activity activity, PayMethod method, PayCallback callback) {
        Observer<String> observer = new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Each error marks the purchase as failed in PayManager before the caller hears
                // onFail.
                PayManager.INSTANCE.onPayFailed();
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onNext(String result) {
                // The product type is passed to PayManager as a string; for example, 2 becomes
                // "2".
                PayManager.INSTANCE.onPaySuccess(String.valueOf(method.getProductType()));
                if (callback != null) {
                    // 内购结果只说明成功（"1" 新购买、"2" 已拥有），没有订单号
                    callback.onSuccess(null);
                }
            }
        };
        Object plugin = PayManager.INSTANCE.getPayPlugin();
        // A null or non-PayPlugin object falls through to PaoConfig.pay.
        if (plugin instanceof PayPlugin) {
            ((PayPlugin) plugin).pay(method, observer);
        } else {
            PaoConfig.INSTANCE.pay(method, observer);
        }
    }

    /**
     * 按商品编号支付：支付插件配置的商品，或以编号为 sku 的商品
     */
    public static void pay(String productNo, PayCallback callback) {
        PayMethod method = PayManager.INSTANCE.getPayMethod(productNo);
        // Unknown product numbers are not rejected; PayMethod.create builds a method from the
        // number itself.
        startPay(App.getInstance().getCurrentActivity(), method != null ? method : PayMethod.create(productNo), callback);
    }
}
