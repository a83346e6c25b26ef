/*
 * Configures and launches the subscription module. Each setter hands one implementation to its
 * helper object and returns the manager, so the calls can be chained. build() marks the module
 * initialised, starts product loading and waits for the config center to request category data.
 * build() throws unless SubscribeUiHelper.defaultBanners already holds banners, so whatever fills
 * that list must run before build(). toSubscribe() updates the route analytics, asks for a
 * purchase restore and opens SubscribeActivity, passing its options as intent extras.
 */
package com.ralbetec.jalnoren.subscribe.manager

import android.app.Activity
import android.content.Intent
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.baseservice.module.IConfigManager
import com.ralbetec.jalnoren.subscribe.analysis.SubscribeAnalytics
import com.ralbetec.jalnoren.subscribe.api.ISubscribeBusiness
import com.ralbetec.jalnoren.subscribe.api.ISubscribeEvent
import com.ralbetec.jalnoren.subscribe.api.ISubscribePay
import com.ralbetec.jalnoren.subscribe.api.ISubscribeRewardVideo
import com.ralbetec.jalnoren.subscribe.api.ISubscribeSound
import com.ralbetec.jalnoren.subscribe.api.ISubscribeUi
import com.ralbetec.jalnoren.subscribe.api.ISubscribeWebAgreement
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.base.listener.SubscribeActionListener
import com.ralbetec.jalnoren.subscribe.bean.SubscribeWelfareBean
import com.ralbetec.jalnoren.subscribe.helper.SubscribeAgreementHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeEventHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribePayHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeRewardVideoHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeSoundHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeUiHelper
import com.ralbetec.jalnoren.subscribe.ui.activity.SubscribeActivity

object SubscribeManager {

    /**
     * Set only by build() and never reset; hasInit() reads it.
     */
    private var hasInit = false

    fun setSubscribeActionListener(subscribeActionListener: SubscribeActionListener) = this.apply {
        SubscribeBusinessHelper.setActionListener(subscribeActionListener)
    }

    fun hasInit(): Boolean = hasInit

    /**
     * 全局配置
     * @param business ISubscribeBusiness
     */
    fun setBusinessImpl(business: ISubscribeBusiness) = this.apply {
        SubscribeBusinessHelper.setBusinessImpl(business)
    }

    fun setPayImpl(pay: ISubscribePay) = this.apply {
        SubscribePayHelper.setSubscribePay(pay)
    }

    fun setEventImpl(event: ISubscribeEvent) = this.apply {
        SubscribeEventHelper.setSubscribeEvent(event)
    }

    fun setRewardVideoImpl(rewardVideo: ISubscribeRewardVideo) = this.apply {
        SubscribeRewardVideoHelper.setRewardVideo(rewardVideo)
    }

    fun setSoundImpl(sound: ISubscribeSound) = this.apply {
        SubscribeSoundHelper.setSubscribeSound(sound)
    }

    fun setUiImpl(ui: ISubscribeUi) = this.apply {
        SubscribeUiHelper.applyUi(ui)
    }

    fun setWebAgreementImpl(webAgreement: ISubscribeWebAgreement) = this.apply {
        SubscribeAgreementHelper.setWebAgreement(webAgreement)
    }

    /**
     * 初始化订阅
     */
    fun build() = this.apply {
        // Set before the banner check, so hasInit() reports true even when build() throws just
        // below.
        hasInit = true
        val banners = SubscribeUiHelper.defaultBanners
        if (banners.isNullOrEmpty()) {
            throw IllegalArgumentException("请实现ISubscribeUi@banner接口，并确保defaultBanner数组不为空")
        }
        // 加载订阅维度数据
        SubscribeBusinessHelper.loadProducts()
        // 配置中心请求完成后，请求会员中心分类数据
        ConfigManager.getInstance().addRequestCallback(object : IConfigManager.RequestCallback {
            override fun onResult(success: Boolean) {
                val type = "OverseaMembershipCenter"
                ConfigManager.getInstance().requestCategoryData(type, null)
                ConfigManager.getInstance().removeRequestCallback(this)
            }
        })
    }

    /**
     * Reports whether the business helper already holds loaded products.
     */
    fun haveSubscribeProductCache(): Boolean = SubscribeBusinessHelper.hasProducts()

    /**
     * 启动订阅
     * @param activity Activity
     * @param callbackMethod String?
     */
    fun toSubscribe(
        activity: Activity,
        bean: SubscribeSourceRouteBean,
        callbackMethod: String? = null,
        bannerPaths: ArrayList<String>? = null,
        isShowReward: Boolean? = false
    ) {
        // Replaces the analytics route params with this bean before the restore request and the
        // activity launch.
        SubscribeAnalytics.replaceRouteParams(bean)
        // Only a SUCCESS status sets the VIP flag; other statuses leave it unchanged, and
        // productId is ignored. The launch below does not wait for this result.
        SubscribePayHelper.restorePurchases(activity) { status: SubscribePayStatus, productId: String? ->
            if (status == SubscribePayStatus.SUCCESS) {
                SubscribeBusinessHelper.setSubscribeVip(true)
            }
        }
        val intent = Intent(activity, SubscribeActivity::class.java).apply {
            callbackMethod?.let {
                putExtra("intent_callback_method", it)
            }
            bannerPaths?.let {
                putStringArrayListExtra("intent_banner_paths", it)
            }
            // A null isShowReward falls back to false, so this extra is always present, while the
            // other two extras are added only when their arguments are non-null.
            putExtra("intent_is_show_reward", isShowReward ?: false)
        }
        activity.startActivity(intent)
    }

    /**
     * 获取福利信息
     * @return SubscribeWelfareBean
     */
    fun getWelfareInfo(): SubscribeWelfareBean = SubscribeBusinessHelper.getWelfareBean()
}
