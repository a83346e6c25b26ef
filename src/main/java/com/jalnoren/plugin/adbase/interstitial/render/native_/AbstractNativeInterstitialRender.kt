/*
 * Base renderer for native interstitial ads. showNative first calls the base renderer, then sets
 * up a close countdown, has the subclass size the asset and prepare its views, binds the
 * call-to-action, and chooses a backdrop: black for video, or a blurred copy of the first image
 * otherwise. Subclasses supply the layout and three hooks, which run in this order:
 * adaptAssetRatio, onViewsReady, initPageBackground. The countdown animator is shared state. The
 * close icon stays hidden while it runs, reward-video events pause and resume it, and
 * destroyNative cancels it and ends the event subscription.
 */
package com.jalnoren.plugin.adbase.interstitial.render.native_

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
import com.jalnoren.plugin.adbase.base.BaseAdRenderer
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager
import com.jalnoren.utils.BlurUtil
import com.jalnoren.utils.DeviceUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.RxBus
import rx.Subscription

/**
 * 原生插屏广告基类
 */
abstract class AbstractNativeInterstitialRender : BaseAdRenderer() {

    /**
     * Each view is looked up once, on first access. If rootView is still null at that moment, lazy
     * caches the null, so these must not be read before the root view exists.
     */
    private val tvCloseCountdown: TextView? by lazy {
        rootView?.findViewById<TextView>(
            R.id.tv_close_countdown
        )
    }
    private val rlCloseCountdown: View? by lazy { rootView?.findViewById<View>(R.id.rl_close_countdown) }
    private val ivClose: ImageView? by lazy { rootView?.findViewById<ImageView>(R.id.iv_close) }

    /**
     * Seconds the close icon stays hidden. It is set in init from the placement config, and
     * startCountdown clamps it to 60.
     */
    private var countdownSeconds: Int
    /**
     * Non-null only while a countdown runs. onAnimationEnd clears it, so later pause or resume
     * events do nothing.
     */
    private var countDownAnimator: ValueAnimator? = null

    /** 激励视频状态订阅，用于暂停/恢复倒计时 */
    private var rewardSubscription: Subscription? = null

    init {
        val placementConfig = AdManager.getPlacementConfig(renderType)
        // The config time is in milliseconds and uses integer division: 5000 gives 5, 2500 gives
        // 2, and anything under 1000 gives 0, which disables the countdown. A missing config or
        // value falls back to 3.
        countdownSeconds = (placementConfig?.interstitialSkipButtonTime?.div(1000)) ?: 3
    }

    override fun onBindRootView(rootView: ViewGroup) {

    }

    override fun onActivityClosed(activity: Activity?) {

    }

    override fun getClickViewList(index: Int): MutableList<View?>? {
        return super.getClickViewList(index)
    }

    override fun getAdTypeName(): String {
        return InterstitialAdManager.getAdType()
    }

    /**
     * 关闭按钮不可见（倒计时中）时返回true
     */
    override fun isCloseButtonVisible(): Boolean {
        // Returns false when the layout has no close view.
        ivClose?.let {
            return it.visibility != View.VISIBLE
        }
        return false
    }

    override fun getRenderType(): Int {
        return 21
    }

    /**
     * 获取广告标识文本
     */
    override fun getAdTag(): String {
        return "第三方广告"
    }

    /**
     * 获取动作区域视图（实际显示的CTA区域）
     */
    override fun getCreativeView(): View? {
        return rootView.findViewById(R.id.rl_action)
    }

    /**
     * 获取描述文本视图
     */
    override fun getDescView(): TextView? {
        return rootView?.findViewById(R.id.ad_desc)
    }

    /**
     * 获取图标视图
     */
    override fun getIconView(): ImageView? {
        return rootView?.findViewById(R.id.iv_ad_icon)
    }

    /**
     * 获取Logo视图，此处不提供
     */
    override fun getLogoView(): ImageView? {
        return null
    }

    /**
     * 获取广告主体图片视图列表
     */
    override fun getImageViewList(): MutableList<ImageView> {
        val adIv = rootView.findViewById<ImageView>(R.id.iv_ad)
        return mutableListOf(adIv)
    }

    /**
     * 获取来源视图
     */
    override fun getSourceView(): TextView? {
        return rootView?.findViewById(R.id.ad_advertiser)
    }

    /**
     * 获取标题视图
     */
    override fun getTitleView(): TextView? {
        return rootView?.findViewById(R.id.ad_title)
    }

    /**
     * 获取视频底层容器
     */
    override fun getVideoLayout(): ViewGroup? {
        return rootView?.findViewById(R.id.ad_media)
    }

    /**
     * 初始化视频背景容器（黑色背景）
     */
    fun initVideoBackground() {
        val rlAdBgContainer = rootView?.findViewById<RelativeLayout>(R.id.rl_ad_bg_container)
        // A layout without this container is logged and skipped, so no black backdrop is applied.
        if (rlAdBgContainer == null) {
            log("initVideoBg rlAdBgContainer is null")
            return
        }
        rlAdBgContainer.setBackgroundColor(Color.BLACK)

    }

    /**
     * 适配UI，此处仅记录日志
     */
    override fun adaptUi(rootView: ViewGroup) {
        log("adapterUI")
    }

    /**
     * 适配广告宽高比，由子类实现
     */
    abstract fun adaptAssetRatio(adNativeBean: AdNativeBean)

    /**
     * 绑定行动号召按钮
     */
    fun bindCtaButton(adNativeBean: AdNativeBean) {
        val rlAction = rootView?.findViewById<View>(R.id.rl_action)
        val tvCta = rootView?.findViewById<TextView>(R.id.tv_cta)
        val ctaText = adNativeBean.content?.btnText
        // TextUtils.isEmpty treats null and empty alike, so missing content or button text hides
        // the whole action area.
        if (!TextUtils.isEmpty(ctaText)) {
            rlAction?.visibility = View.VISIBLE
            tvCta?.text = ctaText
        } else {
            rlAction?.visibility = View.GONE
        }
    }

    override fun showNative(
        nativeParam: AdParam.Native?,
        adNativeBean: AdNativeBean,
        container: ViewGroup?,
        adNativeViewListener: IBaseNativeViewListener?,
    ) {
        // The base call comes before the local steps, all of which read views through rootView.
        super.showNative(nativeParam, adNativeBean, container, adNativeViewListener)
        // Subscribes before the countdown starts. Events that arrive while no animator exists are
        // ignored.
        subscribeRewardState()
        startCountdown()
        adaptAssetRatio(adNativeBean)
        onViewsReady()
        bindCtaButton(adNativeBean)
        // Video ads get a black backdrop. Image ads get the blurred background only on devices
        // that are not low-end, so low-end phones keep the layout's own background.
        if (adNativeBean.content.isHasVideo) {
            initVideoBackground()
        } else {
            if (!DeviceUtil.isLowEndDevice()) {
                log("is not video or low-end phone show bg")
                initStaticBackground(adNativeBean)
            }
        }
        initPageBackground()
        // Tapping the close icon, which the countdown keeps hidden while it runs, closes the ad
        // through InterstitialAdManager.
        ivClose?.setOnClickListener {
            InterstitialAdManager.closeAd()
        }
    }

    /**
     * 视图加载完成回调，由子类实现特定视图逻辑
     */
    abstract fun onViewsReady()

    /**
     * 初始化页面背景，由子类实现
     */
    abstract fun initPageBackground()

    /**
     * 初始化非视频广告的模糊背景
     */
    fun initStaticBackground(nativeBean: AdNativeBean) {
        log("initBg")
        // Any caller other than showNative is guarded the same way: video ads never get a blurred
        // background.
        if (nativeBean.content.isHasVideo) {
            log("initBg isHasVideo")
            return
        }
        val ivAdBg = rootView?.findViewById<ImageView?>(R.id.iv_ad_bg)
        if (ivAdBg == null) {
            log("initBg ivAdBg is null")
            return
        }
        // Only the first image URL is used. An empty list leaves the background untouched.
        if (nativeBean.content.imgList.isNotEmpty()) {
            val bgUrl = nativeBean.content.imgList.get(0)
            // Loaded with the application context, so the Glide request is not bound to an
            // activity's lifecycle.
            Glide.with(App.getContext()).asBitmap().load(bgUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    log("initBg onResourceReady")
                    // copy(config, true) makes a mutable copy for BlurUtil. A bitmap with no
                    // config skips the blur entirely.
                    val hardwareBitmap =
                        resource.config?.let { resource.copy(it, true) }
                    hardwareBitmap?.let {
                        log("initBg onResourceReady blurBitmap")
                        try {
                            // Blurs at the source size. Any exception is printed, and the
                            // background stays as laid out with the mask hidden.
                            val blurBitmap = BlurUtil.blur(
                                it,
                                resource.width,
                                resource.height
                            )
                            log("initBg onResourceReady blurBitmap setImageBitmap")
                            ivAdBg.setImageBitmap(blurBitmap)
                            val vAdBgMask = rootView?.findViewById<View>(R.id.v_ad_bg_mask)
                            // The mask is revealed only after the blurred image has been set.
                            vAdBgMask?.visibility = View.VISIBLE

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

    override fun onPageShown() {
        // Marks the ad as showing, which onBackPressed requires before it will finish the
        // activity.
        setAdShowing(true)
    }

    /**
     * 订阅激励视频状态变化：收到true时恢复倒计时，收到false时暂停倒计时
     */
    private fun subscribeRewardState() {
        // The guard keeps a repeated showNative call from adding a second subscriber.
        if (rewardSubscription != null) return
        rewardSubscription = RxBus.get().autoUnRegister(
            "IS_PLAY_REWARD_AD",
            Boolean::class.java
        ).subscribe { isPlaying ->
            if (isPlaying) {
                // Resume is posted to the UI thread. Pause is called directly on whichever thread
                // delivers the event.
                HandlerUtil.runOnUiThread { countDownAnimator?.resume() }
            } else {
                countDownAnimator?.pause()
            }
        }
    }

    /**
     * 获取可点击的视图列表
     *
     * @return View列表
     */
    override fun getClickViewList(): MutableList<View?>? {
        // Only the media container and the main image are registered as clickable. An entry is
        // null when the layout lacks that view.
        return mutableListOf<View?>(
            rootView?.findViewById(R.id.ad_media),
            rootView?.findViewById(R.id.iv_ad)
        )
    }

    /**
     * 启动倒计时动画，结束后隐藏倒计时显示关闭按钮
     */
    private fun startCountdown() {
        // Zero or negative seconds means no countdown, so the close icon keeps whatever visibility
        // the layout gives it.
        if (countdownSeconds <= 0) return
        if (countdownSeconds > 60) {
            countdownSeconds = 60
        }
        // Counts the integer value down linearly, one step per second. With 5 seconds, the text
        // goes 5, 4, 3, 2, 1, 0 over 5000 ms.
        countDownAnimator = ValueAnimator.ofInt(countdownSeconds, 0).apply {
            interpolator = LinearInterpolator()
            duration = countdownSeconds * 1000L
            addUpdateListener { animation ->
                val value = (animation.animatedValue as? Int) ?: 0
                tvCloseCountdown?.text = value.toString()
            }
            addListener(object : Animator.AnimatorListener {
                // While the countdown runs, the countdown text and its container replace the close
                // icon.
                override fun onAnimationStart(animation: Animator) {
                    tvCloseCountdown?.visibility = View.VISIBLE
                    rlCloseCountdown?.visibility = View.VISIBLE
                    ivClose?.visibility = View.GONE
                }

                // At the end the close icon returns and the animator reference is cleared. Android
                // also calls this after cancel, so destroyNative restores the icon as well.
                override fun onAnimationEnd(animation: Animator) {
                    tvCloseCountdown?.visibility = View.GONE
                    rlCloseCountdown?.visibility = View.GONE
                    ivClose?.visibility = View.VISIBLE
                    countDownAnimator = null
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            start()
        }
    }

    override fun onBackPressed(activity: Activity?) {
        // Back presses before onPageShown are ignored. Clearing the flag before finish makes a
        // second press a no-op.
        if (isAdShowing()) {
            setAdShowing(false)
            activity?.finish()
        }
    }

    override fun destroyNative() {
        super.destroyNative()
        // Stops the countdown and ends the reward-event subscription so neither outlives the
        // renderer.
        countDownAnimator?.cancel()
        countDownAnimator = null
        rewardSubscription?.unsubscribe()
    }

}
