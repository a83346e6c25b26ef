/*
 * Tracks whether the game's home page is alive and mirrors it into AppStateManager2 as
 * "homePageAlive". onCreate also resumes any unfinished remove-ads countdown and preloads welcome
 * ads, and onAppForeground acts only while the home page is alive. The remaining methods read
 * purchase and remove-ads state or open purchase pages through RemoveAdsPao.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.managers.AppStateManager2
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.removeads.help.RemoveAdsHelper
import com.jalnoren.plugins.ad.AdInjector
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * 游戏首页（宿主页）的存活状态，游戏侧的插件据此判断能否弹出页面
 */
object PaoLifecycleHelper {

    /** 首页已创建且未销毁 */
    var isHomeAlive = false
        /**
         * Changed only by onCreate and onDestroy.
         */
        private set

    fun onCreate() {
        isHomeAlive = true
        AppStateManager2.INSTANCE.put("homePageAlive", "true")
        // 看激励视频去广告：未结束的免广告倒计时接着走
        RemoveAdsHelper.tryStartRemoveAds()
        AdManager.preloadWelcomeAds()
    }

    /** 应用从后台回到前台（首页已在）：欢迎页插屏已加载时展示，否则加载 */
    fun onAppForeground(activityName: String) {
        // Returning to the foreground before the home page exists neither shows nor loads the
        // welcome insert.
        if (!isHomeAlive) return
        val welcomeInsert = AdInjector.welcomeInsert
        if (welcomeInsert.isAdAllowed(activityName)) {
            welcomeInsert.onAdActivityChanged(activityName)
        } else {
            welcomeInsert.onAdRequested()
        }
    }

    fun onDestroy() {
        isHomeAlive = false
        AppStateManager2.INSTANCE.put("homePageAlive", "false")
    }

    /** banner 右侧去广告入口的后台开关 */
    fun isRemoveAdEntryEnabled(): Boolean = RemoveAdEntryConfigBean.create().bannerRight?.isShow == true

    /** 看激励视频去广告已达成（累计观看次数达到配置） */
    fun isRewardLimitReached(): Boolean = RemoveAdsHelper.canRemoveAds()

    /** 已购买去广告 */
    fun getRemoveAdStatus(): Boolean = PaoConfig.isEnabled()

    /** 已购买解锁全部 */
    fun getUnlockAllStatus(): Boolean = PaoConfig.isUnlockedAll()

    /** 从去广告入口按配置的展示类型打开去广告购买页或订阅页 */
    fun openSubscribeRoute(showType: Int, isShowReward: Boolean, bean: SubscribeSourceRouteBean) {
        // 100 and 300 open the remove-ads purchase page and other values open the subscription
        // page; nothing opens without a current Activity.
        RemoveAdsPao.showRemoveAds(showType, isShowReward, bean)
    }

    /** 打开默认订阅页 */
    fun openSubscribeDefault(bean: SubscribeSourceRouteBean) {
        // showType 0 is neither 100 nor 300, so RemoveAdsPao opens the subscription page.
        openSubscribeRoute(0, false, bean)
    }

    /** 插屏关闭后按配置的展示类型弹出购买页 */
    fun showPurchaseDialog(showType: Int, isShowReward: Boolean, bean: SubscribeSourceRouteBean) {
        openSubscribeRoute(showType, isShowReward, bean)
    }
}
