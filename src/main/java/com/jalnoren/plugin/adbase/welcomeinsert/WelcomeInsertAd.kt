/*
 * Singleton controller for the welcome-page interstitial ad, built on AdBaseController with a
 * WelcomeInsertHelper that loads, shows and hides the ad. canShow adds its own gates before the
 * base checks, loadAd starts loading with a WelcomeInsertLoadListener, and showAsync opens
 * WelcomeInsertActivity on the UI thread. The page listener is shared state: show stores it, close
 * clears it, notifyClosed forwards to it, and getListener exposes it statically, so notifyClosed
 * after close does nothing.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.app.Activity
import android.content.Intent
import com.jalnoren.app.App
import com.jalnoren.base.constants.AppConstants
import com.jalnoren.managers.WelcomeInsertManager
import com.jalnoren.plugin.adbase.base.AdBaseController
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.interfaces.WelcomeInsertPlugin
import com.jalnoren.utils.DeviceUtil
import com.jalnoren.utils.LogUtil2
import com.jalnoren.utils.PluginRegistry
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial

/**
 * @des 欢迎页插屏广告控制类
 */
object WelcomeInsertAd
    : AdBaseController<BInterstitial, WelcomeInsertHelper>(WelcomeInsertHelper()) {

    private var listener: IWelcomeInsertPageListener? = null

    override fun getPluginName(): String {
        return "WelcomeInsert"
    }

    @JvmStatic
    fun getListener(): IWelcomeInsertPageListener? {
        return listener
    }

    // Gates run in order: automation test, then whether the plugin is registered, then the manager
    // flag, then the base rules, and the first failure returns false.
    override fun canShow(isRecordEvent: Boolean): Boolean {
        if (LogUtil2.isAutomationTest()) {
            logMessage("\u81ea\u52a8\u5316\u6d4b\u8bd5\uff0c\u4e0d\u663e\u793a\u300c\u6b22\u8fce\u9875\u63d2\u5c4f\u300d")
            return false
        }
        val plugin: WelcomeInsertPlugin? = PluginRegistry.getPlugin(AppConstants.WELCOME_INSERT)
        if (plugin == null) {
            logMessage("WelcomeInsert \u63d2\u4ef6\u4e0d\u5b58\u5728\uff0c\u4e0d\u652f\u6301\u300c\u6b22\u8fce\u9875\u63d2\u5c4f\u300d")
            return false
        }
        // This gate returns without logging, unlike the two above.
        if (!WelcomeInsertManager.isSupportShowWelcomeInsert) {
            return false
        }
        return super.canShow(isRecordEvent)
    }


    override fun loadAd() {
        if (!checkCanLoad()) return
        logMessage("\u5f00\u59cb\u52a0\u8f7d\u5e7f\u544a")
        helper().load(WelcomeInsertLoadListener())
    }

    fun show(activity: Activity, listener: IWelcomeInsertPageListener?) {
        this.listener = listener
        helper().showAd(activity)
    }

    fun close(activity: Activity) {
        helper().hideAd(activity)
        listener = null
    }

    fun notifyClosed() {
        listener?.onClosed()
    }

    fun showAsync() {
        // When the check fails, nothing is posted to the UI thread.
        if (!checkCanShow()) {
            return
        }
        DeviceUtil.runOnUiThread {
            showWelcomeInsert()
        }
    }

    private fun showWelcomeInsert() {
        // Other ads are paused before the welcome activity starts.
        AdManager.pauseOthers()

        val intent = Intent(App.getInstance().applicationContext, WelcomeInsertActivity::class.java).apply {
            // The intent starts from the application context rather than an Activity, and Android
            // needs FLAG_ACTIVITY_NEW_TASK to do that.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        DeviceUtil.startActivityOnUi(intent)
    }


}
