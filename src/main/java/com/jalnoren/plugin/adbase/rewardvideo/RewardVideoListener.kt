package com.jalnoren.plugin.adbase.rewardvideo

/**
 * 激励视频页面的结果回调
 */
interface RewardVideoListener {

    /**
     * 激励广告展示结束
     *
     * @param award 是否获得奖励
     */
    fun onAdDismiss(award: Boolean)
}
