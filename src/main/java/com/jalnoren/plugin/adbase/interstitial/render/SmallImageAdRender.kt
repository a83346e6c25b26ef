package com.jalnoren.plugin.adbase.interstitial.render

import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial

/**
 * 自有广告插屏渲染：小图素材（类型 4）
 */
class SmallImageAdRender(ad: BInterstitial?) : DefaultInterstitialRender()
