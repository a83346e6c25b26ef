/*
 * Holder that the ad module fills with its implementations. The banner-type slots start as
 * EmptyAdCallback and are never null. interstitial and rewardVideo stay null until they are set,
 * and AdManager covers that with no-op fallbacks.
 */
package com.jalnoren.plugins.ad

/**
 * 广告组件注入点：广告组件初始化时把各广告位的实现放到这里，应用层通过 [AdManager] 调用
 */
object AdInjector {

    var banner: AdCallback = AdCallback.EmptyAdCallback

    var bannerVideo: AdCallback = AdCallback.EmptyAdCallback

    var bannerSplash: AdCallback = AdCallback.EmptyAdCallback

    var interstitial: InterstitialAd? = null

    var rewardVideo: RewardVideoAd? = null

    var welcomeActivity: AdCallback = AdCallback.EmptyAdCallback

    var welcomeRightBottom: AdCallback = AdCallback.EmptyAdCallback

    var welcomeInsert: AdCallback = AdCallback.EmptyAdCallback
}
