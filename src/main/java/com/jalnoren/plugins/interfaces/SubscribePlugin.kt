package com.jalnoren.plugins.interfaces

import android.app.Activity
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import java.util.ArrayList

/**
 * 订阅插件接口
 */
interface SubscribePlugin {

    /**
     * 跳转付费中心
     */
    fun toSubscribe(activity: Activity, bean: SubscribeSourceRouteBean, callbackMethod: String?, bannerPaths: ArrayList<String>?, isShowReward: Boolean?)

    /**
     * 发送进入入口埋点日志
     */
    fun sendEntryExposureEvent(bean: SubscribeSourceRouteBean)
}
