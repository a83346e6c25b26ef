/*
 * Saves the cached configs and their cached placements into AdManager in the same way as the
 * network callbacks, and only logs when no cache exists.
 */
package com.jalnoren.plugin.adbase

import com.jalnoren.utils.LogUtil2
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig

/**
 * 上次缓存的广告配置回调：在网络请求返回前先使用缓存配置
 */
class LastAdsCallback : BAdConfigsListener {

    override fun success(
        configs: Map<Int, BPlacementConfig>?,
        sceneConfigs: Map<String, Map<Int, BPlacementConfig>>?
    ) {
        LogUtil2.d("使用缓存广告配置 ${configs?.size}")
        AdManager.setConfigs(configs)
        AdManager.setPlacements(placementsOf(configs))
    }

    override fun onSpUpdated() {
    }

    override fun onFail(error: AdError?) {
        LogUtil2.d("无缓存广告配置")
    }
}
