/*
 * Renders an interstitial ad in one of two modes: when the ad content carries a prepared WebView,
 * it is placed in the layout and shown as an H5 page; otherwise an image ad is inflated from a
 * stub and the web placeholder is hidden. mBinding is only assigned in getLayout, so that must run
 * before showNative, onBackPressed or destroyNative touch the views. showNative picks the mode and
 * then starts a countdown whose end reveals the close button, and a bus subscription pauses and
 * resumes that countdown. The logo, click and close views handed to the base class depend on
 * whether the image view (adView) exists.
 */
package com.jalnoren.plugin.adbase.base

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.LinearInterpolator
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdTestManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.databinding.AdbaseInterstitialH5Binding
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager
import com.jalnoren.plugin.adbase.widget.InsertCloseView
import com.jalnoren.utils.BabyRatioUtil
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.taldavex.magina.autolayout.util.ViewLayouts
import rx.Subscription

/**
 * 插页H5类广告基类
 * 1 填充WebView
 */
abstract class InterstitialH5Ad(iBaseAd: IBaseAd?) : BaseInsertAdRenderer(iBaseAd) {
    /**
     * Countdown that runs before the close button appears; its end listener sets it back to null,
     * and the reward-play bus event pauses or resumes it.
     */
    var animator: ValueAnimator? = null
    protected lateinit var mBinding: AdbaseInterstitialH5Binding
    /**
     * Taken from the ad content in showNative; the back button and onBackPressed navigate its
     * history.
     */
    var webView: WebView? = null
    /**
     * Inflated image-ad view; when it is non-null, the logo, click and close views come from it
     * instead of the H5 layout.
     */
    var adView: View? = null

    /**
     * 资源广告是否加载完成
     */
    private var pageLoaded = false;

    /**
     * 监听激励广告播放状态
     */
    private var rewardSubscription: Subscription? = null

    /**
     * H5 需要等待多少秒再关闭
     */
    var countDownSeconds = 3

    override fun onRootViewInit(rootView: ViewGroup) {}

    override fun getTag(): String {
        return "Insert_H5"
    }

    override fun showNative(
        param: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        container: ViewGroup?,
        nativeViewListener: IBaseNativeViewListener?
    ) {
        super.showNative(param, adNativeBean, container, nativeViewListener)
        //初始化监听
        initRewardSubscription()
        // A null ownBean returns before startCountDown, so no countdown is started for it.
        val ownBean = adNativeBean?.getContent()?.ownBean
        if (ownBean == null) {
            loge("ownBeanObject is null can't show Insert H5")
            return
        }
        if (ownBean is OwnBean) {
            try {
                val typeToken = object : TypeToken<AdOwnOpenWeb>() {}
                // The parsed config only supplies the title's visibility and text, but a parse
                // failure jumps to the catch and skips the whole mode setup.
                val adOwnOpenWeb = JsonUtil.fromJson<AdOwnOpenWeb>(ownBean.adConfig, typeToken.type)
                //直接获取内容中的webview
                webView = adNativeBean!!.getContent().getWebView()
                // In a debug build the WebView is removed from the content and the image layout is
                // used, unless AdTestManager.isInterceptInterstitialH5() is true.
                if (BaseHelper2.isDebugging() && !AdTestManager.isInterceptInterstitialH5()) {
                    adNativeBean.getContent().setWebView(null)
                    loge("debug set  showInsertH5 is false can't show Insert H5 ")
                    setupAdView(adNativeBean, nativeViewListener)
                } else if (webView == null) {
                    loge("webView is null can't show Insert H5 ")
                    setupAdView(adNativeBean, nativeViewListener)
                } else {
                    loge("have webView  show Insert H5")
                    pageLoaded = false
                    setupWebView()
                    if (adNativeBean.getContent() != null) {
                        // Replaces the default of 3 before startCountDown builds the animator, so
                        // this value sets the countdown length.
                        countDownSeconds = adNativeBean.getContent().getInAppH5ShowTime()
                    }
                    // An isShowTitle of 0 hides the title bar, which is also the state in which
                    // onBackPressed acts; any other value shows it.
                    mBinding.titleView.visibility = if ((adOwnOpenWeb.isShowTitle == 0)) GONE else VISIBLE
                    mBinding.titleText.text = adOwnOpenWeb.title
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Reached for every non-null ownBean, even one that is not an OwnBean or whose setup
        // threw, so the close button still appears after countDownSeconds.
        startCountDown()
    }

    private fun setupWebView() {
        // The WebView fills webContainer; the JavaScript call is posted so it runs later on the
        // view's message queue rather than during addView.
        mBinding.webContainer.addView(webView, RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        webView?.also {
            it.post(Runnable { showWebPage() })
        }
        mBinding.backButton.setOnClickListener(View.OnClickListener { goBackWebView(it) })
    }

    private fun goBackWebView(view: View) {
        webView?.goBack()
    }

    private fun showWebPage() {
        // The instanceof guard makes the call do nothing on pages that do not define webPageShow,
        // instead of raising a script error.
        webView?.loadUrl("javascript:webPageShow instanceof Function && webPageShow()")
    }

    private fun setupAdView(adNativeBean: AdNativeBean, listener: IBaseNativeViewListener?) {
        // The stub's inflated layout becomes adView; sizing, the bottom image, the border and the
        // close view are set up only once showAdImage reports the image size pair.
        adView = mBinding.run { adStub.inflate() }
        adView?.also { v ->
            val adIv = v.run { findViewById<ImageView>(R.id.adIv) }
            showAdImage(adIv, adNativeBean, listener) { pair ->
                setAdImageSize(pair)
                showBottomImage(getBottomType(), adNativeBean, v.findViewById<ImageView>(R.id.bottomIv))
                setBorderSize(v.findViewById<View>(R.id.borderView), pair)
                updateCloseView()
            }
        }
        // In image mode only the web placeholder is hidden; webContainer is left as it is.
        hideWebView()
    }

    private fun hideWebView() {
        mBinding.webPlaceholder.visibility = GONE
    }

    private fun initRewardSubscription() {
        if (rewardSubscription == null) {
            // Subscribes at most once per instance; true resumes the countdown and false pauses
            // it, and the safe calls skip the pause or resume once the animator is null.
            rewardSubscription = RxBus.get().autoUnRegister("IS_PLAY_REWARD_AD", Boolean::class.java).subscribe {
                if (it) {
                    animator?.resume()
                } else {
                    animator?.pause()
                }
            }
        }
    }

    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        // Counts from countDownSeconds down to 0 linearly over countDownSeconds seconds: 3 gives
        // 3000 ms, and the text steps 3, 2, 1, 0; with 0 the animation ends right away and the
        // close button shows.
        animator = ValueAnimator.ofInt(countDownSeconds, 0).also {
            it.interpolator = LinearInterpolator()
            it.duration = countDownSeconds * 1000L
            it.addUpdateListener { value -> updateCountText(value) }
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Also reached after cancel() in destroyNative, because a started ValueAnimator
                // that is cancelled still reports onAnimationEnd.
                override fun onAnimationEnd(animation: Animator) {
                    mBinding.countDownText.visibility = GONE
                    mBinding.ivClose.visibility = VISIBLE
                    animator = null
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            it.start()
        }
    }

    /**
     * 更新文案
     */
    private fun updateCountText(animation: ValueAnimator) {
        // animatedValue is the Int produced by ofInt, with 0 as the fallback; whole-number values
        // keep the text unchanged between seconds.
        val value = animation.animatedValue
        (value as? Int ?: 0).also { v ->
            mBinding.countDownText.text = "$v"
        }
    }

    /**
     * Only acts in image mode. It sizes the close view from importance() and passes
     * -importance()/2 as the right component to setViewMarginsAndPadding, so 40 gives -20.
     */
    open fun updateCloseView() {
        adView?.also { v ->
            (v.findViewById<View>(R.id.closeView) as InsertCloseView).let { closeView ->
                setCloseViewSize(closeView, importance())
            }
            (v.findViewById<View>(R.id.closeView)).let { closeView ->
                BabyRatioUtil.setViewMarginsAndPadding(closeView, 0f, 0f, RectF(0f, 0f, -importance()/2F, 0f))
            }
        }
    }


    /**
     * 根据刘海屏适配
     */
    private fun adjustForNotch() {
        // The top bar and the back button both receive the same notch unit size as their offset.
        if (NotchScreenUtil.hasNotch(App.get())) {
            val topOffset = NotchScreenUtil.getNotchUnitSize(App.get())
            val marginOffset = NotchScreenUtil.getNotchUnitSize(App.get())
            with(ViewLayouts) {
                setMarginsByPadding(mBinding.topBar, 0f, 0f, 0f, 0f, topOffset.toFloat(), 0f)
                setMarginsByPadding(mBinding.backButton, 0f, 0f, marginOffset.toFloat(), 0f, 0f, 0f)
            }
        }
    }

    override fun getDefaultBgRes(): Int {
        return R.drawable.adbase_pc_insert_default_bg
    }

    override fun getFallbackBgRes(): Int {
        return R.drawable.adbase_pc_insert_default_bg
    }

    override fun onLayoutAttached(rootView: ViewGroup) {
        super.onLayoutAttached(rootView)
        loge("adapterUI")
        if (BaseHelper2.isDebugging()) {
            mBinding.debugClose.visibility = VISIBLE
        }
    }

    override fun getLayout(): ViewGroup {
        // The only assignment of the lateinit mBinding; the notch adjustment follows because it
        // needs the inflated views.
        mBinding = AdbaseInterstitialH5Binding.inflate(LayoutInflater.from(App.get()))
        adjustForNotch()
        return mBinding.root
    }

    override fun getLogoView(): ImageView? {
        return if (adView != null) adView!!.findViewById(R.id.adTipIv) else mBinding.ivAdTip
    }

    /**
     * In image mode clicks come from the bottom image, plus the border when isBorderClickable() is
     * true; in H5 mode they come only from adClickArea.
     */
    override fun getClickViewList(): List<View> {
        return if (adView != null) {
            mutableListOf<View>().also { list ->
                adView?.also {
                    if (isBorderClickable()) {
                        list.add(it.findViewById(R.id.borderView))
                    }
                    list.add(it.findViewById(R.id.bottomIv))
                }
            }
        } else {
            mutableListOf<View>().also { list -> list.add(mBinding.adClickArea) }
        }
    }

    override fun getCloseViewList(): List<View> {
        return if (adView != null) {
            // Image mode closes through its own close view; H5 mode closes through ivClose and
            // debugClose, and onLayoutAttached makes debugClose visible only in debug builds.
            mutableListOf<View>().also { list -> list.add(adView?.findViewById<View>(R.id.closeView)!!) }
        } else {
            mutableListOf<View>().also { list ->
                list.add(mBinding.ivClose)
                list.add(mBinding.debugClose)
            }
        }
    }

    /**
     * Always consumes back. Only when the title bar is not VISIBLE does it step back in web
     * history, or close the ad through InterstitialAdManager when there is no history.
     */
    override fun onBackPressed(): Boolean {
        if (mBinding.titleView.visibility != VISIBLE) {
            if (webView != null && webView!!.canGoBack()) {
                webView?.goBack()
            } else {
                InterstitialAdManager.closeCurrentAd()
            }
        }
        return true
    }

    override fun destroyNative() {
        super.destroyNative()
        // Cancels the countdown and drops the bus subscription; rewardSubscription is not reset,
        // so initRewardSubscription will not subscribe again on this instance.
        if (animator != null) {
            animator?.cancel()
        }
        animator = null
        rewardSubscription?.unsubscribe()
    }

}
