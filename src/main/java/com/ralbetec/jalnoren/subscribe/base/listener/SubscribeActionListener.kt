/*
 * Callbacks the subscription page fires after a purchase, a restore or a reward succeeds.
 */
package com.ralbetec.jalnoren.subscribe.base.listener

/**
 * 订阅页的结果通知
 */
interface SubscribeActionListener {

    fun onPaySuccess()

    fun onRestoreSuccess()

    fun onRewardSuccess()
}
