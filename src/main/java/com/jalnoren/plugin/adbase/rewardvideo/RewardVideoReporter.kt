/*
 * Sends one analytics event, REWARD_VIDEO_RESULT, whose STATE value records which ending the
 * reward video had: show_fail, unawarded or closed.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import com.jalnoren.utils.Analytics2

/**
 * 激励视频结果统计
 */
object RewardVideoReporter {

    private const val EVENT = "REWARD_VIDEO_RESULT"
    private const val KEY = "STATE"

    /** 展示失败（无网络） */
    fun reportShowFail() {
        Analytics2.trackEvent(EVENT, KEY, "show_fail")
    }

    /** 关闭时未获得奖励 */
    fun reportUnawarded() {
        Analytics2.trackEvent(EVENT, KEY, "unawarded")
    }

    /** 游戏层关闭激励视频 */
    fun reportClosed() {
        Analytics2.trackEvent(EVENT, KEY, "closed")
    }
}
