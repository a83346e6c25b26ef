/*
 * Thin wrappers over the statistics calls of BBAdPlatformStrategy. reportShowFail and
 * reportBannerShow send exactly the same scene-entry event as reportShow, and reportShowDuration
 * passes both durations through unchanged.
 */
package com.jalnoren.plugin.adbase.utils

import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy
import com.ralbetec.jalnoren.ad.strategy.api.StatConst

/**
 * 广告场景展示统计
 */
object AdReportUtil {

    /**
     * 上报进入广告场景
     *
     * @param success 是否可以展示
     * @param reason  不能展示的原因
     */
    @JvmStatic
    fun reportShow(placementId: Int, success: Boolean, reason: StatConst.ShowFailReason?) {
        // success and reason are sent as given; AdBaseController.checkLoaded, for example, passes
        // false with NOT_FILLED.
        BBAdPlatformStrategy.AppStatEntryAdScene(placementId, success, reason)
    }

    @JvmStatic
    fun reportShowFail(placementId: Int, success: Boolean, reason: StatConst.ShowFailReason?) {
        reportShow(placementId, success, reason)
    }

    @JvmStatic
    fun reportBannerShow(placementId: Int, success: Boolean, reason: StatConst.ShowFailReason?) {
        reportShow(placementId, success, reason)
    }

    /**
     * 上报展示时长（秒）
     *
     * @param absoluteTime 允许展示的时长
     * @param exposeTime   广告实际曝光的时长
     */
    @JvmStatic
    fun reportShowDuration(placementId: Int, absoluteTime: Int, exposeTime: Int) {
        BBAdPlatformStrategy.AppStatAdShowTimeAccumulated(placementId, absoluteTime, exposeTime)
    }
}
