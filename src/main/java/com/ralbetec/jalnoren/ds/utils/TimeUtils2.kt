/*
 * Formats epoch milliseconds as text for logs.
 */
package com.ralbetec.jalnoren.ds.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils2 {

    /**
     * 日志时间，精确到毫秒
     */
    @JvmStatic
    fun formatTime(time: Long): String {
        // A new formatter is made on each call, because SimpleDateFormat is not safe to share
        // across threads; it uses the default locale and time zone.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Date(time))
    }
}
