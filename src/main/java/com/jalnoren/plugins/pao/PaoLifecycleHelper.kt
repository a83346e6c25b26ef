package com.jalnoren.plugins.pao

import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.managers.AppStateManager2
import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * 游戏首页（宿主页）的存活状态，游戏侧的插件据此判断能否弹出页面
 */
object PaoLifecycleHelper {

    /** 首页已创建且未销毁 */
    var isHomeAlive = false
        private set

    fun onCreate() {
        isHomeAlive = true
        AppStateManager2.INSTANCE.put("homePageAlive", "true")
    }

    fun onDestroy() {
        isHomeAlive = false
        AppStateManager2.INSTANCE.put("homePageAlive", "false")
    }

    /** banner 右侧去广告入口的后台开关 */
    fun isRemoveAdEntryEnabled(): Boolean = RemoveAdEntryConfigBean.create().bannerRight?.isShow == true

    /** 看激励视频去广告已达成（累计观看次数达到配置，同 RemoveAdsHelper.canRemoveAds） */
    fun isRewardLimitReached(): Boolean = SpUtil.getBoolean("WATCH_REWARD_VIDEO_IS_CAN_REMOVE_ADS", false)

    /** 从去广告入口打开订阅页（showType 为入口配置的展示类型） */
    fun openSubscribeRoute(showType: Int, isShowReward: Boolean, bean: SubscribeSourceRouteBean) {
        val activity = BaseHelper2.getCurrentActivity() ?: return
        SubscribeProxy.toSubscribe(activity, bean, isShowReward = isShowReward)
    }

    /** 打开默认订阅页 */
    fun openSubscribeDefault(bean: SubscribeSourceRouteBean) {
        openSubscribeRoute(0, false, bean)
    }

    /** 插屏关闭后按配置的展示类型弹出购买页 */
    fun showPurchaseDialog(showType: Int, isShowReward: Boolean, bean: SubscribeSourceRouteBean) {
        openSubscribeRoute(showType, isShowReward, bean)
    }
}
