/*
 * Answers the shop module's requests from one shared object: identity verification, analytics for
 * pay, reward and unlock results, local caching of shop page and goods detail JSON, reward video,
 * and client actions such as paying, restoring, feedback and opening protocol pages. Both caches
 * are read and written through SpUtil under two fixed keys. The page config falls back to a
 * bundled asset when nothing is stored. Several user actions check the network first and show a
 * localized error toast instead of acting when offline. AppUtils2.isGooglePlay chooses between
 * Google-specific and generic paths for feedback, restore and product queries.
 */
package com.jalnoren.plugin.shop.impl

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.managers.verify.VerifyDialog
import com.jalnoren.plugin.shop.R
import com.jalnoren.plugin.shop.dialog.GoogleFeedbackDialog
import com.jalnoren.plugin.shop.manager.AgreementHelper
import com.jalnoren.plugin.shop.manager.GoogleDetailManager
import com.jalnoren.plugin.shop.manager.PurchaseManager
import com.jalnoren.plugin.shop.manager.ShopManager2
import com.jalnoren.plugin.shop.manager.ShopStateManager
import com.jalnoren.plugin.shop.view.FeedbackDialog
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.utils.Analytics2
import com.jalnoren.utils.AppUtils2
import com.jalnoren.utils.DeviceUtil
import com.jalnoren.utils.NetworkUtil
import com.jalnoren.utils.SpUtil
import com.google.gson.Gson
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.route.BBRoute
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.eshop.ShopCallback
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopPurchaseTraceManager
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsPageData
import com.ralbetec.jalnoren.utils.AssetsUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 *Describe: 游戏对电商的回调
 */

object ShopCallbackImpl : ShopCallback {

    /* ========== 商品相关定价控制接口 ========== */

    override fun onVerify(onSuccess: () -> Unit, onFail: () -> Unit) {
        // Shows the verification dialog on the current activity; each result first runs the
        // caller's callback and then reports the outcome to the purchase trace.
        VerifyDialog.create()
                .setTitleKind(1)
                .setRequestCode(10015)
                .setPlace("内购")
                .addSuccessListener { isVaringUnlock -> notifyVerifySuccess(onSuccess, isVaringUnlock) }
                .addFailListener { isVaringUnlock -> notifyVerifyFail(onFail, isVaringUnlock) }
                .show(BaseHelper2.getCurrentActivity())

    }

    /**
     * The shop's callback runs before the trace call, so the shop continues its flow before the
     * verified result is recorded.
     */
    private fun notifyVerifySuccess(unlockSuccess: () -> Unit, isVaringUnlock: Boolean) {
        unlockSuccess.invoke()
        EshopPurchaseTraceManager.get().imp.onVerifySuccess()
    }

    private fun notifyVerifyFail(unlockFail: () -> Unit, isVaringUnlock: Boolean) {
        unlockFail.invoke()
        EshopPurchaseTraceManager.get().imp.onVerifyFail()
    }

    /**
     * 同步用户信息
     */
    override fun synUserInfo(type: Int, message: String?) {
    }

    /* ========== 回调相关 ========== */

    /**
     * 支付完成回调。
     *
     * @param unLockType 解锁类型
     * @param success 是否支付成功
     * @param msg 附带信息
     */
    override fun onPayCallback(unLockType: Int, success: Boolean, msg: String) {
        // Only successful payments are logged, with the unlock type stored as paySType; for
        // example, type 2 sends {"paySType":2} under RESULT.
        if (success) {
            val json = JSONObject()
            json.put("paySType", unLockType)
            Analytics2.sendEventWithParam("CAMERA_CALLBACK_PAY_SUCCEED", "RESULT", json.toString())
        }
    }

    /**
     * 激励视频播放结果回调
     *
     * @param isAward true为获得奖励
     */
    override fun onRewardResult(isAward: Boolean) {
        if (isAward) {
            val json = JSONObject()
            // A granted reward is sent under the same event name as a paid success, with a fixed
            // paySType of 6 that tells it apart from payment results.
            json.put("paySType", 6)
            Analytics2.sendEventWithParam("CAMERA_CALLBACK_PAY_SUCCEED", "RESULT", json.toString())
        }

    }

    /**
     *vip解锁回调
     */
    override fun gameCallback(bean: EshopUnlockBean) {
        // The whole unlock bean is serialized to JSON and sent as the event parameter.
        Analytics2.sendEventWithParam("CAMERA_CALLBACK_UNLOCK", "RESULT", JsonUtil.toJson(bean))
    }


    /**
     * 使用日志暴露
     *
     * @param type 类型
     * @param protocol 参数
     */
    override fun onExposure(type: Int, protocol: String) {
        EshopPurchaseTraceManager.get().imp.onExposure(type, protocol)
    }


    /**
     * 关闭商城：未解锁时通知游戏
     */
    override fun onCloseShop(source: String?, isUnlockSuccess: Boolean) {
        // The close event is sent only when nothing was unlocked, but the account listener is
        // unregistered on every close.
        if (!isUnlockSuccess) {
            Analytics2.sendEvent("MATRIXPROPMALL_CLOSE_CALLBACK")
        }
        ShopManager2.getInstance().unregisterAccountListener()
    }

    /* ========== 商品信息等缓存相关 ========== */

    private const val shopDetailJsonKey = "SP_KEY_SHOP_DETAIL_JSON"
    /**
     * These preference keys are shared by the getters and setters below, and the page key also
     * decides whether the bundled asset fallback is used.
     */
    private const val shopPageJsonKey = "SP_KEY_SHOP_PAGE_JSON"

    /**
     * 获取本地缓存的ShopPage.json 对应的字符串
     */
    override fun getShopPageJsonFromLocal(): String {
        // A stored page JSON always wins, and the bundled asset is read only when this value is
        // null or empty.
        var json = SpUtil.getString(shopPageJsonKey, "")
        try {
            if (json.isNullOrEmpty()) {
                var assetsString = AssetsUtil.getAssetsString(App.get(), "jalnoren_main/ShopConfig_Oversea.json")
                if (assetsString.isNullOrEmpty()) assetsString = ""
                // For an empty asset, Gson returns null and the non-null declared type throws; the
                // catch then swallows the error and the empty stored value is returned.
                val goodsShopBean: BBResponse<GoodsPageData> =
                    Gson().fromJson(assetsString, GoodsPageTypeToken().type)

                // Only the data part of the response is serialized, and the result is not written
                // back to preferences, so the asset is parsed again on each call while the cache
                // stays empty.
                json = Gson().toJson(goodsShopBean.getData())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * 获取本地缓存的商品信息
     */
    override fun getShopDetailJsonFromLocal(): String {
        // Returns what the detail setter last stored, or an empty string when nothing has been
        // stored.
        return SpUtil.getString(shopDetailJsonKey, "")
    }

    /**
     * 设置shopDetail的string到本地缓存
     */
    override fun setShopDetailJsonFromLocal(json: String) {
        // Blank input is dropped, so an empty response cannot erase an earlier cached value; for
        // example, "  " leaves the old JSON in place.
        if (json.isNotBlank()) {
            SpUtil.putString(shopDetailJsonKey, json)
        }
    }

    /**
     * 设置ShopPage.json对应的string到本地缓存
     */
    override fun setShopPageJsonToLocal(json: String) {
        // Uses the same blank guard as the detail cache, so a blank page string keeps the previous
        // one.
        if (json.isNotBlank()) {
            SpUtil.putString(shopPageJsonKey, json)
        }
    }

    override fun hasCache(): Boolean {
        return true
    }

    /* ========== UI样式相关 ========== */

    /**
     * 设置低配设备是否需要限制 GIF/Lace...的内存占用
     */
    override fun needLimitMemoryUsage(): Boolean {
        return DeviceUtil.isLowEndDevice()
    }

    /**
     * 在Ios中，是否显示联系我们的position
     */
    override fun isShowContactUs(): Boolean {
        return false
    }

    /**
     * 在Ios中，是否显示恢复购买的position
     */
    override fun isShowRestore(): Boolean {
        return false
    }

    /* ========== 激励视频相关 ========== */

    /**
     * 激励视频是否已加载
     */
    override fun isRewardLoad(): Boolean {
        return AdManager.rewardVideo.isLoaded()
    }

    /**
     * 显示激励视频
     *
     * @param isOpenNetworkValidation 是否需要网络验证
     * @param isOpenTrafficValidation 是否需要流量验证
     */
    override fun showRewordVideo(isOpenNetworkValidation: Boolean, isOpenTrafficValidation: Boolean): Boolean {
        // 暂不管流量验证逻辑

        return if (AdManager.rewardVideo.isLoaded()) {
            // Both validation flags are ignored; the video is shown only when it is already
            // loaded, and false is returned otherwise, because preloadRewardVideo loads nothing
            // here.
            AdManager.rewardVideo.show()

            true
        } else false
    }

    /**
     * 预加载激励视频
     */
    override fun preloadRewardVideo() {
        // 空实现
    }

    /* ========== 客户端交互相关 ========== */

    override fun reloadPayInfo(): Boolean {
        return true
    }

    /**
     * 准备支付信息
     */
    override fun onPay(activity: Activity, payInfo: EshopPayDataBean?, analyse: EshopAnalyse) {
        if (!NetworkUtil.isNetActive()) {
            ToastUtil.showToastLong("网络异常，请检查网络配置")
        }
        // The listener receives the same pay bean and analytics, so a success can refresh the
        // bought goods and both outcomes are recorded.
        PurchaseManager.purchaseGoods(payInfo, analyse, PayResultCallback(payInfo, analyse))
    }

    /**
     * 获取商品价格
     */
    override fun getPrice(packageID: String): String {
        //客户端不实现
        return ""
    }


    /**
     * 登录游戏
     */
    override fun doLogin(onSuccess: () -> Unit, onCancel: () -> Unit) {
        // Login succeeds immediately, and onCancel is never called.
        onSuccess()
    }

    /**
     * 恢复订阅状态
     */
    override fun onRestorePurchases(activity: Activity) {
        // On Google Play builds restore does nothing; other builds reset the shop state only when
        // the network is active and otherwise show the error toast.
        if (AppUtils2.isGooglePlay()) {
            return
        } else if (NetworkUtil.isNetActive()) {
            ShopStateManager.getInstance().reset()
        } else {
            ToastUtil.showToastLong(getNetErrorMessage())
        }
    }

    /**
     * 隐私政策
     */
    override fun onPrivacyPolicy(activity: Activity) {
        AgreementHelper.showPrivacyPolicy(activity)
    }

    /**
     * 用户协议
     */
    override fun onTermsOfService(activity: Activity) {
        AgreementHelper.showTermsOfService(activity)
    }

    /**
     * 用户反馈
     */
    override fun onUserFeedback(activity: Activity) {
        // The network is checked before the channel, so offline users get the toast on every
        // channel.
        if (!NetworkUtil.isNetActive()) {
            ToastUtil.showToastLong(getNetErrorMessage())
        } else {
            if (AppUtils2.isGooglePlay()) {
                GoogleFeedbackDialog(activity).show()
            } else {
                FeedbackDialog(activity).show()
            }
        }
    }

    /**
     * 交易记录
     */
    override fun onTransactionRecord(activity: Activity) {
        if (!NetworkUtil.isNetActive()) {
            ToastUtil.showToastLong(getNetErrorMessage())
        } else {
            // The records screen receives the purchased modules reported by PurchaseManager.
            ShopManager.openShopRecordsActivity(activity, PurchaseManager.getPurchasedModules())
        }

    }

    /**
     * 打开协议链接
     */
    override fun openProtocol(url: String, position: Int, from: Int) {
        // When offline, the error toast is shown whatever the url; when online, an empty url is
        // ignored without any feedback.
        if (NetworkUtil.isNetActive()) {
            if (!TextUtils.isEmpty(url)) {
                BBRoute.openProtocol(4, url)
            }
        } else {
            ToastUtil.showToastLong(getNetErrorMessage())
        }
    }

    /**
     * 网络异常提示文案
     */
    private fun getNetErrorMessage(): String {
        // Shared by the offline branches, this text comes from string resources rather than the
        // hard-coded toast in onPay.
        return App.get().resources.getString(R.string.eshop_net_error)
    }

    /* ========== ios相关特有的方法 ========== */

    /**
     * 前端订阅未读消息
     */
    override fun registerUnreadNumber(onChange: (Int) -> Unit) {
        // ios方法，安卓不用实现
    }

    /**
     * 前端取消订阅消息,接口注释：反注册未读数
     */
    override fun unregisterUnreadNumber() {
        // ios空方法，安卓不用实现
    }

    /**
     * 查询商品信息，仅Google渠道处理
     */
    override fun getComProductInfo(ids: List<String>, customer: Consumer<Map<String, String>>) {
        // On other channels the consumer is never invoked, so no product info reaches the caller.
        if (AppUtils2.isGooglePlay()) {

            GoogleDetailManager.getInstance().queryDetails(ids, customer)
        }
    }

}
