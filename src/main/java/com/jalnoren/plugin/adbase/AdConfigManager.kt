/*
 * Holds one shared Config whose extras map carries optional app-level ad settings, read by key
 * through the getters; getBannerConfig asks AdManager for the placement with BANNER_PLACEMENT_ID.
 */
package com.jalnoren.plugin.adbase

import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig

/**
 * 广告组件的应用层配置
 */
object AdConfigManager {

    /** banner 广告位 */
    private const val BANNER_PLACEMENT_ID = 17

    private val config = Config()

    @JvmStatic
    fun getInstance(): AdConfigManager = this

    @JvmStatic
    fun getConfig(): Config = config

    /** 游戏层 banner 的广告位配置，后台未配置时为 null */
    fun getBannerConfig(): BPlacementConfig? = AdManager.getPlacementConfig(BANNER_PLACEMENT_ID)

    /** 自媒体广告位配置，应用未配置自媒体时为 null */
    fun getPlaceConfigList(): Any? = config.extras["weMediaPlaceConfigList"]

    /**
     * The stored value must be a String or null; any other type makes this cast throw
     * ClassCastException.
     */
    fun getDefaultDataJsonFilePath(): String? = config.extras["weMediaDefaultDataJsonFilePath"] as String?

    fun getDefaultDataResourcePath(): String? = config.extras["weMediaDefaultDataResourcePath"] as String?

    fun getWeMediaAdParam(): Any? = config.extras["weMediaAdParam"]

    /**
     * 应用层广告配置，extras 为附加参数（如 adTagText）
     */
    class Config {
        val extras: MutableMap<String, Any?> = HashMap()
    }
}
