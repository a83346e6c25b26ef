/*
 * Same layout and image loading as the default interstitial render; only the ad tag differs.
 */
package com.jalnoren.plugin.adbase.interstitial.render

/**
 * 自媒体广告插屏渲染
 */
class WeMediaAdRender : DefaultInterstitialRender() {

    override fun getAdTag(): String = "自媒体"
}
