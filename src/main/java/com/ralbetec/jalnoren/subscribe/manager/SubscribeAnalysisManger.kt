/*
 * Forwards the route bean of an entry exposure straight to SubscribeAnalytics.trackRoute and does
 * no other work.
 */
package com.ralbetec.jalnoren.subscribe.manager

import com.ralbetec.jalnoren.subscribe.analysis.SubscribeAnalytics
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

object SubscribeAnalysisManger {

    fun sendEntryExposureEvent(bean: SubscribeSourceRouteBean) {
        SubscribeAnalytics.trackRoute(bean)
    }
}
