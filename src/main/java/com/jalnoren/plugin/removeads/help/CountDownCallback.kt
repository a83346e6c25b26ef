/*
 * Handles ticks from CountDownTimerHelper during the ad-free period. On every tick it saves the
 * remaining milliseconds through RemoveAdsHelper, so a later startCountDown resumes from that
 * point. It also formats the time for the registered listener. When the timer finishes, it clears
 * the stored state, drops the timer, notifies the listener and records an analytics event.
 */
package com.jalnoren.plugin.removeads.help

import com.jalnoren.utils.CountDownTimerHelper
import com.jalnoren.utils.LogUtil2
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * 免广告倒计时的回调实现类。
 * 该类实现 [CountDownTimerHelper.CountDownTickListener]，用于处理倒计时过程中的回调事件。
 *
 * @see CountDownTimerHelper.CountDownTickListener
 */
class CountDownCallback : CountDownTimerHelper.CountDownTickListener {

    /**
     * 倒计时每次更新时的回调。
     *
     * @param time 剩余时间（毫秒）
     * @param hour 剩余小时数
     * @param minute 剩余分钟数
     * @param second 剩余秒数
     */
    override fun onCount(time: Long, hour: Long, minute: Long, second: Float) {
        LogUtil2.logWithTag("RemoveInterstitialAdsHelper", "计时器：time: $time, hour: $hour, minute: $minute, second: $second")
        // The remaining time is saved before the listener check, so it persists even when no UI
        // listener is registered.
        RemoveAdsHelper.saveExemptTime(time)
        RemoveAdsHelper.countDownListener?.apply {
            val timeStringBuffer = StringBuffer()
            // Hours are shown only when non-zero and each unit is zero-padded to two digits. For
            // example, 0h 5m 7.9s gives "05:07", and 1h 2m 3s gives "01:02:03"; fractional seconds
            // are truncated.
            if (hour != 0L) {
                // 有小时单位，评估是否需要补充 0
                timeStringBuffer.append(if (hour >= 10) hour.toInt() else "0" + hour.toInt())
                timeStringBuffer.append(":")
            }
            timeStringBuffer.append(if (minute >= 10) minute.toInt() else "0" + minute.toInt())
            timeStringBuffer.append(":")
            timeStringBuffer.append(if (second >= 10) second.toInt() else "0" + second.toInt())
            val timeString = timeStringBuffer.toString()
            onTick(timeString)
        }
    }

    /**
     * 倒计时结束时的回调。
     *
     * 重置数据、停止倒计时并记录统计事件。
     */
    override fun onFinish() {
        LogUtil2.logWithTag("RemoveInterstitialAdsHelper", "倒计时结束")
        // resetData runs before stopTimer, leaving the saved remaining time at 0 and the in-use
        // snapshots refreshed from the current config.
        RemoveAdsHelper.resetData()
        RemoveAdsHelper.stopTimer()
        RemoveAdsHelper.countDownListener?.onFinish()
        AiolosAnalysisManager.getInstance().recordEvent("E02AA8CCA_9763_4684_875C_1FC76002DA99")
    }
}
