package com.jalnoren.plugin.adbase.interstitial.render

import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial

/**
 * 自有广告插屏渲染：大图、多图素材（类型 1、2）
 */
class ImageAdRender(ad: BInterstitial?) : DefaultInterstitialRender()
