/*
 * Without a "Ump" module that implements AdsPluginInterface, the as? cast gives null and ads are
 * allowed.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.AdsPluginInterface
import com.ralbetec.jalnoren.base.BBModuleApi

/**
 * UMP 组件（模块名 "Ump"）的代理
 */
object UmpPao {

    /** 是否已获得请求广告的同意；没有 UMP 组件时不限制 */
    fun canRequestAds(): Boolean {
        val ump = BBModuleApi.getModuleImpl<Any>("Ump") as? AdsPluginInterface ?: return true
        return ump.canRequestAds()
    }
}
