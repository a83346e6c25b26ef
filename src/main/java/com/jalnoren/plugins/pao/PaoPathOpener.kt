/*
 * Passes the path straight to PlatformSystem.playBoxMovie for full-screen playback.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.bbmodule.system.jni.PlatformSystem

/**
 * 游戏给出的视频路径：全屏播放（网络地址、本地路径或 assets/ 路径）
 */
object PaoPathOpener {

    fun openPath(path: String) {
        PlatformSystem.playBoxMovie(path)
    }
}
