/*
 * Shows a dialog that lets the user either pay for a SKU or unlock it with a reward video.
 * Launcher stores the pay method and observer in PurchaseResultHolder, then starts this activity
 * from the current foreground activity, passing the SKU as JSON. initData parses the JSON back and
 * finishes on any missing piece. A reward unlock reports success with a type code; confirm clears
 * the holder's purchase and closes; back and close record a failure. Reward outcomes arrive over
 * RxBus through a subscription kept in a field, and onDestroy releases it and reports a false
 * result.
 */
package com.jalnoren.plugin.purchaseview.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.bean.RewardRxBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.plugin.purchaseview.R
import com.jalnoren.plugin.purchaseview.common.PurchaseAnalytics
import com.jalnoren.plugin.purchaseview.common.PurchaseResultHolder
import com.jalnoren.plugin.purchaseview.databinding.PluginPurchaseViewMainActivityBinding
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.utils.ClickUtil
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.ralbetec.jalnoren.utils.ToastUtil
import com.taldavex.magina.autolayout.util.ViewLayouts
import rx.Observer
import rx.Subscription

/**
 * 描述：购买时选择支付或广告
 */
class PurchaseChooseActivity : BaseAppActivity() {

    /**
     * Assigned in createContentView and read by every view method after it.
     */
    private lateinit var binding: PluginPurchaseViewMainActivityBinding
    /**
     * Stays null when initData bails out, and initView then skips filling the content and choice
     * buttons.
     */
    private var skuDetail: SkuDetailBean? = null
    /**
     * Live RxBus reward subscription; null or already unsubscribed means none is active.
     */
    private var subscription: Subscription? = null

    protected override fun initData() {
        super.initData()
        val intent = getIntent()
        if (intent == null) {
            finish()
            return
        }
        val skuDetailJson = intent.getStringExtra("SkuDetailBean")
        if (TextUtils.isEmpty(skuDetailJson)) {
            finish()
            return
        }
        // An empty extra or JSON that parses to null both end in finish() without skuDetail being
        // set.
        skuDetail = JsonUtil.fromJson(skuDetailJson, SkuDetailBean::class.java)
        if (skuDetail == null) {
            finish()
            return
        }
        // Called once as soon as the SKU parses, before the user has chosen anything.
        PurchaseAnalytics.recordPurchaseSuccess(skuDetail!!.getSku())
    }

    protected override fun createContentView(): View {
        binding = PluginPurchaseViewMainActivityBinding.inflate(getLayoutInflater())
        return binding.getRoot()
    }

    protected override fun initView() {
        super.initView()
        val activity: PurchaseChooseActivity = this
        // A tap on the dimmed root acts as back: it records a failure and finishes.
        binding.rootView.setOnClickListener(View.OnClickListener {
            onBackClick(
                activity,
                it
            )
        })
        binding.layoutFrame.setOnClickListener(View.OnClickListener { onHelpClick(it) })
        // Only the two dismiss listeners above are attached when no SKU was parsed.
        if (skuDetail == null) {
            return
        }
        binding.tvTitle.setText(skuDetail!!.getName())
        // Deferred with post so getLineCount reflects the laid-out text; before layout it reports
        // 0 lines.
        binding.tvTitle.post(Runnable { adjustTitleLayout(activity) })
        applyUnlockStyle(skuDetail!!.getPurchaseType())
        binding.tvPrice.setText(skuDetail!!.getPrice())
        binding.layoutReward.setOnClickListener(View.OnClickListener {
            onAdUnlockClick(
                skuDetail!!, activity, it
            )
        })
        binding.layoutPurchase.setOnClickListener(View.OnClickListener {
            onConfirmClick(
                activity,
                it
            )
        })
        binding.ivClose.setOnClickListener(View.OnClickListener { onCloseClick(activity, it) })
    }

    protected override fun onResumeHook() {
    }

    protected override fun onDestroy() {
        PurchaseResultHolder.notifyResult(false, "")
        unsubscribeReward()
        super.onDestroy()
    }

    /**
     * Any type other than "once", "forever" or "timeLimit" falls back to the one-day label. Only
     * "timeLimit" gets its own colours and icons; for example, "forever" shows the forever label
     * with the default green palette.
     */
    private fun applyUnlockStyle(purchaseType: String) {
        val buttonText: String
        buttonText = when (purchaseType) {
            "once" -> {
                resources.getString(R.string.plugin_purchase_view_unlock_one_time)
            }

            "forever" -> {
                resources.getString(R.string.plugin_purchase_view_unlock_forever)
            }

            "timeLimit" -> {
                resources.getString(R.string.plugin_purchase_view_unlock_time_limit)
            }

            else -> {
                resources.getString(R.string.plugin_purchase_view_unlock_one_day)
            }
        }
        binding.tvFreeTime.setText(buttonText)
        if ("timeLimit" == purchaseType) {
            binding.layoutReward.setBackgroundColor(Color.parseColor("#FF36D6BA"))
            binding.layoutRewardBg.setBackgroundColor(Color.parseColor("#FF2AC5AA"))
            binding.ivVideoIcon.setImageResource(R.drawable.plugin_purchase_view_video_time_limit)
            binding.ivKeyVideo.setImageResource(R.drawable.plugin_purchase_view_key_time_limit)
        } else {
            binding.layoutReward.setBackgroundColor(Color.parseColor("#6DD4AC"))
            binding.layoutRewardBg.setBackgroundColor(Color.parseColor("#3FC792"))
            binding.ivVideoIcon.setImageResource(R.drawable.plugin_purchase_view_video)
            binding.ivKeyVideo.setImageResource(R.drawable.plugin_purchase_view_key_video)
        }
    }

    private fun adjustTitleLayout(activity: PurchaseChooseActivity) {
        // A title that wraps to two or more lines gets relative size 132 instead of 112.
        if (activity.binding.tvTitle.getLineCount() > 1) {
            ViewLayouts.setRelativeSize(activity.binding.tvTitle, 0f, 132f)
        } else {
            ViewLayouts.setRelativeSize(activity.binding.tvTitle, 0f, 112f)
        }
    }

    private fun onBackClick(activity: PurchaseChooseActivity, v: View) {
        PurchaseAnalytics.recordPurchaseFail(activity.skuDetail!!.getSku())
        activity.finish()
    }

    // Swallows clicks on the frame so they do not reach the background
    private fun onHelpClick(v: View) {
    }

    /**
     * Checks run in order: debounce, then the "timeLimit" shortcut, which unlocks with type "5"
     * and needs neither network nor an ad, then the network check, then whether the reward video
     * is loaded.
     */
    private fun onAdUnlockClick(skuDetail: SkuDetailBean, activity: PurchaseChooseActivity, v: View) {
        if (ClickUtil.isFastClick(v)) {
            return
        }
        if (TextUtils.equals(skuDetail.getPurchaseType(), "timeLimit")) {
            activity.onUnlockSuccess("5")
            return
        }
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.setting_net)
            return
        }
        if (AdManager.rewardVideo.isLoaded()) {
            PurchaseAnalytics.recordPurchaseType(activity.skuDetail!!.getSku(), activity.skuDetail!!.getPurchaseType())
            AdManager.rewardVideo.show()
            // Subscribing after show is enough because subscribeReward ignores calls while a
            // subscription is live, so repeated ad plays never stack observers.
            activity.subscribeReward()
        } else {
            // With no loaded ad the type is recorded as "none" and the dialog stays open.
            PurchaseAnalytics.recordPurchaseType(activity.skuDetail!!.getSku(), "none")
            ToastUtil.showToastShort(R.string.bb_common_ad_load_fail)
        }
    }

    /**
     * No payment starts here. It records the start, clears the holder's purchase and finishes,
     * after which onDestroy sends its false notification.
     */
    private fun onConfirmClick(activity: PurchaseChooseActivity, v: View) {
        if (ClickUtil.isFastClick(v)) {
            return
        }
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.setting_net)
            return
        }
        PurchaseAnalytics.recordPurchaseStart(activity.skuDetail!!.getSku())
        PurchaseResultHolder.clearPurchase()
        activity.finish()
    }

    private fun onCloseClick(activity: PurchaseChooseActivity, v: View) {
        PurchaseAnalytics.recordPurchaseFail(activity.skuDetail!!.getSku())
        activity.finish()
    }

    private fun subscribeReward() {
        if (subscription != null && !subscription!!.isUnsubscribed()) {
            return
        }
        val activity: PurchaseChooseActivity = this
        // Listens for RewardRxBean events posted under RewardRxBean.TAG.
        subscription = RxBus.get().autoUnRegister(RewardRxBean.TAG, RewardRxBean::class.java)
            .subscribe(object : Observer<RewardRxBean?> {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onNext(rewardRxBean: RewardRxBean?) {
                    if (rewardRxBean != null) {
                        // A rewarded play unlocks with type "1". A non-rewarded one only shows a
                        // toast and leaves the dialog open for another try.
                        if (rewardRxBean.isReward) {
                            activity.onUnlockSuccess("1")
                        } else {
                            ToastUtil.showToastShort(R.string.plugin_purchase_view_unlock_fail)
                        }
                    }
                }
            })
    }

    /**
     * Notifies the holder before finishing, so the true result is sent ahead of the false one that
     * onDestroy sends.
     */
    private fun onUnlockSuccess(type: String) {
        PurchaseResultHolder.notifyResult(true, type)
        ToastUtil.showToastShort(R.string.plugin_purchase_view_unlock_success)
        finish()
    }

    private fun unsubscribeReward() {
        if (subscription != null && !subscription!!.isUnsubscribed()) {
            subscription!!.unsubscribe()
        }
        // Cleared even when the subscription had already ended, so the next subscribeReward call
        // creates a fresh one.
        subscription = null
    }

    companion object Launcher {
        fun launch(
            data: PayMethod?,
            detail: SkuDetailBean?,
            observer: Observer<String>?
        ) {
            // The holder is filled before the foreground-activity check, so with no current
            // activity these values are stored but nothing is launched.
            PurchaseResultHolder.setPayMethod(data)
            PurchaseResultHolder.setCallback(observer)
            val activity: Activity = App.get().getCurrentActivity() ?: return
            val intent = Intent(activity, PurchaseChooseActivity::class.java)
            // The SKU travels as JSON, and initData finishes the activity if the JSON is empty or
            // does not parse.
            intent.putExtra("SkuDetailBean", JsonUtil.toJson(detail))
            activity.startActivity(intent)
        }
    }
}
