/*
 * Holds the last award flag set by setAward and sends it to the game through EngineCallbackManager
 * when dispatch is called. The flag is not cleared afterwards, so it keeps its value until the
 * next setAward.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import com.ralbetec.jalnoren.engine.EngineCallbackManager

/**
 * 把激励视频结果（是否获得奖励）回调给游戏层
 */
object RewardResultHandler {

    /** 游戏层接收激励视频结果的回调名 */
    const val GAME_CALLBACK = "incentiveVideoResult"

    private var award = false

    fun setAward(isAward: Boolean) {
        award = isAward
    }

    /** 回调游戏：1 获得奖励，0 未获得 */
    fun dispatch() {
        EngineCallbackManager.commonCallback(GAME_CALLBACK, if (award) "1" else "0")
    }
}
