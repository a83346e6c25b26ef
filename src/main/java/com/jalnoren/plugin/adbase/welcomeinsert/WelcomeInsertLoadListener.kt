/*
 * Reacts to the welcome-page interstitial's callbacks. A successful load resets the shared helper.
 * A failure that is not a render error schedules a delayed reload through the helper. A render
 * failure, a null error or a close tells the page the ad is finished through
 * WelcomeInsertAd.notifyClosed.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitialListener

/**
 * 欢迎页插屏广告回调：广告关闭时通知页面
 */
class WelcomeInsertLoadListener : BInterstitialListener {

    override fun onLoad(bAdInfo: BAdInfo?) {
        WelcomeInsertAd.logMessage("onLoad")
        WelcomeInsertAd.helper().reset()
    }

    override fun onFail(adError: AdError?) {
        WelcomeInsertAd.logMessage("onFail ${adError?.code}")
        // A null error takes the same branch as a render error, so the page is released instead of
        // waiting for a retry that is never scheduled.
        if (adError != null && !adError.isRenderError) {
            WelcomeInsertAd.helper().startDelayLoad()
        } else {
            WelcomeInsertAd.notifyClosed()
        }
    }

    override fun onShow(adInfo: BAdInfo?) {
        WelcomeInsertAd.logMessage("onShow")
    }

    override fun onClose(adInfo: BAdInfo?) {
        WelcomeInsertAd.logMessage("onClose")
        WelcomeInsertAd.notifyClosed()
    }

    override fun onClick(adInfo: BAdInfo?) {
        WelcomeInsertAd.logMessage("onClick")
    }
}
