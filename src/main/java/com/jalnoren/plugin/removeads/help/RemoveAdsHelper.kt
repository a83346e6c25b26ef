/*
 * Persists reward-video ad-removal state in SpUtil: a watch count, a can-remove flag, the
 * remaining exempt milliseconds, and "in use" snapshots of the configured watch threshold and
 * exempt minutes. Each watched video raises the count. Reaching the in-use threshold sets the flag
 * and starts a CountDownTimerHelper, whose CountDownCallback saves the remaining time on each tick
 * and calls resetData when it ends. tryStartRemoveAds refreshes the snapshots and resumes an
 * active countdown. release detaches the listener and stops the timer but keeps all stored state.
 */
package com.jalnoren.plugin.removeads.help

import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.utils.CountDownTimerHelper
import com.jalnoren.utils.LogUtil2
import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager

/**
 * 用于管理奖励广告以去除广告的帮助类。
 *
 * 该类处理以下逻辑：
 * - 观看奖励视频的计数
 * - 管理免广告的宽限时间
 * - 处理配置的读取和更新
 * - 管理免广告的倒计时
 *
 * ## 功能概述
 *
 * 1. **观看计数管理**：跟踪用户观看奖励视频的次数
 * 2. **免广告管理**：在满足条件后管理免广告功能
 * 3. **倒计时管理**：管理免广告生效期间的倒计时
 * 4. **配置管理**：管理免广告相关的配置参数
 *
 */
object RemoveAdsHelper {

    /** 日志标签，用于标识移除插屏广告的相关日志。 */
    const val TAG = "RemoveInterstitialAdsHelper"

    /** 当前倒计时器实例，用于管理免广告的倒计时功能。 */
    private var countDownTimer: CountDownTimerHelper? = null

    /**
     * 倒计时监听器接口，用于处理倒计时相关的回调。
     */
    interface CountDownListener {
        /** 倒计时中的每次跳动回调。 @param time 当前剩余时间字符串 */
        fun onTick(time: String)

        /** 倒计时结束回调。 */
        fun onFinish()
    }

    /** 倒计时监听器实例，用于接收倒计时相关事件。 */
    internal var countDownListener: CountDownListener? = null
        /**
         * Only this object assigns it; CountDownCallback reads it to deliver ticks and the finish
         * event.
         */
        private set

    /**
     * 设置倒计时监听器。
     */
    fun setCountDownListener(countDownListener: CountDownListener) {
        // Only one listener is held; a new call replaces the previous one.
        this.countDownListener = countDownListener
    }

    /**
     * 重置所有状态数据。
     *
     * 将观看计数、免广告状态和倒计时时间重置为初始值。
     */
    internal fun resetData() {
        LogUtil2.logWithTag("RemoveInterstitialAdsHelper", "重置数据")
        saveCanRemoveAds(false)
        saveWatchCount(0)
        saveExemptTime(0L)
        // The snapshots take the latest config values, so the next cycle uses them.
        saveConfigWatchNumInUse(readConfigWatchNum())
        saveConfigExemptTimeInUse(readConfigExemptTime())
    }

    /**
     * 尝试启动免广告功能。
     *
     * 检查当前配置并决定是否启用免广告功能，如果满足条件则开始倒计时。
     */
    fun tryStartRemoveAds() {
        // While the flag is off, the snapshots are refreshed from the current config. During an
        // active cycle, the earlier snapshots are kept.
        if (!canRemoveAds()) {
            val watchNum = readConfigWatchNum()
            val exemptTime = readConfigExemptTime()
            saveConfigWatchNumInUse(watchNum)
            saveConfigExemptTimeInUse(exemptTime)
            LogUtil2.logWithTag(
                "RemoveInterstitialAdsHelper",
                "重置使用中配置，WatchNum：$watchNum，ExemptTime：$exemptTime"
            )
            // 观看计数不小于配置，则满足条件
            if (getWatchCount() >= watchNum) {
                // The count is clamped to the threshold. For example, a count of 5 with a new
                // threshold of 2 is stored as 2.
                saveWatchCount(watchNum)
                saveCanRemoveAds(true)
                LogUtil2.logWithTag("RemoveInterstitialAdsHelper", "配置更新，累计观看次数>=配置观看次数，更新累计观看次数，WatchNum：$watchNum，满足去广告条件")
            }
        }
        // This is reached when the flag was already set or was just set above, and startCountDown
        // resumes from any saved remaining time.
        if (canRemoveAds()) {
            startCountDown()
        }
    }

    /**
     * 处理奖励视频的观看完成事件。
     *
     * 更新观看计数，并在满足条件时启动免广告功能。
     */
    fun onRewardVideoWatched() {
        // No check for an active cycle is made, so each watch past the threshold restarts the
        // timer, though from the saved remaining time.
        val watchNum = getWatchCount() + 1
        saveWatchCount(watchNum)
        LogUtil2.logWithTag("RemoveInterstitialAdsHelper", "累计观看次数加1，WatchNum：$watchNum")
        // The count is compared against the in-use snapshot, not the live config. An unset
        // snapshot reads as 0.
        if (getWatchCount() >= readConfigWatchNumInUse()) {
            // 更新状态
            saveCanRemoveAds(true)
            startCountDown()
            AiolosAnalysisManager.getInstance().recordEvent("EDEDDC1A8_771F_4EF2_AA77_A79EA5DE84B3")
        }
    }

    /**
     * 检查是否可以使用免广告功能。
     *
     * @return 布尔值，表示是否可以使用免广告功能
     */
    fun canRemoveAds(): Boolean {
        return SpUtil.getBoolean("WATCH_REWARD_VIDEO_IS_CAN_REMOVE_ADS", false)
    }

    /**
     * 读取配置中使用的观看次数要求。
     *
     * @return 需要观看的次数
     */
    fun readConfigWatchNumInUse(): Int {
        return SpUtil.getInt("WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM_CONFIG_IN_USE", 0)
    }

    /**
     * 保存配置中使用的观看次数要求。
     *
     * @param configWatchNum 需要观看的次数
     */
    private fun saveConfigWatchNumInUse(configWatchNum: Int) {
        SpUtil.putInt("WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM_CONFIG_IN_USE", configWatchNum)
    }

    /**
     * 保存免广告状态。
     *
     * @param canRemoveAds 是否可以免广告
     */
    private fun saveCanRemoveAds(canRemoveAds: Boolean) {
        SpUtil.putBoolean("WATCH_REWARD_VIDEO_IS_CAN_REMOVE_ADS", canRemoveAds)
    }

    /**
     * 获取当前观看次数。
     *
     * @return 已观看次数
     */
    fun getWatchCount(): Int {
        return SpUtil.getInt("WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM", 0)
    }

    /**
     * 保存观看次数。
     *
     * @param watchNum 观看次数
     */
    private fun saveWatchCount(watchNum: Int) {
        SpUtil.putInt("WATCH_REWARD_VIDEO_TO_REMOVE_ADS_NUM", watchNum)
    }

    /**
     * 读取配置中的观看次数要求。
     *
     * @return 需要观看的次数
     */
    private fun readConfigWatchNum(): Int {
        val removeAdEntry = RemoveAdEntryConfigBean.Companion.create()
        // Falls back to 2 watches when the config has no reward-removal entry or its cumulativeNum
        // is null.
        return removeAdEntry.rewardRemoveAd?.cumulativeNum ?: 2
    }

    /**
     * 读取配置中使用的免广告时间。
     *
     * @return 免广告时间（分钟）
     */
    fun readConfigExemptTimeInUse(): Int {
        return SpUtil.getInt("WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME_CONFIG_IN_USE", 0)
    }

    /**
     * 保存配置中使用的免广告时间。
     *
     * @param configExemptTime 免广告时间（分钟）
     */
    private fun saveConfigExemptTimeInUse(configExemptTime: Int) {
        SpUtil.putInt("WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME_CONFIG_IN_USE", configExemptTime)
    }

    /**
     * 读取配置中的免广告时间。
     *
     * @return 免广告时间（分钟）
     */
    private fun readConfigExemptTime(): Int {
        val removeAdEntry = RemoveAdEntryConfigBean.Companion.create()
        // Falls back to 10 minutes when the entry or its exemptTime is missing.
        return removeAdEntry.rewardRemoveAd?.exemptTime ?: 10
    }

    /**
     * 读取剩余的免广告时间。
     *
     * @return 剩余时间（毫秒）
     */
    private fun readExemptTime(): Long {
        // A value of 0 means no saved remaining time, in which case startCountDown uses the
        // configured minutes instead.
        return SpUtil.getLong("WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME", 0L)
    }

    /**
     * 保存剩余的免广告时间。
     *
     * @param exemptTime 剩余时间（毫秒）
     */
    internal fun saveExemptTime(exemptTime: Long) {
        SpUtil.putLong("WATCH_REWARD_VIDEO_TO_REMOVE_ADS_EXEMPT_TIME", exemptTime)
    }

    /**
     * 启动免广告的倒计时。
     */
    private fun startCountDown() {
        // 先取消已有的计时器
        countDownTimer?.cancel()
        // The saved time is used first, so a restarted countdown continues from the last tick.
        var time = readExemptTime()
        // 没有保存的剩余时间时，按使用中配置的分钟数计算
        if (time == 0L) {
            // Converts minutes to milliseconds; for example, 10 gives 10 * 60 * 1000 = 600000.
            time = readConfigExemptTimeInUse() * 60 * 1000L
        }
        LogUtil2.logWithTag("RemoveInterstitialAdsHelper", "开始倒计时，time：$time")
        countDownTimer = CountDownTimerHelper.create(time)
        // A fresh callback is attached to each timer, and ticks reach the listener through it.
        countDownTimer?.setOnCountListener(CountDownCallback())
        countDownTimer?.start()
    }

    /**
     * 停止免广告倒计时。
     *
     * 取消倒计时并释放相关资源。
     */
    internal fun stopTimer() {
        try {
            // 取消计时
            countDownTimer?.cancel()
            // Nulling the field lets a later startCountDown create a new timer; exceptions from
            // cancel are only printed.
            countDownTimer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清除倒计时监听器。
     */
    fun clearCountDownListener() {
        countDownListener = null
    }

    /**
     * 释放帮助类的所有资源。
     *
     * 清除倒计时监听器并停止倒计时。
     */
    fun release() {
        clearCountDownListener()
        // The stored count, flag and remaining time are kept, so tryStartRemoveAds can resume the
        // countdown later.
        stopTimer()
    }
}
