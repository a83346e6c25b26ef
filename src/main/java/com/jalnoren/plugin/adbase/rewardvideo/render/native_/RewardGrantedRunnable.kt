/*
 * Runs on the UI thread when the base view's countdown ends with under two seconds left. It
 * replaces the close hint with the granted text and sets the controller's reward flag to true.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render.native_

import android.widget.TextView

import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoController
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * 倒计时完成时运行的任务：显示已获得奖励并标记奖励已发放。
 */
internal class RewardGrantedRunnable(private val rewardView: RewardBaseNativeView) : Runnable {

    override fun run() {
        val closeDesc: TextView? = rewardView.closeDescView
        closeDesc?.text =
            App.get().getString(R.string.adbase_reward_granted)
        LogUtil.d("AD_Base_Own_Reward", "CountDownAnime onEnd")
        RewardVideoController.setRewardGranted(true)

    }
}
