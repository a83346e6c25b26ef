/*
 * Base renderer for reward ads that centres its root in a RelativeLayout parent and guards closing
 * with a quit dialog. A close request is ignored within 500 ms of the previous one and within 2 s
 * of root creation; after that the video closes at once if the reward was granted, otherwise the
 * dialog shows and the subclass timer stops. Subclasses restart playback in onDismissed, which
 * resume() and the dialog callback call only while no dialog is showing.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoController
import com.jalnoren.plugin.adbase.rewardvideo.dialog.QuitRewardBaseDialog
import com.jalnoren.plugin.adbase.rewardvideo.dialog.QuitRewardDialog
import com.ralbetec.jalnoren.base.BaseHelper2
import jonathanfinerty.once.Once

/**
 * 激励广告基类
 */
abstract class RewardViewAd : BaseAdRenderer() {
    /**
     * Last dialog shown; resumeIfNoDialog checks whether it is still showing.
     */
    private var dialog: QuitRewardBaseDialog? = null

    open val bgRes: Int
        get() = 0

    override fun getLogTag(): String {
        return "RewardView_TAG"
    }

    open fun getExtraHeight(): Int = 0

    private var createTime: Long = 0

    private val cachedLogTag: String by lazy { getLogTag() }

    private val cachedTag: String by lazy { getTag() }

    override fun destroyNative() {
        super.destroyNative()
        dialog?.let {
            if (it.isShowing) it.dismiss()
        }
        dialog = null
        RewardVideoController.notifyResult()
    }

    /**
     * 子类可覆写以展示其他 Dialog
     */
    open fun createDialog(
        activity: Activity,
        onAction: (Boolean) -> Unit
    ): QuitRewardBaseDialog {
        return QuitRewardDialog(activity, onAction)
    }

    /**
     * 显示 Dialog
     */
    fun showDialog() {
        val activity: Activity = BaseHelper2.getCurrentActivity()
        // Any dialog action may resume playback, and a close-button action also closes the video.
        createDialog(activity) { isCloseBtnClick ->
            resumeIfNoDialog()
            if (isCloseBtnClick) {
                RewardVideoController.closeVideo()
            }
        }.also {
            dialog = it
            it.show()
        }
        // Stops the subclass timer so it does not run while the dialog is open.
        stopTimer()
    }

    override fun onLayoutAttached(rootView: ViewGroup) {
        val lp = rootView.layoutParams
        if (lp is RelativeLayout.LayoutParams) {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            rootView.layoutParams = lp
        }
    }

    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)
        // Starting point for the 2000 ms close guard in onCloseRequested.
        createTime = System.currentTimeMillis()
        rootView?.let {
            onRootViewInit(it)
            // 统一居中逻辑
            onLayoutAttached(it)
        }
    }

    /** 暂停时停止计时 */
    override fun pause() {
        super.pause()
        stopTimer()
    }

    /** 恢复时若无弹窗可继续播 */
    fun resumeIfNoDialog() {
        if (dialog?.isShowing == true) return
        onDismissed()
    }

    override fun resume() {
        super.resume()
        resumeIfNoDialog()
    }

    /**
     * Back is always consumed, so it never closes the reward ad from here.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    open fun stopTimer() {}

    /** 无弹窗显示时回调 */
    abstract fun onDismissed()


    fun onCloseRequested() {
        if (Once.beenDone(500L, "RewardView_close")) {
            return
        }
        // Marked before the 2 s check, so an ignored early tap still blocks further taps for the
        // next 500 ms.
        Once.markDone("RewardView_close")
        if (System.currentTimeMillis() - createTime < 2000) {
            return
        }

        if (RewardVideoController.getRewardGranted()) {
            RewardVideoController.closeVideo()
        } else {
            showDialog()
        }
    }

}
