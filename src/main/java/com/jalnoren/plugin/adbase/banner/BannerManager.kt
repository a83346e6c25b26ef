/*
 * Process-wide registry that maps each activity and placement pair to a BannerHelper, keyed as the
 * activity's toString name plus "_" plus the placement id. preloadBanner parks one helper per
 * placement in a separate map. showBanner later moves that helper into the per-activity map for
 * the first activity that shows the placement, and BannerAdController instances are cached per
 * placement and shared by every helper of that placement. The maps are plain HashMaps: showing,
 * full removal and hiding by activity run later through HandlerUtil.post, while the other methods
 * touch the maps on the calling thread.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import com.jalnoren.app.App
import com.jalnoren.base.AdLogger
import com.ralbetec.jalnoren.utils.HandlerUtil

/**
 * Banner管理类
 */
object BannerManager {
    // 预加载广告位 bannerId集合
    private val preloadPlacementIds = HashSet<Int>()
    // <activityName+bannerId, banner> 存储 banner 对象
    private val bannersByKey: MutableMap<String, BannerHelper> = HashMap()
    // <bannerId, banner> 存储预加载好的 banner 对象
    private val preloadedBanners: MutableMap<Int, BannerHelper> = HashMap()
    // 广告加载控制器缓存
    private val loaders: MutableMap<Int, BannerAdController> = HashMap()

    /**
     * Only picks the log category; for example, 70 logs under banner_splash and a null id under
     * BannerManager.
     */
    private fun getPlacementCategory(placementId: Int?): String = when (placementId) {
        17 -> "banner"
        70 -> "banner_splash"
        41 -> "banner_video"
        else -> "BannerManager"
    }

    private fun logMessage(placementId: Int?, msg: String) {
        AdLogger.log("BBAd", msg, getPlacementCategory(placementId))
    }

    /**
     * 准备中介加载来源
     */
    private fun getOrCreateLoader(placementId: Int): BannerAdController {
        // Helpers created for the same placement, preloaded or per-activity, receive this same
        // controller.
        var loader = loaders[placementId]
        if (loader == null) {
            loader = BannerAdController(placementId)
            loaders[placementId] = loader
        }
        return loader
    }

    private fun buildBannerKey(placementId: Int, activityName: String?): String {
        // Example: activity name MainActivity@1a2b and placement 17 give MainActivity@1a2b_17; a
        // null name gives null_17.
        return "$activityName" + "_" + placementId
    }

    /**
     * 是否可以展示
     */
    fun canShowBanner(placementId: Int, activityName: String?, isRecordEvent: Boolean = false): Boolean {
        val key = buildBannerKey(placementId, activityName)
        // Falls back to the preloaded helper of that placement when this activity has none yet,
        // and returns false when neither exists.
        val bannerHelper = bannersByKey[key] ?: preloadedBanners[placementId] ?: return false
        return bannerHelper.canShow(isRecordEvent)
    }

    /**
     * 插屏开始展示时，暂停当前的 Banner
     */
    fun hideAllBannersForInterstitial() {
        bannersByKey.forEach { (_: String, bannerHelper: BannerHelper) ->
            bannerHelper.hideBannerByInterstitial()
        }
    }

    /**
     * 临时隐藏该 activity 的 banner 广告
     */
    fun hideBannersForActivity(activityName: String?) {
        if (activityName == null) {
            return
        }
        HandlerUtil.post {
            hideBannersForPrefix(activityName)
        }
    }

    /**
     * 插屏展示完成后，恢复 Banner 的展示、自动刷新
     */
    fun showAllBannersForInterstitial() {
        bannersByKey.forEach { (_: String, bannerHelper: BannerHelper) ->
            bannerHelper.showBannerByInterstitial()
        }
    }

    /**
     * 移除 banner 预加载缓存
     */
    fun removeBannerCache(placementId: Int) {
        // Only drops the parked helper; its controller stays in the loader cache.
        runCatching { preloadedBanners.remove(placementId) }.onFailure { it.printStackTrace() }
    }

    /**
     * 销毁 activity 的 banner 广告
     */
    fun removeBannersForActivity(activity: Activity) {
        // Matches keys by the activity's toString prefix, the same form used when keys are built.
        bannersByKey.filter { it.key.startsWith(activity.toString()) }.forEach { it.value.removeBannerForActivity(activity) }
    }

    /**
     * 隐藏所有 banner 视图
     */
    fun pauseAllBanners() {
        bannersByKey.forEach { (_: String, bannerHelper: BannerHelper) ->
            bannerHelper.hideBannerView()
        }
    }

    /**
     * 显示banner
     */
    fun showBanner(placementId: Int, activityName: String?) {
        HandlerUtil.post {
            showBannerInternal(activityName, placementId)
        }
    }

    /**
     * 获取banner是否可以展现
     */
    fun isBannerReadyFor(activityName: String): Boolean {
        // Returns the readiness of the first helper whose key matches; HashMap iteration order
        // decides which one when the activity has several placements.
        bannersByKey.forEach {
            if (it.key.startsWith(activityName)) {
                return it.value.isBannerReady()
            }
        }
        return false
    }

    /**
     * 恢复该 activity 的 banner 广告
     */
    fun resumeBannersForActivity(activity: Activity) {
        bannersByKey.filter { it.key.startsWith(activity.toString()) }.forEach { it.value.resume(activity) }
    }

    fun destroyBanners(activity: Activity) {
        // Only keys built from ids recorded by preloadBanner are removed, and the helpers are
        // dropped from the map without any hide or remove call on them.
        for (placementId in preloadPlacementIds) {
            val key = buildBannerKey(placementId, activity.toString())
            bannersByKey.remove(key)
        }
        logMessage(null, "${activity} 销毁banner")
    }

    /**
     * 移除广告
     */
    fun removeAllBannersAsync() {
        HandlerUtil.post {
            removeAllBannersInternal()
        }
    }

    /**
     * 异步隐藏该 activity 的 banner 广告
     */
    fun hideBannerPlacementsAsync(activityName: String?) {
        if (activityName == null) {
            return
        }
        HandlerUtil.post { hideBannerPlacements(activityName) }
    }

    /**
     * 预加载广告
     */
    fun preloadBanner(placementId: Int) {
        // The id is recorded even when a helper already exists, so repeated calls keep one helper
        // and only log.
        preloadPlacementIds.add(placementId)
        if (preloadedBanners[placementId] == null) {
            val bannerHelper = BannerHelper(getOrCreateLoader(placementId))
            preloadedBanners[placementId] = bannerHelper
            bannerHelper.preLoad()
        } else {
            logMessage(placementId, "preLoad ${placementId} 位置已添加")
        }
    }

    private fun showBannerInternal(activityName: String?, placementId: Int) {
        // Both guards return before any map change, so no helper is created for an empty name or
        // for an activity App cannot find.
        if (activityName.isNullOrEmpty()) {
            logMessage(placementId, "showBanner activityName 为空")
            return
        }
        val activity = App.instance.findActivity(activityName)
        if (activity == null) {
            logMessage(placementId, "showBanner activity 为空")
            return
        }
        val key = buildBannerKey(placementId, activityName)
        var bannerHelper = bannersByKey[key]
        if (bannerHelper == null) {
            try {
                // remove hands the preloaded helper to this activity alone; the next activity
                // showing this placement gets a new helper unless preloadBanner runs again.
                bannerHelper = preloadedBanners.remove(placementId)
                logMessage(placementId, "showBanner 使用预加载资源")
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            if (bannerHelper == null) {
                bannerHelper = BannerHelper(getOrCreateLoader(placementId))
            }
            bannersByKey[key] = bannerHelper
        } else {
            logMessage(placementId, "$activityName 位置已添加")
        }
        bannerHelper?.let {
            // A refused show keeps the helper registered under the key.
            if (!it.showBanner(activity)) {
                logMessage(placementId, "showBanner 展示失败")
            }
        }
    }

    private fun removeAllBannersInternal() {
        logMessage(null, "移除所有Banner")
        bannersByKey.forEach {
            logMessage(null, "移除 ${it.key}")
            // Every registered helper is hidden, but the map keeps them, so a later showBanner
            // reuses them.
            it.value.hideBanner()
        }
    }

    /**
     * 隐藏该 activity 的 banner 广告
     */
    private fun hideBannerPlacements(activityName: String) {
        logMessage(null, "$activityName 隐藏位置")
        bannersByKey.forEach {
            if (it.key.startsWith(activityName)) {
                // Uses hideBanner, whereas hideBannersForPrefix below uses hideBannerOnce, which
                // marks the hide as temporary.
                it.value.hideBanner()
            }
        }
    }

    private fun hideBannersForPrefix(activityName: String) {
        logMessage(null, "$activityName 隐藏位置")
        bannersByKey.forEach {
            if (it.key.startsWith(activityName)) {
                it.value.hideBannerOnce()
            }
        }
    }
}
