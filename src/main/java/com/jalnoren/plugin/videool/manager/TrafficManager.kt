/*
 * Guards playback on mobile data with a verification dialog. needVerify is true on a mobile
 * network, and verify shows the dialog on the current activity, passing success and failure on to
 * the listener.
 */
package com.jalnoren.plugin.videool.manager

import com.jalnoren.listeners.TrafficVerifyListener
import com.jalnoren.managers.verify.VerifyDialog
import com.jalnoren.utils.NetworkUtil
import com.ralbetec.jalnoren.base.BaseHelper2

/**
 * 使用移动网络播放前的家长验证
 */
object TrafficManager {

    /** 使用移动网络时需要验证 */
    fun needVerify(): Boolean = NetworkUtil.isMobileNetwork()

    /**
     * 弹出验证
     *
     * @param titleKind 验证标题类型
     */
    fun verify(titleKind: Int, listener: TrafficVerifyListener) {
        val activity = BaseHelper2.getCurrentActivity()
        // With no current activity there is nowhere to show the dialog, so the listener gets a
        // failure at once.
        if (activity == null) {
            listener.onVerifyFailure(false)
            return
        }
        VerifyDialog.create()
            .setTitleKind(titleKind)
            .addSuccessListener { listener.onVerifySuccess() }
            .addFailListener { listener.onVerifyFailure(false) }
            .show(activity)
    }
}
