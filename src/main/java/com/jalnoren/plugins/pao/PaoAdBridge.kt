/*
 * Forwards game calls to the "AdBase" module. If that module is missing or is not an AdModuleApi,
 * preLoad does nothing and getImmersiveInfo returns null.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.AdModuleApi
import com.ralbetec.jalnoren.base.BBModuleApi

/**
 * 游戏层到广告组件（模块名 "AdBase"）的桥接
 */
object PaoAdBridge {

    private fun module(): AdModuleApi? = BBModuleApi.getModuleImpl<Any>("AdBase") as? AdModuleApi

    /** 游戏层控制的广告预加载 */
    fun preLoad() {
        module()?.adFirstPreLoad()
    }

    /** 沉浸式广告参数（JSON），组件不存在或不可展示时为 null */
    fun getImmersiveInfo(): String? {
        return module()?.getImmersiveAdInfo()
    }
}
