/*
 * Decides whether a log entry is shown in the mark color. Marking is a persisted switch in
 * DsSettings, and when it is on, an entry is marked if its message text contains "error" or
 * "exception" in any letter case.
 */
package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.ds.database.data.LogEntry
import com.ralbetec.jalnoren.ds.utils.DsSettings

/**
 * 日志标红：开启时，内容含错误或异常的日志标红显示，入口右下角亮起标记
 */
object LogMarkManager {
    private val MARK_WORDS = listOf("error", "exception")

    fun isMarkEnabled(): Boolean = DsSettings.isMarkVisible()

    fun setMarkEnabled(enabled: Boolean) {
        DsSettings.setMarkVisible(enabled)
    }

    fun isMarked(entry: LogEntry): Boolean {
        if (!isMarkEnabled()) {
            return false
        }
        val text = entry.messages.lowercase()
        // This is a plain substring match, so "NullPointerException" or "errors" also count.
        return MARK_WORDS.any { text.contains(it) }
    }
}
