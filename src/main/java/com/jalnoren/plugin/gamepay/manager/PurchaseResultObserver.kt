/*
 * Wraps the caller's observer for results from the purchase plugin UI. Every result except "5" is
 * saved as an ad-unlocked purchase before it is passed on, and completion and errors are forwarded
 * unchanged.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.managers.paymethod.PayMethod
import rx.Observer

internal class PurchaseResultObserver(
    private val observer: Observer<String>?,
    private val payMethod: PayMethod
) : Observer<String> {
    override fun onNext(type: String) {
        if ("5" != type) {
            PurchaseManager.addRewardPaid(OwnPurchaseBean(payMethod.sku!!, payMethod.moduleIDList))
        }
        observer?.onNext(type)
    }

    override fun onCompleted() {
        observer?.onCompleted()
    }

    override fun onError(e: Throwable?) {
        observer?.onError(e)
    }
}
