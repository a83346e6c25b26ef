/*
 * Handles a purchase result on the purchase page. onNext closes the page and shows the success
 * toast. onError shows only the failure toast and leaves the page open. The purchase type value
 * goes unused, and completion does nothing.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import com.jalnoren.plugin.removeads.R
import com.jalnoren.utils.DeviceUtil
import com.jalnoren.utils.ToastUtil2
import rx.Observer

/**
 * 购买页的支付结果：成功关闭页面并提示，失败只提示
 */
class ActivityPayListener(private val activity: Activity) : Observer<String> {

    override fun onNext(purchaseType: String) {
        activity.finish()
        ToastUtil2.show(DeviceUtil.getStringById(R.string.bb_common_purchase_success))
    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        ToastUtil2.show(DeviceUtil.getStringById(R.string.bb_common_purchase_fail))
    }
}
