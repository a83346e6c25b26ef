/*
 * Implemented by NativeInterstitialActivity, which finishes itself when onFinish arrives.
 */
package com.jalnoren.plugin.adbase.interstitial

/**
 * 插屏广告展示结束回调
 */
interface AdListener2 {
    fun onFinish()
}
