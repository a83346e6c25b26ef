/*
 * Playback states. PlayingState and LoadingState are classes, not objects, so compare them with is
 * checks, not with equality.
 */
package com.jalnoren.plugin.videool.manager

/**
 * 视频播放状态
 */
sealed class PlayState {

    /** 播放中 */
    class PlayingState : PlayState()

    /** 加载中 */
    class LoadingState : PlayState()

    /** 播放失败 */
    class ErrorState(val message: String) : PlayState() {
        override fun toString(): String = "ErrorState($message)"
    }
}
