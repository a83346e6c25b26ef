/*
 * Shows and hides a full-frame countdown animation while an interstitial ad loads, and records
 * each real show or hide in the app state log. Visibility serves as the state flag.
 * showLoadingView returns early when the view is already visible, and hideLoading returns early
 * when it is already hidden, so repeated calls neither replay the animation nor record twice. The
 * animation view is looked up only in showLoadingView, so stopping or releasing before the first
 * show does nothing.
 */
package com.jalnoren.widgets.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jalnoren.R
import com.jalnoren.managers.AppStateManager2
import com.jalnoren.utils.LogUtil2
import com.jalnoren.widgets.bbsvga.BBSVGAImageView
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

/**
 * 描述：加载页
 */
class InterstitialAdLoadingLayout @JvmOverloads constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    private val mDefStyleAttr: Int = 0,
) : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {

    companion object {
        const val TAG = "BBLoadingLayout_TAG"

        // 定义SVGA文件路径常量
        const val SVGA_PATH = "svga/loading_count_down.svga"

        fun printLog(onAnimationEnd: String) {
            LogUtil2.d("$TAG, $onAnimationEnd")
        }
    }

    private var svgaImageView: BBSVGAImageView? = null
    private var detached = false

    init {
        inflate(mContext, R.layout.bb_svga_loading_layout, this)
        visibility = GONE
    }

    private fun showLoading() {
        visibility = VISIBLE
        log("showLoading 2222")
        svgaImageView?.play(SVGA_PATH)
        log("showLoading 3333")

    }

    /**
     * 输入日志
     */
    private fun log(log: String) {
        LogUtil2.d("$TAG, $log")
    }

    /**
     * 停止动画
     */
    fun stopAnimation() {
        log("hideLoading 2222")
        svgaImageView?.stop()
    }

    fun hideLoading() {
        log("hideLoading 1111")
        if (GONE == visibility) {
            return
        }
        AppStateManager2.record("appState", "隐藏插屏loading页")
        visibility = GONE
        stopAnimation()
    }


    fun showLoadingView() {
        // The lookup runs on every call, before the visibility check; !! throws if the inflated
        // layout has no view with this id.
        svgaImageView = findViewById<View>(R.id.loading_svgaImageView)!! as BBSVGAImageView
        log("showLoading 1111")
        if (VISIBLE == visibility) {
            return
        }
        //插屏广告加载中
        AppStateManager2.record("appState", "展示插屏loading页")
        showLoading()
    }


    override fun onDetachedFromWindow() {
        log("onDetachedFromWindow")
        detached = true
        svgaImageView?.release()
        super.onDetachedFromWindow()
    }
}
