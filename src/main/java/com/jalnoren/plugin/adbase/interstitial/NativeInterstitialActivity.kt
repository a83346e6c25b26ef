/*
 * Hosts a non-mixed interstitial. The first onResume asks InterstitialAdManager to show the ad,
 * with this activity as both host and listener. onFinish closes the page only if it is not already
 * finishing, and onDestroy lets the manager clean up.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.view.View
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.plugin.adbase.R

/**
 * 非混合插屏的展示页面：在页面中展示插屏，广告结束后关闭页面
 */
class NativeInterstitialActivity : BaseAppActivity(), AdListener2 {

    private var shown = false

    override fun createContentView(): View {
        return View.inflate(this, R.layout.adbase_native_interstitial_view, null)
    }

    override fun onResume() {
        super.onResume()
        // shown keeps later resumes from showing the ad a second time.
        if (!shown) {
            shown = true
            InterstitialAdManager.showAdPage(this, this)
        }
    }

    override fun onFinish() {
        if (!isFinishing) {
            finish()
        }
    }

    override fun onDestroy() {
        InterstitialAdManager.onDestroy()
        super.onDestroy()
    }
}
