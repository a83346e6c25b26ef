/*
 * Flag that the video player page sets through resume and pause; only those two methods change it.
 */
package com.jalnoren.plugins.pao

/**
 * 应用内全屏视频播放页的前后台状态，游戏层据此判断视频是否在前台播放
 */
object PlayerLifecycle {

    /** 视频播放页在前台 */
    var isResumed = false
        private set

    fun resume() {
        isResumed = true
    }

    fun pause() {
        isResumed = false
    }
}
