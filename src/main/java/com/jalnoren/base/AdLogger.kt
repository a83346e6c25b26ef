/*
 * Logs ad-flow messages under the AD tag plus a caller tag, prefixed with the category and the
 * milliseconds since setup.
 */
package com.jalnoren.base

import android.os.SystemClock
import com.ralbetec.jalnoren.base.proxy.LogUtil

/**
 * 广告流程日志（标签 AD，调试系统的日志列表归入广告日志），记录自 [setup] 起经过的时间
 */
object AdLogger {

    private var startTime = 0L

    /** 启动流程开始计时 */
    fun setup() {
        startTime = SystemClock.elapsedRealtime()
    }

    @JvmOverloads
    fun log(tag: String, msg: String, category: String? = null) {
        // A start of zero means setup never ran, so elapsed shows 0. If setup ran at 1000ms and
        // the log is at 1250ms with a null category, the output is "[tag +250ms] msg".
        val elapsed = if (startTime == 0L) 0L else SystemClock.elapsedRealtime() - startTime
        LogUtil.addTags("AD", tag).log("[${category ?: tag} +${elapsed}ms] $msg")
    }

    fun logEvent(tag: String, msg: String, category: String?) {
        log(tag, msg, category)
    }
}
