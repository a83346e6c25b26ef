package com.jalnoren.plugins.interfaces

/**
 * 广告相关插件（UMP 等）的接口
 */
interface AdsPluginInterface {

    /** 是否可以请求广告 */
    fun canRequestAds(): Boolean
}
