/*
 * Shows a screen for buying ad removal, and optionally an "unlock all" product, and for earning
 * ad-free time by watching a rewarded interstitial. createContentView reads the entry config and
 * inflates one of two layouts; both layouts share bindRemoveAdsLayout, which stores the
 * reward-related views in fields. refreshViews later redraws those views from RemoveAdsHelper and
 * PaoConfig state. Prices arrive through PaoConfig.fetchSkuDetails and are applied on the main
 * thread with HandlerUtil.post. RxBus reward events and the RemoveAdsHelper countdown listener
 * keep the screen current, and finish releases both of them.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.bean.RewardRxBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.ButtonStyleHelper
import com.jalnoren.managers.PayManager
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.managers.verify.VerifyDialog
import com.jalnoren.plugin.removeads.R
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsBinding
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsPurchaseAllBinding
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsPurchaseBinding
import com.jalnoren.plugin.removeads.help.RemoveAdsHelper
import com.jalnoren.plugin.removeads.manager.RemoveAdsDebug
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.pao.PaoConfig
import com.jalnoren.utils.ClickUtil
import com.jalnoren.utils.DeviceUtil
import com.jalnoren.utils.LogUtil2
import com.jalnoren.utils.ToastUtil2
import com.google.gson.Gson
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.taldavex.magina.autolayout.widget.AutoTextView
import jonathanfinerty.once.Once
import rx.Observer
import rx.Subscription

/**
 * 去广告-购买页
 */
class PurchaseActivity : BaseAppActivity() {

    companion object {
        /**
         * Intent extra key shared by start and initData; getSourceKey exposes it to callers
         * outside the class.
         */
        private val SOURCE_KEY = "source"

        fun start(activity: Activity, sourceRouteBean: SubscribeSourceRouteBean) {
            val intent = Intent(activity, PurchaseActivity::class.java)
            // Only the route bean's location travels in the intent, so the screen knows nothing
            // else about where it was opened from.
            intent.putExtra(getSourceKey(), sourceRouteBean.location)
            activity.startActivity(intent)
        }

        fun getSourceKey(): String {
            return SOURCE_KEY
        }

    }

    /**
     * Analytics tag sent with every event this screen records; it stays empty when the intent has
     * no source extra.
     */
    var source = ""
    private var unlockAllButton: View? = null
    /**
     * Product bought by the unlock-all button. It starts as "unlock_all" and is replaced by the
     * first unlock variant that the SKU query returns.
     */
    var unlockSku = "unlock_all"
    /**
     * Filled in createContentView; shouldHideWatchAd treats a null config as "hide the watch-ad
     * option".
     */
    private var configBean: RemoveAdEntryConfigBean? = null
    private var rewardTimeText: AutoTextView? = null
    private var watchAdContainer: AutoRoundLinearLayout? = null
    private var countdownText: AutoTextView? = null
    private var watchAdButton: View? = null
    private var watchAdIcon: View? = null
    private var bottomHint: View? = null
    private var hiddenTipView: View? = null
    private var tipView: View? = null
    /**
     * Whether an interstitial is ready to show. It is set from AdManager on init, set true by the
     * reward-loaded bus event, and set false after any reward result because that ad has been used
     * up.
     */
    private var isInterstitialLoaded = false
    private var rewardSubscription: Subscription? = null
    private var rewardLoadedSubscription: Subscription? = null

    override fun initData() {
        super.initData()
        // A missing extra becomes an empty string, so recordEvent always gets a non-null source.
        source = intent.getStringExtra(SOURCE_KEY) ?: ""
    }

    override fun createContentView(): View {
        val from = LayoutInflater.from(this)
        // The config must be stored before either layout is built, because bindRemoveAdsLayout
        // calls shouldHideWatchAd, which reads configBean.
        configBean=RemoveAdEntryConfigBean.create()
        val unlockAllDialogConfig = configBean?.unlockAllDialog?.isShow ?: false
        // The unlock-all layout is used only when a pay plugin exists and the config turns the
        // unlock-all dialog on; a missing config counts as off.
        return if (PayManager.getPayPlugin() == null || !unlockAllDialogConfig) {
            createPurchaseView(from)
        } else {
            createPurchaseAllView(from)
        }
    }

    override fun initView() {
        super.initView()
        AiolosAnalysisManager.getInstance().recordEvent("E7F7B63D3_2B5B_4D49_BF05_5C22238DD5ED", source)
        isInterstitialLoaded = AdManager.interstitial.isLoaded
        // Countdown callbacks may arrive off the main thread, so every view update is pushed to
        // the UI thread. onFinish redraws everything because an expired ad-free period changes
        // which buttons are enabled.
        RemoveAdsHelper.setCountDownListener(object : RemoveAdsHelper.CountDownListener {
            override fun onTick(time: String) {
                DeviceUtil.runOnUiThread {
                    countdownText?.text = DeviceUtil.getStringById(R.string.removeads_remaining_time) + ": " + time
                }
            }

            override fun onFinish() {
                DeviceUtil.runOnUiThread {
                    refreshViews()
                }
            }
        })
        // Both margin adjustments and refreshViews act through the fields bindRemoveAdsLayout
        // stored; while a field is still null, its ?. calls do nothing.
        postAdjustMargins()
        refreshViews()
        subscribeRewards()
    }

    /**
     * Used when the watch-ad button is hidden, so the remaining buttons fill the row. With scale
     * 1.5 the side padding is (121 * 1.5).toInt() = 181 px, because the fraction is truncated.
     */
    private fun applyUnlockLayout(layout: LayoutRemoveAdsBinding) {
        val scale = AutoLayout.getScale()
        val horPadding = (121 * scale).toInt()

        layout.buttonsLayout.setPadding(horPadding, layout.buttonsLayout.paddingTop, horPadding, layout.buttonsLayout.paddingBottom)

        ViewLayouts.setRelativeSize(layout.unlockAll, 548f, 163f)
        ViewLayouts.setRelativeSizeMarginsKeyed(layout.icon, 534f, 148f, 0f, 8f, 0f, 0f)
        (layout.icon.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL)
    }

    private fun createPurchaseAllView(from: LayoutInflater): View {
        val layout = LayoutRemoveAdsPurchaseAllBinding.inflate(from)
        // One observer serves both purchase buttons. On success it closes the screen and shows a
        // success toast, and on error it shows a failure toast.
        val observer = object : Observer<String> {
            override fun onNext(purchaseType: String) {
                finish()
                ToastUtil2.show(DeviceUtil.getStringById(R.string.bb_common_purchase_success))
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                ToastUtil2.show(DeviceUtil.getStringById(R.string.bb_common_purchase_fail))
            }

        }

        // Dispatches on view identity, and ClickUtil drops rapid repeat taps before any branch
        // runs.
        val listener = View.OnClickListener { v ->
            if (ClickUtil.isFastClick(v)) {
                return@OnClickListener
            }
            when (v) {
                layout.finish -> finish()
                layout.layoutRemoveAds.removeAds -> {
                    AnalysisManager.recordEvent("W33A7474F_D83C_444E_C7A4_BCA69C03260E", "谷歌_" + BaseHelper2.getApp().getString(R.string.app_name), source)
                    // If ad removal is already owned, the tap only shows a toast and never opens
                    // the purchase flow.
                    if (PaoConfig.isAllow()) {// 是否去广告
                        ToastUtil2.show(DeviceUtil.getStringById(R.string.removeads_unlocked))
                        return@OnClickListener
                    }

                    // Payment starts only after the verify dialog reports success; closing the
                    // dialog in any other way starts no purchase.
                    VerifyDialog.newInstance()
                            .setTitleKind(1)
                            .setRequestCode(8118)
                            .addSuccessListener {
                                PaoConfig.pay(PayMethod.getByName("remove_ads"), observer)
                            }
                            .show(BaseHelper2.getCurrentActivity())
                }
                layout.layoutRemoveAds.watchAd -> onWatchAdClicked()
                layout.unlockAll -> {
                    AnalysisManager.recordEvent("MD575B0D2_55D9_D7DE_4D03_9DCBC1D04577", "谷歌_" + BaseHelper2.getApp().getString(R.string.app_name), source)
                    // Already owning unlock-all short-circuits in the same way that owning
                    // remove-ads does.
                    if(PaoConfig.isUnlockAll()){
                        ToastUtil2.show(DeviceUtil.getStringById(R.string.removeads_unlocked))
                        return@OnClickListener
                    }
                    VerifyDialog.newInstance()
                            .setTitleKind(1)
                            .setRequestCode(8118)
                            .addSuccessListener {
                                // unlockSku is read when verification succeeds, not when the
                                // listener is built, so it uses whichever variant the SKU query
                                // has chosen by then.
                                PaoConfig.pay(PayMethod.getByName(unlockSku), observer)
                            }
                            .show(BaseHelper2.getCurrentActivity())
                }
            }
        }

        layout.unlockAll.setOnTouchListener(UnlockAllTouchListener())
        layout.unlockAll.setOnClickListener(listener)

        layout.finish.setOnTouchListener(PurchaseTouchListener())
        layout.finish.setOnClickListener(listener)

        // Kept so finish can reset this button's style; in the single-product layout it stays
        // null.
        unlockAllButton = layout.unlockAll

        bindRemoveAdsLayout(layout.layoutRemoveAds, listener)

        // Queries all four products at once; the loop below handles remove_ads and the first
        // unlock variant it meets.
        val skus = ArrayList<String>()
        skus.add("remove_ads")
        skus.add("unlock_all")
        skus.add("unlock_all2")
        skus.add("unlock_all3")
        PaoConfig.fetchSkuDetails(skus, object : Observer<List<SkuDetailBean>?> {
            override fun onNext(skuDetailBeans: List<SkuDetailBean>?) {
                // A null result leaves the views as inflated, just as an error does, because
                // onError is empty.
                if (skuDetailBeans == null) return
                for (detailBean in skuDetailBeans) {
                    when {
                        detailBean.sku.equals("remove_ads") -> {
                            // The callback thread is not assumed to be the main thread, so view
                            // changes are posted.
                            HandlerUtil.post {
                                layout.layoutRemoveAds.root.visibility = View.VISIBLE
                                layout.unlockAllTip.visibility = View.VISIBLE
                                layout.layoutRemoveAds.loading.visibility = View.GONE
                                layout.layoutRemoveAds.price.visibility = View.VISIBLE
                                layout.layoutRemoveAds.price.text = detailBean.price

                                // In portrait the two handlers hide unlock-all whenever the other
                                // block is already visible. Whichever post runs first, unlock-all
                                // therefore ends hidden in portrait once both have run.
                                if (App.getInstance().isPortrait && layout.unlockAllLayout.visibility == View.VISIBLE) {
                                    //如果是竖屏产品，优先展示removeAd,隐藏removeAll
                                    log("如果是竖屏产品，优先展示removeAd,隐藏removeAll")
                                    layout.unlockAllLayout.visibility = View.GONE
                                    layout.unlockAllTip.visibility = View.GONE
                                    AnalysisManager.recordEvent("ECB8ECB01_0E57_688A_8BEF_DE4E0574A083", "谷歌_" + BaseHelper2.getApp().getString(R.string.app_name), source)
                                }

                                updateRemovedState(layout.layoutRemoveAds)
                            }
                        }
                        (detailBean.sku.equals("unlock_all")
                                || detailBean.sku.equals("unlock_all2")
                                || detailBean.sku.equals("unlock_all3")) -> {
                            HandlerUtil.post {
                                layout.unlockAllLayout.visibility = View.VISIBLE
                                layout.unlockAllTip.visibility = View.VISIBLE
                                // The style is reset and then applied so the button is redrawn in
                                // its enabled look once a price is known.
                                ButtonStyleHelper.resetState(layout.unlockAll)
                                ButtonStyleHelper.applyState(layout.unlockAll)
                                layout.unlockAllLoading.visibility = View.GONE
                                layout.info.visibility = View.VISIBLE
                                layout.info.text = detailBean.price

                                if (App.getInstance().isPortrait) {
                                    ViewLayouts.setRelativeSizeMargins(layout.unlockAllLayout, 0f, 0f, 0f, 0f, 0f, 0f)
                                }

                                if (App.getInstance().isPortrait && layout.layoutRemoveAds.root.visibility == View.VISIBLE) {
                                    //如果是竖屏产品，优先展示removeAd,隐藏removeAll
                                    log("如果是竖屏产品，优先展示removeAd,隐藏removeAll")
                                    layout.unlockAllLayout.visibility = View.GONE
                                    layout.unlockAllTip.visibility = View.GONE
                                } else {
                                    AnalysisManager.recordEvent("L7F59A767_F1CF_6148_00F2_8807A3BC3282", "谷歌_" + BaseHelper2.getApp().getString(R.string.app_name), source)
                                }

                                updatePurchaseAllState(layout)
                            }

                            // This assignment runs right away rather than inside the post. break
                            // then ends the loop, so entries after the first unlock variant,
                            // including a later remove_ads, are not processed.
                            unlockSku = detailBean.sku ?: "unlock_all"
                            break
                        }
                        else -> {
                        }
                    }
                }
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {

            }

        })

        return layout.root
    }

    private fun bindRemoveAdsLayout(layout: LayoutRemoveAdsBinding, listener: View.OnClickListener) {
        // Binds the remove-ads block, which both layouts include, to the caller's listener. The
        // caller's when-branches therefore decide what removeAds and watchAd do.
        layout.removeAds.setOnTouchListener(RemoveAdsTouchListener())
        layout.removeAds.setOnClickListener(listener)
        rewardTimeText = layout.rewardTime
        watchAdContainer = layout.countdownLayout
        countdownText = layout.countdown
        watchAdButton = layout.watchAdButton


        layout.watchAd.setOnTouchListener(UnlockTouchListener())
        layout.watchAd.setOnClickListener(listener)
        watchAdIcon = layout.watchAdIcon
        bottomHint = layout.bottomHint
        hiddenTipView = layout.hiddenTip
        tipView = layout.tip

        // This check runs at inflate time; refreshViews repeats it later to hide or show the
        // reward texts.
        if (shouldHideWatchAd()) {
            layout.watchAd.visibility = View.GONE
            applyUnlockLayout(layout)
        } else {
            layout.watchAd.visibility = View.VISIBLE
        }
    }

    //移除adsall界面的removead和removeall按钮
    private fun updatePurchaseAllState(layout: LayoutRemoveAdsPurchaseAllBinding) {
        // Owning unlock-all swaps the price and hint for the purchased icon and resets the button
        // style.
        if (PaoConfig.isUnlockAll()) {
            log("去广告已经购买")
            layout.info.visibility = View.GONE
            layout.unlockAllHint.visibility = View.GONE
            layout.icon.visibility = View.VISIBLE
            ButtonStyleHelper.resetState(layout.unlockAll)
        }
        // Union VIP users see no separate remove-ads block.
        if (BBPayHelper.isUnionVip()) {
            layout.layoutRemoveAds.root.visibility = View.GONE
        }
    }

    /**
     * Single-product layout. Success and failure of the payment are handled by ActivityPayListener
     * instead of the shared observer used in the unlock-all layout.
     */
    private fun createPurchaseView(from: LayoutInflater): View {
        val layout = LayoutRemoveAdsPurchaseBinding.inflate(from)
        val listener = View.OnClickListener { v ->
            if (ClickUtil.isFastClick(v)) {
                return@OnClickListener
            }
            when (v) {
                layout.finish -> finish()
                layout.layoutRemoveAds.removeAds -> {
                    AnalysisManager.recordEvent("W33A7474F_D83C_444E_C7A4_BCA69C03260E", "谷歌_" + BaseHelper2.getApp().getString(R.string.app_name), source)
                    if (PaoConfig.isAllow()) {
                        ToastUtil2.show(DeviceUtil.getStringById(R.string.removeads_unlocked))
                        return@OnClickListener
                    }
                    VerifyDialog.newInstance()
                            .setTitleKind(1)
                            .setRequestCode(8118)
                            .addSuccessListener {
                                // this@PurchaseActivity is needed because a bare this here would
                                // refer to the click-listener lambda's context.
                                PaoConfig.pay(PayMethod.getByName("remove_ads"), ActivityPayListener(this@PurchaseActivity))
                            }
                            .show(BaseHelper2.getCurrentActivity())
                }
                layout.layoutRemoveAds.watchAd -> {
                    onWatchAdClicked()
                }
            }
        }

        layout.finish.setOnTouchListener(WatchAdTouchListener())
        layout.finish.setOnClickListener(listener)

        bindRemoveAdsLayout(layout.layoutRemoveAds, listener)

        val skus = ArrayList<String>()
        skus.add("remove_ads")
        // Only remove_ads is queried, and the loop breaks after the first match.
        PaoConfig.fetchSkuDetails(skus, object : Observer<List<SkuDetailBean>?> {
            override fun onNext(skuDetailBeans: List<SkuDetailBean>?) {
                if (skuDetailBeans == null) return
                for (detailBean in skuDetailBeans) {
                    when {
                        detailBean.sku.equals("remove_ads") -> {
                            HandlerUtil.post {
                                // Unlike the unlock-all layout, this event is recorded each time a
                                // remove_ads price arrives, regardless of orientation.
                                AnalysisManager.recordEvent("ECB8ECB01_0E57_688A_8BEF_DE4E0574A083", "谷歌_" + BaseHelper2.getApp().getString(R.string.app_name), source)
                                layout.layoutRemoveAds.root.visibility = View.VISIBLE
                                layout.layoutRemoveAds.loading.visibility = View.GONE
                                layout.layoutRemoveAds.price.visibility = View.VISIBLE
                                layout.layoutRemoveAds.price.text = detailBean.price

                                updateRemovedState(layout.layoutRemoveAds)
                            }
                            break
                        }
                        else -> {
                        }
                    }
                }
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {

            }

        })

        return layout.root
    }

    /**
     * Both views are adjusted after layout so their measured widths are known.
     */
    private fun postAdjustMargins() {
        postAdjustMargin(watchAdIcon)
        postAdjustMargin(bottomHint)
    }

    // Shifts views wider than 126 design units so they stay anchored at the top right
    private fun postAdjustMargin(view: View?) {
        // view.post waits until the view has been measured; before that, measuredWidth would be
        // zero and no adjustment would happen. The cast assumes a FrameLayout parent.
        view?.post {
            val scale = AutoLayout.getScale()
            val width = view.measuredWidth.toFloat()
            val maxWidth = (126 * scale).toInt().toFloat()
            if (width > maxWidth) {
                val params = view.layoutParams as FrameLayout.LayoutParams
                // Example with scale 1 and a measured width of 150: maxWidth is 126, the top
                // margin is toPx(-47), and the right margin is toPx((126 - 150) / 2 - 11) =
                // toPx(-23), which pushes the view outward. The left and bottom margins are reset
                // to 0.
                params.setMargins(0, ViewLayouts.toPx(-47f * scale), ViewLayouts.toPx((maxWidth - width) / 2 - scale * 11f), 0)
                view.layoutParams = params
            }
        }
    }

    private fun subscribeRewards() {
        // Any non-null reward result, won or not, marks the loaded interstitial as used and
        // redraws the screen.
        rewardSubscription = RxBus.get().autoUnRegister(RewardRxBean.TAG, RewardRxBean::class.java).subscribe(object : Observer<RewardRxBean?> {
            override fun onNext(result: RewardRxBean?) {
                if (result != null) {
                    if (result.isReward) {
                        // Records the watched video first and then checks canRemoveAds, so the
                        // toast appears only when this watch completes the required count.
                        RemoveAdsHelper.run {
                            onRewardVideoWatched()
                            if (canRemoveAds()) {
                                ToastUtil2.show(DeviceUtil.getStringById(R.string.removeads_unlocked))
                            }
                        }
                    }
                    isInterstitialLoaded = false
                    refreshViews()
                }
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                e?.printStackTrace()
            }

        })
        // A reward-loaded event means a new interstitial is ready, which re-enables the watch
        // button if the other conditions allow it.
        rewardLoadedSubscription = RxBus.get().autoUnRegister("TAG_KEY_REWARD_LOADED", Boolean::class.java).subscribe(object : Observer<Boolean?> {
            override fun onNext(result: Boolean?) {
                isInterstitialLoaded = true
                refreshViews()
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                e?.printStackTrace()
            }

        })
    }

    /**
     * Nulls each field after unsubscribing, so calling this again does nothing.
     */
    private fun unsubscribeRewards() {
        val subscription = rewardSubscription
        if (subscription != null) {
            if (!subscription.isUnsubscribed) {
                subscription.unsubscribe()
            }
            rewardSubscription = null
        }
        val loadedSubscription = rewardLoadedSubscription
        if (loadedSubscription != null) {
            if (!loadedSubscription.isUnsubscribed) {
                loadedSubscription.unsubscribe()
            }
            rewardLoadedSubscription = null
        }
    }

    private fun refreshViews() {

        //激励视频免广告时长，免广告数量(当前/总)
        val watchCount = RemoveAdsHelper.readConfigWatchNumInUse()
        val rewardAdsFreeTime = RemoveAdsHelper.readConfigExemptTimeInUse()
        val rewardCount = RemoveAdsHelper.getWatchCount()
        val sb = StringBuilder()
        sb.append(resources.getString(R.string.removeads_reward_ads_free_time, rewardAdsFreeTime))
        sb.append(" ($rewardCount/$watchCount)")
        rewardTimeText?.text = sb.toString()
        if (!shouldHideWatchAd()) {
            // The watch button is enabled only when ads are not already removed, an interstitial
            // is loaded and ad removal was not bought.
            val enabled = !RemoveAdsHelper.canRemoveAds() && isInterstitialLoaded && !PaoConfig.isAllow()
            if (enabled) {
                watchAdButton?.setBackgroundResource(R.drawable.removeads_no_ads_watch_ad)
                watchAdIcon?.visibility = View.VISIBLE
                bottomHint?.visibility = View.GONE
            } else {
                watchAdButton?.setBackgroundResource(R.drawable.removeads_no_ads_watch_ad_unenable)
                watchAdIcon?.visibility = View.GONE
                bottomHint?.visibility = View.VISIBLE
            }
            // canRemoveAds marks an active reward period, so the countdown area shows only then.
            // INVISIBLE keeps its space in the layout so nothing shifts when it appears.
            if (RemoveAdsHelper.canRemoveAds()) {
                watchAdContainer?.visibility = View.VISIBLE
            } else {
                watchAdContainer?.visibility = View.INVISIBLE
            }

            // This event is recorded on every refresh while the watch option shows, including
            // refreshes from the countdown finishing and from reward events.
            AnalysisManager.recordEvent("X05E32AAD_E447_9DE5_99BF_AC1F75CF3224", "谷歌_" + BaseHelper2.getApp().getString(R.string.app_name), source)
            hiddenTipView?.visibility = View.GONE
        } else {
            rewardTimeText?.visibility = View.GONE
            watchAdContainer?.visibility = View.GONE
            tipView?.visibility = View.INVISIBLE
            hiddenTipView?.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the watch-ad option when the config is missing or turned off, or when the user already
     * has remove-ads, unlock-all or a VIP subscription.
     */
    private fun shouldHideWatchAd(): Boolean {
        log("isHideWatchAd")
        val showAd = configBean?.rewardRemoveAd?.isShow ?: false
        if (BaseHelper2.isDebugging()) {
            // The config is serialized to JSON only in debug builds, to avoid that work in normal
            // use.
            log("isHideWatchAd show ad is $showAd configBean ${Gson().toJson(configBean)}")
        }
        if (!showAd) {
            return true
        }

        log("isAllow ${PaoConfig.isAllow()} isUnlockAll ${PaoConfig.isUnlockAll()} isSubscribeVip ${PaoConfig.isSubscribeVip()}")
        return (PaoConfig.isAllow() || PaoConfig.isUnlockAll() || PaoConfig.isSubscribeVip())
    }

    /**
     * Replaces the price and hint with the purchased icon once ad removal is owned; otherwise it
     * changes nothing.
     */
    private fun updateRemovedState(binding: LayoutRemoveAdsBinding) {
        if (PaoConfig.isAllow()) {
            log("去广告已经购买")
            binding.price.visibility = View.GONE
            binding.purchaseHint.visibility = View.GONE
            binding.purchasedIcon.visibility = View.VISIBLE
        }
    }

    private fun onWatchAdClicked() {
        // Ignores a tap if the same key was marked done within the last 800 ms. The key is this
        // activity's toString(), so the window applies to this screen only.
        if (Once.beenDone(800L, toString())) {
            return
        }
        AnalysisManager.recordEvent("LFB3B2F45_C225_0C4C_6F4A_557BCB4252F6",
                "谷歌_" + BaseHelper2.getApp().getString(R.string.app_name), source)
        // The mark is set before the checks below, so a tap that is then refused still blocks taps
        // for the next 800 ms.
        Once.markDone(toString())
        if(RemoveAdsHelper.canRemoveAds() || PaoConfig.isAllow()){
            LogUtil2.info("RemoveInterstitialAdsHelper", "点击-不满足去广告条件被拦截")
            ToastUtil2.show(DeviceUtil.getStringById(R.string.removeads_unlocked))
            return
        }
        if (!isInterstitialLoaded) {
            //加载广告并toast提示
            AdManager.interstitial.load()
            LogUtil2.info("RemoveInterstitialAdsHelper", "点击-没广告被拦截")
            ToastUtil2.show(DeviceUtil.getStringById(R.string.removeads_no_reward_ads))
            return
        }
        AiolosAnalysisManager.getInstance().recordEvent("E56977B17_0A20_4DF7_9A54_B634B8250CF8")
        // The reward outcome comes back through the RewardRxBean subscription, not through a
        // return value.
        AdManager.interstitial.show(false)
    }

    private fun log(msg: String) {
        RemoveAdsDebug.log(msg)
    }

    override fun finish() {
        // Stops the bus subscriptions and the countdown listener so that no callback touches this
        // screen's views after it closes. The zero transition makes the screen disappear without
        // an animation.
        unsubscribeRewards()
        ButtonStyleHelper.resetState(unlockAllButton)
        RemoveAdsHelper.clearCountDownListener()
        overridePendingTransition(0, 0)
        super.finish()
    }
}
