/*
 * Forwards subscription page navigation and entry exposure reporting to the SubscribePlugin found
 * under AppConstants.SUBSCRIBE_PLUGIN; every call does nothing when that lookup returns null.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import com.jalnoren.base.constants.AppConstants
import com.jalnoren.plugins.interfaces.SubscribePlugin
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import java.util.ArrayList

/**
 * 订阅模块代理类
 */
class SubscribeProxy : PluginHost() {

    companion object {
        /**
         * 获取订阅插件实例
         */
        val plugin: SubscribePlugin?
            get() = getPlugin(AppConstants.SUBSCRIBE_PLUGIN)

        /**
         * 跳转会员中心
         */
        fun showMemberCenter(activity: Activity, bean: SubscribeSourceRouteBean, isShowReward: Boolean? = false) {
            // Goes through toSubscribe with the fixed callback name "MEMBER_CENTER_CALLBACK" and
            // no banner paths.
            toSubscribe(activity, bean, "MEMBER_CENTER_CALLBACK", isShowReward = isShowReward)
        }

        /**
         * 发送订阅入口曝光埋点
         */
        fun reportEntryExposure(bean: SubscribeSourceRouteBean) {
            plugin?.sendEntryExposureEvent(bean)
        }

        /**
         * 跳转订阅页
         */
        fun toSubscribe(activity: Activity, bean: SubscribeSourceRouteBean, callbackMethod: String? = null, bannerPaths: ArrayList<String>? = null, isShowReward: Boolean? = false) {
            // The plugin getter runs a fresh lookup each time, and the defaults of a null
            // callback, null banners and a false reward flag pass straight through.
            plugin?.toSubscribe(activity, bean, callbackMethod, bannerPaths, isShowReward)
        }
    }
}
