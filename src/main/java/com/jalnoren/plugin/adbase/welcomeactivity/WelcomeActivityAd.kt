/*
 * Single controller for the welcome activity placement. It reuses the welcome insert loading logic
 * through its own WelcomeInsertHelper(5) and names itself welcome_activity for this controller's
 * logs.
 */
package com.jalnoren.plugin.adbase.welcomeactivity

import com.jalnoren.plugin.adbase.base.AdBaseController
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertHelper
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial

/**
 * 欢迎页活动入口广告（广告位 5），在欢迎页预加载
 */
object WelcomeActivityAd : AdBaseController<BInterstitial, WelcomeInsertHelper>(WelcomeInsertHelper(5)) {

    override fun getAdType(): String = "welcome_activity"
}
