/*
 * Opens remove-ads or subscription pages from the current Activity, and answers purchase and
 * membership questions from PaoConfig, BBPayHelper, ShopProxy and SubscribeProxy.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.removeads.activity.PurchaseActivity
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * 去广告购买的代理：入口按配置的展示类型打开去广告购买页（100、300）或订阅页
 */
object RemoveAdsPao {

    /** 最近一次展示的去广告入口来源 */
    var sourceRoute: SubscribeSourceRouteBean? = null
        private set

    /** 记下入口来源并上报入口曝光 */
    fun setSourceRoute(bean: SubscribeSourceRouteBean) {
        // showRemoveAds does not update sourceRoute; only this setter does.
        sourceRoute = bean
        SubscribeProxy.reportEntryExposure(bean)
    }

    fun showRemoveAds(showType: Int, isShowReward: Boolean, bean: SubscribeSourceRouteBean) {
        val activity = BaseHelper2.getCurrentActivity() ?: return
        // isShowReward is used only on the subscription branch.
        if (showType == 100 || showType == 300) {
            PurchaseActivity.start(activity, bean)
        } else {
            SubscribeProxy.toSubscribe(activity, bean, isShowReward = isShowReward)
        }
    }

    /** 已购买去广告 */
    fun isRemoveAdsPurchased(): Boolean = PaoConfig.isEnabled()

    /** 订阅会员 */
    fun isPaidMember(): Boolean = BBPayHelper.isMembers()

    /** 仍在展示广告（未付费） */
    fun needShowAdView(): Boolean = !BBPayHelper.isPaid()

    /** 有商城或订阅组件 */
    fun hasMallOrSubscription(): Boolean = ShopProxy.isAvailable || SubscribeProxy.plugin != null
}
