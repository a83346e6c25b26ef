/*
 * Forwards the subscribe flow's analytics events to one ISubscribeEvent implementation held in a
 * singleton. Each report method uses a safe call on that field, so until setSubscribeEvent is
 * called every report is silently dropped. Calling it again replaces the earlier receiver.
 */
package com.ralbetec.jalnoren.subscribe.helper

import com.ralbetec.jalnoren.subscribe.api.ISubscribeEvent
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeEventBean

/**
 * 埋点
 */
object SubscribeEventHelper {

    /**
     * This is the only receiver, shared app-wide; only the most recently set implementation gets
     * events.
     */
    private var subscribeEvent: ISubscribeEvent? = null

    /**
     * 上报支付失败
     */
    fun reportSubscribeFail(eventData: SubscribeEventBean) {
        subscribeEvent?.onSubscribeFail(eventData)
    }


    /**
     * 上报页面曝光
     */
    fun reportPageExposure(eventData: SubscribeEventBean) {
        subscribeEvent?.onPageExposure(eventData)
    }

    /**
     * 上报支付成功
     */
    fun reportSubscribeSuccess(eventData: SubscribeEventBean) {
        subscribeEvent?.onSubscribeSuccess(eventData)
    }

    /**
     * 上报产品浏览
     */
    fun reportProductExplore(eventData: SubscribeEventBean) {
        subscribeEvent?.onProductExplore(eventData)
    }

    /**
     * 设置回调事件
     * @param subscribeEventImpl ISubscribeEvent
     */
    fun setSubscribeEvent(subscribeEventImpl: ISubscribeEvent) {
        // Events reported before this call are not queued, so they are never replayed to the new
        // receiver.
        subscribeEvent = subscribeEventImpl
    }

    /**
     * 上报产品点击
     */
    fun reportProductClick(eventData: SubscribeEventBean) {
        subscribeEvent?.onProductClick(eventData)
    }

    /**
     * 上报开始支付
     */
    fun reportStartPay(eventData: SubscribeEventBean) {
        subscribeEvent?.onStartPay(eventData)
    }

    /**
     * 上报点击支付按钮
     */
    fun reportSubscribeClick(eventData: SubscribeEventBean) {
        subscribeEvent?.onSubscribeClick(eventData)
    }

}
