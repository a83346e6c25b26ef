/*
 * A singleton front end for RewardVideoAd. It decides whether a reward video may be shown, opens
 * NativeRewardActivity to host it, and broadcasts the result. show runs canShow, which blocks
 * rapid repeats, checks that the ad is loaded and optionally that the network is up, and then
 * opens the page; if any check refuses, a false result is posted through closeAd. rewardGranted
 * holds the outcome of the current show: showRewardPage clears it, setRewardGranted or onAdDismiss
 * set it, and closePage broadcasts it before onAdDismiss destroys the ad.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.app.Activity
import android.content.Intent
import com.jalnoren.app.App
import com.jalnoren.bean.RewardRxBean
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.AdBaseController
import com.jalnoren.plugin.adbase.utils.AdReportUtil
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.utils.NetworkUtil
import com.jalnoren.utils.ToastUtil2
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo
import com.ralbetec.jalnoren.ad.strategy.api.StatConst
import com.ralbetec.jalnoren.utils.RxBus
import jonathanfinerty.once.Once

/**
 * 描述：激励视频
 *
 */
object RewardVideoController : AdBaseController<BRewardVideo, RewardVideoAd>(RewardVideoAd()) {

    /** 是否已给予奖励 */
    private var rewardGranted = false

    /**
     * 校验是否可以展示激励视频
     *
     * @return true 可以展示，false 不可展示
     */
    private fun canShow(isNetVerify: Boolean, isTrafficVerify: Boolean): Boolean {
        // 800 毫秒内防止重复展示
        if (Once.beenDone(800L, toString())) {
            log("showRewardVideo has been done")
            return false
        }
        // Marked before the later checks, so even a refused attempt blocks the next one for 800
        // ms. For example, a call at 0 ms that fails the loaded check makes a call at 500 ms
        // return false with only a log line.
        Once.markDone(toString())
        // When the ad is not loaded, the user sees a please-wait toast and show posts a false
        // result.
        if (!checkLoaded(true)) {
            log("showRewardVideo isLoaded false")
            ToastUtil2.show(App.getInstance().getString(R.string.loading_please_wait))
            return false
        }

        // 需要校验网络，但没有网络
        return if (isNetVerify && !NetworkUtil.isNetworkAvailable()) {
            log("showRewardVideo can't use net")
            ToastUtil2.show(App.getInstance().getString(R.string.no_network))
            // 上报统计
            RewardVideoReporter.reportShowFail()
            // A network failure is counted twice: once by RewardVideoReporter and once as a show
            // report with the reason NO_NET.
            val failReason = StatConst.ShowFailReason.NO_NET
            AdReportUtil.reportShow(ad.placementId, false, failReason)
            false
        } else {
            log("showRewardVideo success")
            // showRewardPage always returns true, so reaching this branch makes canShow succeed.
            showRewardPage()
        }
    }

    /**
     * 执行关闭页面操作
     */
    private fun closePage() {
        log("closePage")
        // The result is broadcast first, and then an unrewarded close is counted.
        closeAd(rewardGranted)
        handleUnawarded(rewardGranted)
    }

    /**
     * 关闭广告
     */
    private fun closeAd(isAward: Boolean) {
        log("closeAd isAward :$isAward")
        // The result goes out under two RxBus tags, once as a RewardRxBean and once as a plain
        // Boolean. It is then stored in RewardResultHandler before that handler dispatches.
        RxBus.get().post(RewardRxBean.TAG, RewardRxBean(isAward))
        RxBus.get().post("TAG_KEY_REWARD_RESULT", isAward)

        RewardResultHandler.setAward(isAward)
        RewardResultHandler.dispatch()
    }

    /**
     * 展示打开新页面视频
     *
     * @return 是否展示成功
     */
    private fun showRewardPage(): Boolean {
        // Cleared here so that a grant from a previous show cannot carry over into this one.
        rewardGranted = false
        val currentActivity = App.getInstance().currentActivity
        // With no current activity nothing opens, yet the show is still reported as successful and
        // true is returned.
        if (currentActivity != null) {
            openRewardActivity(currentActivity)
        }
        AdReportUtil.reportShow(ad.placementId, true, null)
        return true
    }

    /**
     * 统计未奖励
     */
    private fun handleUnawarded(isAward: Boolean) {
        if (!isAward) {
            RewardVideoReporter.reportUnawarded()
        }
    }

    /**
     * onPause()
     */
    override fun onPause(activity: Activity?) {
        super.onPause(activity)
        // Subscribers are told whether the reward ad is playing: false on pause and true on
        // resume.
        RxBus.get().post("IS_PLAY_REWARD_AD", false)
    }

    /**
     * onResume()
     */
    override fun onResume(activity: Activity?) {
        super.onResume(activity)
        RxBus.get().post("IS_PLAY_REWARD_AD", true)
    }

    override val adName: String
        get() = "RewardVideo"

    /**
     * 展示广告
     */
    fun showWithListener(activity: Activity, rewordVideoActionListener: RewardVideoListener) {
        // A direct path that skips canShow, so there is no debounce, load check or network check.
        ad.showAd(activity, rewordVideoActionListener)
    }

    /**
     * 展示激励视频
     * <br></br>
     * <br></br>如果出现错误了，会自动关闭游戏的广告。
     *
     * @param isNetVerify     是否检查网络
     * @param isTrafficVerify 是否校验流量
     */
    fun show(isNetVerify: Boolean, isTrafficVerify: Boolean) {
        log("show")
        if (!canShow(isNetVerify, isTrafficVerify)) {
            log("closeAd !showRewardVideo")
            // Any refusal still sends a false result to the RxBus subscribers and to
            // RewardResultHandler.
            closeAd(false)
        }
    }

    /**
     * 清除View
     */
    fun clearView() {
        ad.clearNativeView()
    }

    /**
     * Delegates to isNativeReady, so it is true only when a view stored in nativeView allows
     * dismissal on back.
     */
    val isReady: Boolean
        /**
         * 视频是否加载完成
         */
        get() = ad.isNativeReady()

    /**
     * 广告是否是奖励
     *
     * @return true 已奖励 false 未奖励
     */
    fun getRewardGranted(): Boolean {
        return rewardGranted
    }

    /**
     * 关闭视频
     */
    fun onCloseClick(activity: Activity) {
        log("11111close")
        // Closes through the ad first, then informs AdManager.
        ad.closeVideo(activity)
        AdManager.onRewardClose()
    }

    /**
     * 通知listener
     */
    fun notifyResult() {
        ad.notifyListener()
    }

    /**
     * 关闭视频
     */
    fun closeVideo() {
        // Closes with the application context instead of an activity.
        ad.videoAd?.close(App.getInstance())
    }

    /**
     * 设置是否已获得奖励
     *
     * @param isReward 是否已奖励
     */
    fun setRewardGranted(isReward: Boolean) {
        rewardGranted = isReward
    }

    /**
     * destroy
     */
    fun destroy() {
        log("111111onDestroy")
        // The listener receives false before it is dropped.
        ad.releaseListener()
    }

    /**
     * 打开一个视频页面
     */
    fun openRewardActivity(activity: Activity) {
        log("展示方式:展示一个Activity页面嵌入广告")
        val rewardIntent = Intent(activity, NativeRewardActivity::class.java)
        activity.startActivity(rewardIntent)
        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_null)
    }

    /**
     * 销毁广告
     */
    fun dismiss() {
        ad.destroyAd()
    }

    /**
     * 广告关闭
     *
     * @param isAward 是否获得奖励
     */
    fun onAdDismiss(isAward: Boolean) {
        // The value is taken only while rewardGranted is false, so a true grant sticks. For
        // example, true then false keeps true, and false then true ends as true.
        if (!rewardGranted) {
            log("onADDismiss isAward $isAward")
            rewardGranted = isAward
        }
        // Every call broadcasts a result and destroys the ad, so a second call broadcasts again.
        closePage()
        ad.destroyAd()
    }
}
