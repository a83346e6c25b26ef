/*
 * Wraps the caller's observer for a direct platform payment. A result shows a success toast and
 * records the sku as paid in PurchaseManager before it is forwarded. An error shows a failure
 * toast before it is forwarded.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.R
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.utils.DeviceUtil
import com.jalnoren.utils.ToastUtil2
import rx.Observer

internal class PurchaseSuccessObserver(
    private val observer: Observer<String>?,
    private val payMethod: PayMethod
) : Observer<String> {
    override fun onNext(type: String) {
        ToastUtil2.show(DeviceUtil.getStringById(R.string.bb_common_purchase_success))
        PurchaseManager.addAlreadyPaid(OwnPurchaseBean(payMethod.sku!!, payMethod.moduleIDList))
        observer?.onNext(type)
    }

    override fun onCompleted() {
        observer?.onCompleted()
    }

    override fun onError(e: Throwable?) {
        //支付失败
        ToastUtil2.show(DeviceUtil.getStringById(R.string.bb_common_purchase_fail))
        observer?.onError(e)
    }
}
