/*
 * Renders a self-run reward ad with a countdown that grants the reward when it runs out. getLayout
 * inflates the binding and must run before showNative. showNative reads the display time from the
 * ad content, subscribes to the play/pause bus event, clears the grant flag and starts the
 * countdown animator. The animator updates the countdown text on each tick. stopTimer pauses it
 * together with the shared audio helper, onDismissed resumes both, and destroyNative cancels it.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.RewardViewAd
import com.jalnoren.plugin.adbase.databinding.AdbaseRewardViewBinding
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoController
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.taldavex.magina.autolayout.util.ViewLayouts
import rx.Observable

open class RewardBaseOwnView(private var ad: IBaseAd?) : RewardViewAd() {
    protected lateinit var mBinding: AdbaseRewardViewBinding
    /**
     * Defaults to 30 seconds and is replaced by the ad content's inAppH5ShowTime in showNative.
     */
    private var showTime: Int = 30
    /**
     * Initialised from showTime only at construction; after that, each animator tick overwrites
     * it.
     */
    private var remainingSeconds: Int = showTime
    var countDownAnimator: ValueAnimator? = null
    private var rewardAdObservable: Observable<Boolean>? = null

    override fun getTag2(): String {
        return "RewardBaseOwnView_TAG"
    }

    override fun getType2(): Int {
        // This type number, as a string, also keys the audio helper's start and pause calls.
        return 23
    }

    override fun getLayout(): ViewGroup {
        mBinding = AdbaseRewardViewBinding.inflate(LayoutInflater.from(App.get()))
        // Needs mBinding, so it runs only after inflation.
        adjustForNotch()
        return mBinding.root
    }

    override fun getDefaultBgRes(): Int {
        return R.drawable.adbase_pc_insert_default_bg
    }

    override fun getClickViewList(): List<View> {
        val list = ArrayList<View>()
        list.add(mBinding.clickView)
        return list
    }

    override fun getExtraHeight(): Int {
        return R.drawable.adbase_pc_insert_default_bg
    }

    override fun centerRootView(rootView: ViewGroup) {
        super.centerRootView(rootView)
        printLog("adapterUI")
    }

    override fun showNative(
        param: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        container: ViewGroup?,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        adNativeBean?.content?.apply {
            showTime = inAppH5ShowTime
        }
        // Order matters: the grant flag is cleared before the countdown starts, so a new showing
        // never inherits an earlier grant.
        subscribeRewardAd()
        RewardVideoController.setRewardGranted(false)
        showCountDownAnime()
        mBinding.closeView.setOnClickListener {
            onCloseClick(it)
        }
    }

    override fun onDismissed() {
        // Counterpart of stopTimer: resumes the paused countdown and audio.
        countDownAnimator?.resume()
        AudioHelper.getDefault().start(getType2().toString())
    }


    override fun stopTimer() {
        super.stopTimer()
        countDownAnimator?.pause()
        AudioHelper.getDefault().pause(getType2().toString())
    }

    override fun onRootViewBound(rootView: ViewGroup) {
    }

    private fun showCountDownAnime() {
        // Listeners are removed before cancelling, so the old animator's end callback cannot grant
        // the reward.
        countDownAnimator?.removeAllListeners()
        countDownAnimator?.cancel()
        val valueAnimator = ValueAnimator.ofInt(showTime, 0)
        valueAnimator.interpolator = LinearInterpolator()
        // One second per counted unit: a showTime of 30 gives a 30000 ms animation counting from
        // 30 down to 0.
        valueAnimator.duration = (1000L * showTime)

        valueAnimator.addUpdateListener {
            onCountDownTick(it)
        }

        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The final tick leaves remainingSeconds at 0, so a natural end grants the reward.
                // A cancel also calls this method, and it grants only if fewer than 2 seconds
                // remained.
                if (remainingSeconds < 2) {
                    mBinding.countDownText.text = App.get().getString(R.string.adbase_reward_granted)
                    LogUtil.d("AD_Base_Own_Reward", "CountDownAnime onEnd")
                    RewardVideoController.setRewardGranted(true)
                }
                countDownAnimator = null
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        valueAnimator.start()
        countDownAnimator = valueAnimator
    }

    private fun onCountDownTick(animation: ValueAnimator) {
        // A non-Int value falls back to 0.
        val newRemainingSeconds = animation.animatedValue as? Int
        setRemainingSeconds(newRemainingSeconds ?: 0)
        val countDownTip = App.get().getString(R.string.adbase_reward_count_down_tip)
        // For example, 1.5 seconds into a 30-second run the integer value is 28, and that number
        // is formatted into the tip string.
        val shownSeconds = String.format(countDownTip, remainingSeconds)
        mBinding.countDownText.text = shownSeconds
    }

    private fun subscribeRewardAd() {
        // Subscribes only once per instance; later showNative calls reuse the existing
        // subscription.
        if (rewardAdObservable != null) {
            return
        }
        val observable = RxBus.get().autoUnRegister("IS_PLAY_REWARD_AD", Boolean::class.java)
        // A true event calls resumeIfNoDialog; a false event pauses the countdown and audio
        // through stopTimer.
        observable.subscribe { isCanPlayRewardAd ->
            if (isCanPlayRewardAd) {
                resumeIfNoDialog()
            } else {
                stopTimer()
            }
        }
        rewardAdObservable = observable
    }

    private fun adjustForNotch() {
        // Only on notched screens, this sets margins derived from the notch unit size on the close
        // view and the back view.
        if (NotchScreenUtil.hasNotch(App.get())) {
            val unitSize = NotchScreenUtil.getNotchUnitSize(App.get())
            val unitSizeSide =
                NotchScreenUtil.getNotchUnitSize(App.get())
            ViewLayouts.setLinearSizeMargins(
                mBinding.closeView,
                0F,
                0F,
                0F,
                0F,
                unitSizeSide.toFloat(),
                0F
            )
            ViewLayouts.setLinearSizeMargins(
                mBinding.backView,
                0F,
                0F,
                unitSize.toFloat(),
                0F,
                0F,
                0F
            )
        }
    }

    override fun destroyNative() {
        super.destroyNative()
        // Cancelling also fires the end listener, which grants the reward if fewer than 2 seconds
        // remained and then clears the field.
        countDownAnimator?.cancel()
        countDownAnimator = null
    }

    private fun onCloseClick(view: View) {
        onCloseRequested()
    }

    fun getShowTime(): Int {
        return showTime
    }

    fun setShowTime(showTime: Int) {
        this.showTime = showTime
    }

    fun getRemainingSeconds(): Int {
        return remainingSeconds
    }

    fun setRemainingSeconds(remainingSeconds: Int) {
        this.remainingSeconds = remainingSeconds
    }
}
