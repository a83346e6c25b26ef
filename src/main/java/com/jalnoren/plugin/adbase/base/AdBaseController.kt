/*
 * Decides whether one placement may load or show, using AdManager's rules. It passes loading,
 * loaded checks and pause/resume on to the wrapped BaseAdController. Every availability check ends
 * in canShow, so overriding canShow changes all of them; the preload and load checks always pass
 * false and so never record an event. checkLoaded ties the pieces together: when nothing is
 * loaded, it can report a not-filled show failure and then starts a load that still goes through
 * the gate.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import com.jalnoren.base.AdLogger
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.utils.AdReportUtil
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd

/**
 * 广告位的展示条件与加载入口，广告对象由 [BaseAdController] 管理
 */
abstract class AdBaseController<T : BBaseAd<*, *>, C : BaseAdController<T>>(val controller: C) {

    val ad: C
        get() = controller

    val provider: C
        get() = controller

    fun helper(): C = controller

    open val adName: String
        get() = getAdType()

    open fun getAdType(): String = controller.getAdType()

    open fun getSceneName(): String = controller.getSceneName()

    open fun getPluginName(): String = adName

    fun log(msg: String) {
        AdLogger.log("BBAd", msg, adName)
    }

    fun logMessage(msg: String) {
        log(msg)
    }

    /** 广告位配置的展示条件 */
    open fun canShow(isRecordEvent: Boolean): Boolean {
        // Hands AdManager the controller's placement ID together with the caller's isRecordEvent
        // flag unchanged.
        return AdManager.canShowAd(controller.getPlacementId(), isRecordEvent)
    }

    open fun checkLimits(isRecordEvent: Boolean): Boolean = canShow(isRecordEvent)

    open fun checkCanShow(isRecordEvent: Boolean = false): Boolean = canShow(isRecordEvent)

    fun canPreload(): Boolean = canShow(false)

    fun checkCanLoad(): Boolean = canShow(false)

    /** 满足展示条件时加载广告 */
    open fun loadAd() {
        // Goes through canPreload, which is canShow(false), so a load refused by the gate records
        // no event and only logs.
        if (!canPreload()) {
            log("loadAd 不满足加载条件")
            return
        }
        controller.loadAd()
    }

    fun load() {
        loadAd()
    }

    fun isLoaded(): Boolean = controller.isLoaded()

    /**
     * 是否已加载，未加载时重新加载
     *
     * @param isRecordEvent 未加载时是否上报展示失败
     */
    fun checkLoaded(isRecordEvent: Boolean): Boolean {
        // When nothing is loaded, it reports only if isRecordEvent is set, then starts a gated
        // load and returns false even though a load may now be running, so callers must check
        // again later.
        if (isLoaded()) {
            return true
        }
        if (isRecordEvent) {
            AdReportUtil.reportShowFail(controller.getPlacementId(), false, StatConst.ShowFailReason.NOT_FILLED)
        }
        loadAd()
        return false
    }

    open fun onPause(activity: Activity?) {
        controller.onPause(activity)
    }

    open fun onResume(activity: Activity?) {
        controller.onResume(activity)
    }

    fun resume(activity: Activity) {
        onResume(activity)
    }

    /**
     * Removing a banner here only pauses the controller for that activity; no view is detached in
     * this method.
     */
    fun removeBannerForActivity(activity: Activity) {
        onPause(activity)
    }

    fun releaseActivity(activity: Activity?) {
        log("releaseActivity $activity")
    }
}
