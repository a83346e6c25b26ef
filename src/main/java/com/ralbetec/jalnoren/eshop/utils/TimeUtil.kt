/*
 * Turns time values into display form: getRemainingDays rounds the gap until an end timestamp up
 * to whole days and formats it with a localized string, while getRemainingMinute divides a
 * duration by 60 and rounds up to whole minutes.
 */
package com.ralbetec.jalnoren.eshop.utils

import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.eshop.R

object TimeUtil {

    //获取剩余天数（向上取整）
    fun getRemainingDays(endTime: Long?): String {
        var days = 0
        try {
            val currentTime = System.currentTimeMillis()
            // A null, zero or already passed end time leaves days at 0.
            if (endTime != null && endTime != 0L) {
                if (currentTime <= endTime) {
                    // Milliseconds become days, rounded up: 25 hours left gives 1.04, reported as
                    // 2 days.
                    days = Math.ceil(((endTime - currentTime) / 3600000f / 24).toDouble()).toFloat()
                        .toInt()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only counts above 1 use the plural resource; 0 and 1 use the singular one.
        return BaseHelper2.getContext().resources.getString(
            if (days > 1) R.string.eshop_limit_x_days else R.string.eshop_limit_x_day,
            days
        )
    }

    fun getRemainingMinute(time: Long?): Int {
        var minute = 0
        try {
            if (time == null || time == 0L) {
                return minute
            }

            // Rounds up, so 61 gives 1.02 and then 2, and 60 gives exactly 1.
            minute = Math.ceil((time / 60.0f).toDouble()).toFloat().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return minute
    }
}
