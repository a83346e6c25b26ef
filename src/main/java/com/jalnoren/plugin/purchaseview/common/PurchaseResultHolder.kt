/*
 * Holds one process-wide purchase session: the Rx observer that receives the outcome and the
 * active pay method. Callers set both before paying. notifyResult then delivers the outcome once
 * and drops the observer, while clearPurchase cancels and releases the method and also drops the
 * observer.
 */
package com.jalnoren.plugin.purchaseview.common

import com.jalnoren.managers.PayManager
import com.jalnoren.managers.paymethod.PayMethod
import rx.Observer

/**
 * 保存购买结果回调与当前支付方式：
 * 成功回调 `onNext`、失败回调 `onError("cancel")`，之后清理回调。
 */
object PurchaseResultHolder {

    private var callback: Observer<String>? = null
    private var payMethod: PayMethod? = null

    fun getPayMethod(): PayMethod? {
        return payMethod
    }

    fun getCallback(): Observer<String>? {
        return callback
    }

    /** 设置 Rx 观察者回调。 */
    fun setCallback(cb: Observer<String>?) {
        callback = cb
    }

    fun setPayMethod(method: PayMethod?) {
        payMethod = method
    }

    /**
     * 通知购买成功或失败的结果到 Rx Observer 并清理回调。
     */
    fun notifyResult(isSuccess: Boolean, purchaseType: String) {
        // With no observer set, the result is silently discarded.
        callback?.let { target ->
            if (isSuccess) {
                target.onNext(purchaseType)
            } else {
                target.onError(Throwable("cancel"))
            }
        }
        // The observer is cleared even when none was set, so each setCallback gets at most one
        // result.
        callback = null
    }

    /**
     * - 取消当前支付流程并清理回调：
     *   - 将 `payMethod` 标记为已取消并交由 `PayManager` 处理；
     *   - 将 `callback` 置空。
     */
    fun clearPurchase() {
        payMethod?.apply {
            setCancelled(true)
            PayManager.releasePayMethod(this)
        }
        // payMethod is not nulled here, so getPayMethod still returns the cancelled, released
        // instance until setPayMethod replaces it.
        callback = null
    }
}
