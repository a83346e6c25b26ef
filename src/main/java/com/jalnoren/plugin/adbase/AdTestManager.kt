/*
 * Registers ad debugging entries with the debug system: a test page of one-off actions and three
 * ad groups, for interstitial (position 21), banner (17) and reward video (23). Each group gets a
 * provider object whose invoke builds a label-to-click-listener map for its buttons, and
 * createItem wraps it in an expanded AdGroupDataItem. isShowAdTestPage is stored with SpUtil and
 * read by AdManager.init to enable the SDK test suites, while interceptInterstitialH5 lives only
 * in memory and is flipped by a page item. Nothing appears in the debug system until
 * registerTestPage runs.
 */
package com.jalnoren.plugin.adbase

import android.content.Intent
import android.view.View
import com.jalnoren.activity.BaseUnifyWebViewActivity
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.immersive.ImmersiveAdManager
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoController
import com.jalnoren.plugins.ad.AdManager as PluginAdManager
import com.jalnoren.route.BBRouteUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.ToastUtil2
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.ds.base.DebugSystemEntry
import com.ralbetec.jalnoren.ds.base.ad.AdGroupData
import com.ralbetec.jalnoren.ds.base.page.DebugPage
import com.ralbetec.jalnoren.ds.base.widget.DebugItem
import com.ralbetec.jalnoren.ds.base.widget.SwitchWidgetData

object AdTestManager {
    /**
     * Held in memory only, so it is true again on each process start; toggled by
     * InterceptInterstitialH5Item.
     */
    var interceptInterstitialH5 = true

    /**
     * Persisted under its own SpUtil key with default false; AdManager.init copies it into the
     * test suite map once, so a change applies only when init runs in a new process.
     */
    var isShowAdTestPage: Boolean
        get() = SpUtil.get("BbsAd_isShowAdTestPage", false)
        set(value) {
            SpUtil.put("BbsAd_isShowAdTestPage", value)
        }

    fun registerTestPage() {
        // 注册广告测试界面
        registerPage()

        // 注册广告供应商的测试按钮
        DebugSystemEntry.getModule().registerItem(interstitialItem())
        // The page is registered first, then the groups in interstitial, banner, reward video
        // order.
        DebugSystemEntry.getModule().registerItem(bannerItem())
        DebugSystemEntry.getModule().registerItem(rewardVideoItem())
    }

    private fun registerPage() {
        DebugSystemEntry.getModule().registerPage(AdTestPage())
    }

    private fun interstitialItem(): AdGroupData {
        return createItem(
            21,
            "插屏广告",
            "所有插屏广告列表",
            InterstitialButtonsProvider
        )
    }

    /**
     * Object used as a function; each invoke builds a new map, and mutableMapOf keeps insertion
     * order, which fixes the order of the buttons.
     */
    private object InterstitialButtonsProvider : () -> Map<String, View.OnClickListener> {

        private fun loadInterstitialAd(v: View) {
            InterstitialAdManager.loadAd()
        }

        private fun showInterstitialAd(v: View) {
            InterstitialAdManager.showInGameAd(false)
        }

        private fun openInterstitial(v: View) {
            BBRouteUtil.openProtocol("jalnoren://ad/interstitial")
        }

        private fun showInterstitialStatus(v: View?) {
            // Reads the loaded state at click time, so the toast reflects the current state.
            if (InterstitialAdManager.isLoaded()) {
                ToastUtil2.show("插屏广告已加载")
            } else {
                ToastUtil2.show("插屏广告未加载")
            }
        }

        override fun invoke(): Map<String, View.OnClickListener> {
            return mutableMapOf<String, View.OnClickListener>().also {
                it["是否加载"] = View.OnClickListener { v ->
                    showInterstitialStatus(v)
                }
                it["展示广告"] = View.OnClickListener { v ->
                    showInterstitialAd(v)
                }
                it["移除广告"] = View.OnClickListener { v ->
                    loadInterstitialAd(v)
                }
                it["加载广告"] = View.OnClickListener { v ->
                    openInterstitial(v)
                }
            }
        }
    }

    private fun bannerItem(): AdGroupData {
        return createItem(
            17,
            "Banner广告",
            "所有Banner广告列表",
            BannerButtonsProvider
        )
    }

    /**
     * Same provider shape as the interstitial one, with two buttons.
     */
    private object BannerButtonsProvider : () -> Map<String, android.view.View.OnClickListener> {

        private fun showBanner(v: View) {
            // Keys the banner by the top activity's toString, the same argument removeBanner
            // passes below, so both buttons refer to whichever activity is on top at click time.
            PluginAdManager.bannerAd.showBanner(App.get().topActivity.toString())
        }

        private fun removeBanner(v: View) {
            PluginAdManager.bannerAd.removeBanner(App.get().topActivity.toString())
        }

        override fun invoke(): Map<String, android.view.View.OnClickListener> {
            return mutableMapOf<String, android.view.View.OnClickListener>().also {
                it["展示广告"] = View.OnClickListener { v ->
                    showBanner(v)
                }
                it["移除广告"] = View.OnClickListener { v ->
                    removeBanner(v)
                }
            }
        }
    }

    private fun rewardVideoItem(): AdGroupData {
        return createItem(
            23,
            "激励视频",
            "所有激励视频广告列表",
            RewardVideoButtonsProvider
        )
    }

    private object RewardVideoButtonsProvider : () -> Map<String, android.view.View.OnClickListener> {

        private fun loadRewardVideoAd(v: View) {
            PluginAdManager.rewardVideo.load()
        }

        private fun showRewardVideoAd(v: View) {
            PluginAdManager.rewardVideo.showWithVerify(false, false)
        }

        private fun openRewardVideo(v: View) {
            RewardVideoController.loadAd()
        }

        private fun showRewardVideoStatus(v: View) {
            // Reads isLoaded at click time, so the toast reflects the current state.
            if (PluginAdManager.rewardVideo.isLoaded) {
                ToastUtil2.show("激励视频广告已加载")
            } else {
                ToastUtil2.show("激励视频广告未加载")
            }
        }

        override fun invoke(): Map<String, android.view.View.OnClickListener> {
            return mutableMapOf<String, android.view.View.OnClickListener>().also {
                it["是否加载"] = View.OnClickListener { v ->
                    showRewardVideoStatus(v)
                }
                it["展示广告"] = View.OnClickListener { v ->
                    showRewardVideoAd(v)
                }
                it["移除广告"] = View.OnClickListener { v ->
                    loadRewardVideoAd(v)
                }
                it["加载广告"] = View.OnClickListener { v ->
                    openRewardVideo(v)
                }
            }
        }
    }

    private fun createItem(
        adPosition: Int,
        name: String,
        des: String,
        funGetButtons: () -> Map<String, android.view.View.OnClickListener>,
    ): AdGroupData {
        // The label joins name and position, e.g. "激励视频:23"; the group starts expanded.
        val adName = "$name:$adPosition"
        return AdGroupDataItem(des, adPosition, funGetButtons, adName).apply {
            isExpanded = true
        }
    }

    /**
     * 广告配置项
     */
    private class AdGroupDataItem(
        des: String,
        adPosition: Int,
        /**
         *  button名字 ——> 点击
         */
        funGetButtons: () -> Map<String, android.view.View.OnClickListener>,
        name: String,
    ) : AdGroupData(des, funGetButtons) {

        init {
            // Runs after AdGroupData's constructor, setting name to the combined label and
            // business to the type name AdTextUtils gives for the position.
            this.name = name
            business = com.jalnoren.plugin.adbase.utils.AdTextUtils.getAdTypeName(adPosition)
        }
    }

    /**
     * 广告测试页面
     */
    class AdTestPage : DebugPage("广告SDK", "广告SDK测试") {

        /**
         * Items appear on the page in the order they are added here.
         */
        override fun initItems() {
            addItem(AdTestPageToggleItem())
            addItem(OpenAdDemoItem())
            addItem(WebViewApiTestItem())
            addItem(WebViewSettingsTestItem())
            addItem(AddBannerItem())
            addItem(ShowBannerRouteItem())
            addItem(RemoveBannerItem())
            addItem(ShowInterstitialItem())
            addItem(InterceptInterstitialH5Item())
            addItem(ImmersiveAdParamsItem())
        }

        private class AdTestPageToggleItem : SwitchWidgetData("开启广告测试页面") {

            override fun setChecked(isChecked: Boolean) {
                // Writes through to the persisted flag, so the switch position survives restarts.
                isShowAdTestPage = isChecked
            }

            override fun isChecked(): Boolean {
                return isShowAdTestPage
            }
        }

        private class OpenAdDemoItem : DebugItem("进入广告Test") {

            override fun onClick() {
                // The demo activity is looked up by name at runtime; if the class is absent the
                // exception is printed and nothing opens. It starts from currentActivity, while
                // the web items use topActivity.
                try {
                    val clazz =
                        App.get().classLoader.loadClass("com.ralbetec.jalnoren.ad.demo.MainActivity")
                    val intent = Intent(App.get(), clazz)
                    App.get().currentActivity.startActivity(intent)
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }
            }
        }

        private class WebViewApiTestItem : DebugItem("测试直客广告web集成适用于广告的 WebView API") {

            override fun onClick() {
                // Opens a hosted web test page in the top activity.
                BaseUnifyWebViewActivity.open(
                    App.get().topActivity,
                    false,
                    "https://webview-api-for-ads-test.glitch.me#api-for-ads-tests",
                    "",
                    true
                )
            }
        }

        private class WebViewSettingsTestItem : DebugItem("测试直客广告web参数") {

            override fun onClick() {
                BaseUnifyWebViewActivity.open(
                    App.get().topActivity,
                    false,
                    "https://webview-api-for-ads-test.glitch.me#webview-settings-tests", "", true
                )
            }
        }

        /**
         * 添加banner
         */
        private class AddBannerItem : DebugItem("添加banner") {

            override fun onClick() {
                // Same call as the banner group's show button, keyed by the top activity.
                PluginAdManager.bannerAd.showBanner(App.get().topActivity.toString())
            }
        }

        private class ShowBannerRouteItem : DebugItem("模拟游戏打开banner") {

            override fun onClick() {
                // Goes through the route protocol, the same way a game-layer request would arrive.
                BBRouteUtil.openProtocol("jalnoren://ad/showBanner")
            }
        }
        /**
         * 移除banner
         */
        private class RemoveBannerItem : DebugItem("移除banner") {

            override fun onClick() {
                // Called without the activity argument the banner group's remove button passes.
                PluginAdManager.bannerAd.removeBanner()
            }
        }

        /**
         * 展示插屏
         */
        private class ShowInterstitialItem : DebugItem("展示插屏") {

            override fun onClick() {
                // Goes through the route protocol rather than calling InterstitialAdManager
                // directly.
                BBRouteUtil.openProtocol("jalnoren://ad/showInterstitial")
            }
        }

        private class InterceptInterstitialH5Item : DebugItem("拦截插屏H5") {

            override fun onClick() {
                // Flips the in-memory flag; the toast shows the new value.
                interceptInterstitialH5 = !interceptInterstitialH5;
                ToastUtil2.show("展示插屏H5:$interceptInterstitialH5")
            }
        }

        /**
         * 输出沉浸式广告参数
         */
        private class ImmersiveAdParamsItem : DebugItem("输出沉浸式广告参数") {

            override fun onClick() {
                // createImmersiveAd may return null, which the toast reports as false; the result
                // is then logged as JSON and the info route is opened.
                val immersiveAd = ImmersiveAdManager.createImmersiveAd()
                val isExist = immersiveAd != null //广告是否存在
                ToastUtil2.show("存在数据 ：$isExist")
                LogUtil.e(
                    "immersive",
                    GsonUtils.toJson(immersiveAd).toString()
                )
                BBRouteUtil.openProtocol("jalnoren://ad/getImmersiveAdInfo")
            }
        }
    }
}
