/*
 * Drives a reward countdown shared by the native reward renderers. showNative resets the granted
 * flag, starts a ValueAnimator that counts whole seconds down to zero, and then calls the subclass
 * hooks for asset size, layout and page background. Each animation frame stores the current value
 * in remainingSeconds and posts the close-area text update to the UI thread. Bus events on
 * IS_PLAY_REWARD_AD and the stopTimer/onDismissed pair pause and resume both the animator and the
 * audio keyed by getAdType. When the animator ends with under two seconds left,
 * RewardGrantedRunnable marks the reward granted, and destroyNative cancels the animator and drops
 * the subscription.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render.native_

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.RewardViewAd
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoController
import com.jalnoren.plugin.adbase.rewardvideo.dialog.AdmobQuitRewardDialog
import com.jalnoren.plugin.adbase.rewardvideo.dialog.QuitRewardBaseDialog
import com.jalnoren.utils.BlurUtil
import com.jalnoren.utils.DeviceUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.RxBus

import rx.Subscription

/**
 * 原生广告奖励视频的基类，供各类型复用相同的加载、渲染与事件处理逻辑。
 */
abstract class RewardBaseNativeView : RewardViewAd() {

    /** 剩余奖励秒数 */
    var remainingSeconds: Int

    /** 总奖励秒数 */
    var totalSeconds: Int

    /** 倒计时动画 */
    var countDownAnimator: ValueAnimator? = null

    /** 奖励事件订阅 */
    private var rewardSubscription: Subscription? = null

    /** 关闭图标 */
    val closeIconView: ImageView? by lazy { rootView?.findViewById<ImageView>(R.id.iv_close) }

    /** 关闭提示文字 */
    val closeDescView: TextView? by lazy { rootView?.findViewById<TextView>(R.id.tv_close_desc) }

    /** 关闭文字分隔线 */
    val closeSplitView: View? by lazy { rootView?.findViewById<View>(R.id.v_close_split) }

    init {
        val placementConfig = AdManager.getPlacementConfig(getAdType())
        // The configured time is divided by 1000 to get seconds, so 15000 gives 15. A missing
        // config or time falls back to 30, and startCountDown later caps the value at 60.
        val seconds = placementConfig?.rewardVideoGiveRewardTime?.div(1000) ?: 30
        totalSeconds = seconds
        remainingSeconds = seconds
    }

    override fun bindRootView(rootView: ViewGroup) {

    }

    fun updateCTA(adNativeBean: AdNativeBean) {
        val rlCta = rootView?.findViewById<View>(R.id.rl_action)
        val tvCta = rootView?.findViewById<TextView>(R.id.tv_cta)
        val btnText = adNativeBean.content?.btnText
        // A null or empty button text hides the whole action area; otherwise the area is shown
        // with the text.
        if (!TextUtils.isEmpty(btnText)) {
            rlCta?.visibility = View.VISIBLE
            tvCta?.text = btnText
        } else {
            rlCta?.visibility = View.GONE
        }
    }

    override fun getNativeTag(): String = "RewardBaseNativeView_TAG"

    override fun getVideoLayout(): ViewGroup? =
        rootView?.findViewById(R.id.ad_media)

    /**
     * The same value keys the placement config in init and the AudioHelper pause and start calls.
     */
    override fun getAdType(): Int = 23

    override fun getImageViewList(): List<ImageView> {
        // The list holds just the one iv_ad view.
        val iv_ad: ImageView = rootView.findViewById(R.id.iv_ad)
        val list = ArrayList<ImageView>()
        list.add(iv_ad)
        return list
    }

    override fun getTitleView(): TextView? =
        rootView?.findViewById(R.id.ad_title)

    override fun getDescView(): TextView? =
        rootView?.findViewById(R.id.ad_desc)

    override fun getCreativeView(): View? =
        rootView.findViewById(R.id.rl_action)

    override fun getDefaultBgRes(): Int = R.drawable.adbase_pc_insert_default_bg

    override fun getDefaultImageRes(): Int = R.drawable.adbase_pc_insert_default_bg

    override fun getIconView(): ImageView? =
        rootView?.findViewById(R.id.iv_ad_icon)

    override fun getLogoView(): ImageView? = null

    override fun getSourceView(): TextView? =
        rootView?.findViewById(R.id.ad_advertiser)

    override fun onCreate(activity: Activity?) {

    }

    override fun onResume(activity: Activity?) {
        super.onResume(activity)
    }

    override fun onBackPressed(): Boolean {
        // Back is always consumed and handled like a tap on the close icon, since both go through
        // onCloseRequested.
        onCloseRequested()
        return true
    }

    /**
     * 恢复倒计时动画（若存在）。
     */
    private fun resumeCountDownAnimator() {
        countDownAnimator?.resume()
    }

    /**
     * 更新关闭区域的文字倒计时。
     */
    private fun updateCountDownText() {
        val text = App.get().getString(R.string.adbase_reward_count_down_tip)
        // The tip string is a format pattern filled with remainingSeconds, and the split line and
        // the text are made visible on every update.
        val format = String.format(text, remainingSeconds)
        closeSplitView?.visibility = View.VISIBLE
        closeDescView?.visibility = View.VISIBLE
        closeDescView?.text = format
    }

    override fun onDismissed() {
        // Resumes the countdown that stopTimer paused, on the UI thread, and restarts the audio
        // under the same ad-type key that stopTimer paused.
        HandlerUtil.runOnUiThread {
            resumeCountDownAnimator()
        }
        AudioHelper.getDefault().start(getAdType().toString())
    }

    override fun onPause() {
        super.onPause()
    }

    override fun adapterUI(rootView: ViewGroup) {
        super.adapterUI(rootView)
        log("adapterUI")
    }

    override fun showNative(
        nativeParam: AdParam.Native?,
        nativeContentBean: AdNativeBean,
        bannerContainer: ViewGroup?,
        nativeListener: IBaseNativeViewListener?
    ) {
        super.showNative(nativeParam, nativeContentBean, bannerContainer, nativeListener)
        // Subscribing is guarded, so repeated shows keep a single bus subscription.
        subscribeRewardEvent()
        // The flag is cleared before the countdown starts, so a new show begins ungranted until
        // RewardGrantedRunnable sets it again.
        RewardVideoController.setRewardGranted(false)
        startCountDown()
        val ivClose = closeIconView
        ivClose?.setOnClickListener { onCloseRequested() }
        adapterAdAssetRatio(nativeContentBean)
        adapterLayout()
        updateCTA(nativeContentBean)
        // Video ads get a black container background; image ads get the blurred image background
        // unless the device is low-end.
        if (nativeContentBean.content.isHasVideo) {
            initVideoBg()
        } else {
            if (!DeviceUtil.isLowEndDevice()) {
                log("is not video or low-end phone show bg")
                initBackground(nativeContentBean)
            }
        }
        initPageBg()
    }

    /**
     * 暂停倒计时动画和音频。
     */
    override fun stopTimer() {
        super.stopTimer()
        // A paused ValueAnimator stops advancing, so remainingSeconds stays fixed until the
        // animator is resumed.
        countDownAnimator?.pause()
        AudioHelper.getDefault().pause(getAdType().toString())
    }

    override fun createDialog(
        context: Activity,
        onClose: (aBoolean: Boolean) -> Unit
    ): QuitRewardBaseDialog = AdmobQuitRewardDialog(context, onClose)

    override fun destroyNative() {
        super.destroyNative()
        // Cancel runs before nulling so the running animator stops. Nulling the subscription lets
        // subscribeRewardEvent subscribe again on a later show.
        countDownAnimator?.cancel()
        countDownAnimator = null
        rewardSubscription?.unsubscribe()
        rewardSubscription = null
    }

    /**
     * 对广告素材区域进行布局尺寸的自适应调整
     */
    abstract fun adapterAdAssetRatio(adNativeBean: AdNativeBean)

    /**
     * 适配布局
     */
    abstract fun adapterLayout()

    /**
     * 初始化页面背景
     */
    abstract fun initPageBg()

    fun initVideoBg() {
        val rlAdBgContainer: RelativeLayout? =
            rootView?.findViewById<RelativeLayout?>(R.id.rl_ad_bg_container)
        if (rlAdBgContainer == null) {
            log("initVideoBg rlAdBgContainer is null")
            return
        }
        // Only the container color is set here; no blurred image is loaded for video ads.
        rlAdBgContainer.setBackgroundColor(Color.parseColor("#000000"))
    }


    /**
     * 初始化背景
     */
    fun initBackground(nativeBean: AdNativeBean) {
        log("initBg")
        // Repeats the video check so that a direct caller also skips the blur for video ads.
        if (nativeBean.content.isHasVideo) {
            log("initBg isHasVideo")
            return
        }
        val ivAdBg = rootView?.findViewById<ImageView?>(R.id.iv_ad_bg)
        if (ivAdBg == null) {
            log("initBg ivAdBg is null")
            return
        }
        val imgList = nativeBean.content.imgList
        if (!imgList.isEmpty()) {
            log("initBg imgList")
            val imgUrl = nativeBean.content.imgList.get(0)
            // Only the first image URL is used, loaded as a Bitmap with the application context.
            Glide.with(App.get()).asBitmap().load(imgUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        log("initBg onResourceReady")
                        // The blur works on a mutable copy with the source config. A null config
                        // leaves blurBitmap null, and the background stays unchanged.
                        val blurBitmap = resource.config?.let { resource.copy(it, true) }
                        if (blurBitmap != null) {
                            log("initBg onResourceReady blurBitmap")
                            // Any exception from the blur is printed, and the background and mask
                            // stay as they were.
                            try {
                                val newBg = BlurUtil.blur(
                                    blurBitmap, resource.width, resource.height
                                )
                                log("initBg onResourceReady blurBitmap setImageBitmap")
                                ivAdBg.setImageBitmap(newBg)
                                rootView?.findViewById<View>(R.id.v_ad_bg_mask)?.visibility =
                                    View.VISIBLE
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    /**
     * 订阅激励视频播放状态事件（只订阅一次）：播放时恢复，否则暂停计时。
     */
    private fun subscribeRewardEvent() {
        // Returns early when already subscribed, so the bus callback is never registered twice.
        if (rewardSubscription != null) {
            return
        }
        rewardSubscription = RxBus.get().autoUnRegister("IS_PLAY_REWARD_AD", java.lang.Boolean.TYPE)
            .subscribe { o ->
                val isShow = o as Boolean
                // A true value resumes through resumeIfNoDialog, and false pauses both the
                // animator and the audio through stopTimer.
                if (isShow) {
                    resumeIfNoDialog()
                } else {
                    stopTimer()
                }
            }
    }

    /**
     * 启动倒计时（最长 60 秒），结束时若剩余秒数不足 2 秒则发放奖励。
     */
    private fun startCountDown() {
        // Caps the countdown at 60 seconds, so a configured 90 runs as 60.
        if (totalSeconds > 60) {
            totalSeconds = 60
        }
        // Listeners come off before cancel because ValueAnimator.cancel also fires onAnimationEnd,
        // which would otherwise run the old animator's grant check.
        countDownAnimator?.removeAllListeners()
        countDownAnimator?.cancel()
        val animator = ValueAnimator.ofInt(totalSeconds, 0)
        animator.setInterpolator(LinearInterpolator())
        // Linear timing over totalSeconds * 1000 ms makes the value drop by one each second; with
        // 30 seconds it runs from 30 to 0 over 30000 ms.
        animator.setDuration(totalSeconds * 1000L)
        animator.addUpdateListener { animation -> onCountDownUpdate(animation) }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // A normal finish leaves remainingSeconds at 0, which passes the under-two check.
                // A cancel from destroyNative also reaches here, and it grants only if fewer than
                // 2 seconds were left.
                if (remainingSeconds < 2) {
                    HandlerUtil.runOnUiThread(RewardGrantedRunnable(this@RewardBaseNativeView))
                }
                // Clearing the field lets destroyNative and later restarts skip the finished
                // animator.
                countDownAnimator = null
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
        countDownAnimator = animator
    }

    /**
     * 倒计时刷新回调，更新剩余秒数并同步 UI（由 [startCountDown] 注册）。
     */
    private fun onCountDownUpdate(animation: ValueAnimator) {
        // A non-Int animated value is read as 0.
        remainingSeconds = animation.animatedValue as? Int ?: 0
        // The text update is posted to the UI thread on every frame, even when the second has not
        // changed.
        HandlerUtil.runOnUiThread { updateCountDownText() }
    }

}
