/*
 * Interstitial lifecycle hooks on the banner: show calls onAdRequested, while close and clearAd
 * both call onAdBreak.
 */
package com.jalnoren.plugins.ad

/**
 * 插屏广告与其他广告位之间的协调：插屏展示时暂停 banner，关闭后恢复
 */
object AdPluginManager {

    fun onInterstitialShow() {
        AdInjector.banner.onAdRequested()
    }

    fun onInterstitialClose() {
        AdInjector.banner.onAdBreak()
    }

    /** 插屏被关闭后恢复 banner */
    fun clearAd() {
        AdInjector.banner.onAdBreak()
    }
}
