/*
 * Builds immersive ad data only when AdManager allows showing for this object's placement id and
 * both the placement and its config are found; otherwise it returns null. It reuses the
 * interstitial controller through AdBaseController and reports its type as "immersive".
 */
package com.jalnoren.plugin.adbase.immersive

import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.base.AdBaseController
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdController
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig

/**
 * 沉浸式广告管理器
 */
object ImmersiveAdManager : AdBaseController<BInterstitial,InterstitialAdController>(InterstitialAdController()) {

    /**
     * Every AdManager lookup in this object passes this same id.
     */
    private const val placementId = 80

    override fun getAdType(): String {
        return "immersive"
    }

    fun getPlacementConfig(): BPlacementConfig? {
        return AdManager.getPlacementConfig(placementId)
    }

    /**
     * 创建沉浸式广告实例
     * 创建前检查：AdManager.canShowAd() + getAdPlacement() + getPlacementConfig()
     * @return 沉浸式广告数据，或 null（不满足条件时）
     */
    fun createImmersiveAd(): ImmersiveAdData? {
        // The checks stop at the first failure, so the config is never fetched when showing is
        // refused or the placement is missing.
        if (!AdManager.canShowAd(placementId)) return null
        val placement = getAdPlacement() ?: return null
        val config = getPlacementConfig() ?: return null
        return ImmersiveAdData(placement, config)
    }

    fun getAdPlacement(): AdPlacement? {
        return AdManager.getAdPlacement(placementId)
    }
}
