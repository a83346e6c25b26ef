/*
 * Shows the welcome insert inside an empty FrameLayout page, and only while WelcomeInsertAd has no
 * listener registered. Closing the ad, or any other finish of the page, closes the ad first and
 * then ends the page.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.view.View
import android.widget.FrameLayout
import com.jalnoren.base.BaseAppActivity

/**
 * 欢迎页插屏页面：展示广告，广告关闭后结束页面
 */
class WelcomeInsertActivity : BaseAppActivity(), IWelcomeInsertPageListener {

    override fun createContentView(): View {
        return FrameLayout(this)
    }

    override fun onResume() {
        super.onResume()
        if (WelcomeInsertAd.getListener() == null) {
            WelcomeInsertAd.show(this, this)
        }
    }

    override fun onClosed() {
        finish()
    }

    override fun finish() {
        WelcomeInsertAd.close(this)
        super.finish()
    }
}
