/*
 * Adapts three welcome-page ad objects to the AdCallback hooks that AdInjector calls. Each adapter
 * maps the hooks the same way: isAdEnabled asks canShow(false), isAdAllowed asks isLoaded,
 * shouldShowAd asks checkCanShow, and a request starts loadAd, while errors are ignored. Only the
 * insert adapter also implements WelcomeInsertPlugin and reacts to activity changes and to
 * closing.
 */
package com.jalnoren.plugin.adbase

import com.jalnoren.plugin.adbase.welcomeactivity.WelcomeActivityAd
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertAd
import com.jalnoren.plugin.adbase.welcomerightbottom.WelcomeRightBottomAd
import com.jalnoren.plugins.ad.AdCallback
import com.jalnoren.plugins.interfaces.WelcomeInsertPlugin

/**
 * 欢迎页插屏注入到 AdInjector 的实现
 */
internal class WelcomeInsertAdAdapter : AdCallback, WelcomeInsertPlugin {

    override fun isAdEnabled(): Boolean = WelcomeInsertAd.canShow(false)

    /**
     * The answer depends only on whether the ad is loaded, not on activityName.
     */
    override fun isAdAllowed(activityName: String): Boolean = WelcomeInsertAd.isLoaded()

    override fun shouldShowAd(newActivityName: String?): Boolean = WelcomeInsertAd.checkCanShow()

    override fun onAdRequested() {
        WelcomeInsertAd.loadAd()
    }

    override fun onAdActivityChanged(activityName: String?) {
        // Every reported activity change, including one with a null name, calls showAsync.
        WelcomeInsertAd.showAsync()
    }

    override fun onAdClosed() {
        WelcomeInsertAd.notifyClosed()
    }

    override fun onAdError() {
    }
}

/**
 * 欢迎页活动入口注入到 AdInjector 的实现
 */
internal class WelcomeActivityAdAdapter : AdCallback {

    override fun isAdEnabled(): Boolean = WelcomeActivityAd.canShow(false)

    override fun isAdAllowed(activityName: String): Boolean = WelcomeActivityAd.isLoaded()

    override fun shouldShowAd(newActivityName: String?): Boolean = WelcomeActivityAd.checkCanShow()

    override fun onAdRequested() {
        WelcomeActivityAd.loadAd()
    }

    override fun onAdError() {
    }
}

/**
 * 欢迎页右下角广告注入到 AdInjector 的实现
 */
internal class WelcomeRightBottomAdAdapter : AdCallback {

    override fun isAdEnabled(): Boolean = WelcomeRightBottomAd.canShow(false)

    override fun isAdAllowed(activityName: String): Boolean = WelcomeRightBottomAd.isLoaded()

    override fun shouldShowAd(newActivityName: String?): Boolean = WelcomeRightBottomAd.checkCanShow()

    override fun onAdRequested() {
        WelcomeRightBottomAd.loadAd()
    }

    override fun onAdError() {
    }
}
