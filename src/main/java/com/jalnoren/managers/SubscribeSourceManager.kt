/*
 * Builds the route bean that records where the subscribe page was opened from.
 */
package com.jalnoren.managers

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * 游戏打开订阅页时的入口来源
 */
object SubscribeSourceManager {

    /**
     * @param platform     调用方平台
     * @param source       入口所在页面
     * @param locationName 入口位置
     * @param extra        埋点附加字段，JSON 对象
     */
    fun createSourceBean(platform: String, source: String, locationName: String, extra: String): SubscribeSourceRouteBean {
        val bean = SubscribeSourceRouteBean(source, locationName)
        bean.contain = platform
        // An empty extra leaves bean.extra unset; otherwise it must be a JSON object of string
        // values, so {"from":"menu"} becomes a one-entry map.
        if (extra.isNotEmpty()) {
            bean.extra = JsonUtil.fromJson(extra, object : TypeToken<Map<String, String>>() {})
        }
        return bean
    }
}
