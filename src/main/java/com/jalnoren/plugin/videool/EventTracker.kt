/*
 * Debug-only flow logger: messages go to LogUtil under the VideoOl tag only when LogUtil reports
 * debug mode.
 */
package com.jalnoren.plugin.videool

import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * 视频播放流程日志
 */
object EventTracker {

    private const val TAG = "VideoOl"

    /** 记录一条流程日志，message 只在需要输出时计算 */
    fun execute(message: () -> String) {
        if (LogUtil.isDebug()) {
            LogUtil.d(TAG, message())
        }
    }
}
