/*
 * Declares callbacks for page exposure, subscribe and product clicks, product views, payment
 * start, and subscribe success or failure, each taking a SubscribeEventBean.
 */
package com.ralbetec.jalnoren.subscribe.api

import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeEventBean

interface ISubscribeEvent {

    fun onPageExposure(eventData: SubscribeEventBean)

    fun onSubscribeClick(eventData: SubscribeEventBean)

    fun onProductClick(eventData: SubscribeEventBean)

    fun onProductExplore(eventData: SubscribeEventBean)

    fun onStartPay(eventData: SubscribeEventBean)

    fun onSubscribeSuccess(eventData: SubscribeEventBean)

    fun onSubscribeFail(eventData: SubscribeEventBean)
}
