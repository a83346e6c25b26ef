/*
 * Keeps the first launch time in SpUtil preferences and the current process start time in memory.
 * Both getters fall back to the current time until record has run, so callers never get 0.
 */
package com.jalnoren.plugin.adbase.core

import com.jalnoren.utils.SpUtil

/**
 * 记录首次启动时间（持久化）和本次进程启动时间，用于广告的展示限制
 */
object FirstShowRecord {

    private const val KEY_FIRST_SHOW_TIME = "ad_first_show_time"

    private var appStartTime = 0L

    /** 应用启动时调用：记录本次启动时间，首次启动时同时记录首次时间 */
    fun record() {
        val now = System.currentTimeMillis()
        appStartTime = now
        // A stored 0 means no time was ever written, so the first launch time is written once and
        // never overwritten.
        if (SpUtil.getLong(KEY_FIRST_SHOW_TIME, 0L) == 0L) {
            SpUtil.putLong(KEY_FIRST_SHOW_TIME, now)
        }
    }

    /** 首次启动时间，未记录时为当前时间 */
    fun getFirstShowTime(): Long {
        val time = SpUtil.getLong(KEY_FIRST_SHOW_TIME, 0L)
        return if (time == 0L) System.currentTimeMillis() else time
    }

    /** 本次进程启动时间，未记录时为当前时间 */
    fun getAppStartTime(): Long {
        return if (appStartTime == 0L) System.currentTimeMillis() else appStartTime
    }
}
