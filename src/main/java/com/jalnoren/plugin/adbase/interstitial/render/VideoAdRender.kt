package com.jalnoren.plugin.adbase.interstitial.render

import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial

/**
 * 自有广告插屏渲染：视频素材（类型 3），视频放在 ad_media 中
 */
class VideoAdRender(ad: BInterstitial?) : DefaultInterstitialRender()
