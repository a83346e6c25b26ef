/*
 * Declares the welcome-page bottom-right slot as a singleton AdBaseController. It reuses
 * WelcomeInsertHelper with slot 5 and reports its ad type as welcome_right_bottom.
 */
package com.jalnoren.plugin.adbase.welcomerightbottom

import com.jalnoren.plugin.adbase.base.AdBaseController
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertHelper
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial

/**
 * 欢迎页右下角广告（欢迎页活动入口位 5），在欢迎页预加载
 */
object WelcomeRightBottomAd : AdBaseController<BInterstitial, WelcomeInsertHelper>(WelcomeInsertHelper(5)) {

    override fun getAdType(): String = "welcome_right_bottom"
}
