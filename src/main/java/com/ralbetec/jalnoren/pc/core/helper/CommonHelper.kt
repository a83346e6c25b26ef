/*
 * Shared parent-center helpers for screen-size checks, click debouncing and opening links through
 * the application context.
 */
package com.ralbetec.jalnoren.pc.core.helper

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.SystemClock
import com.ralbetec.jalnoren.base.BBHelper

/**
 * 家长中心通用方法
 */
object CommonHelper {
    private const val FAST_CLICK_INTERVAL = 500L
    private var lastClickTime = 0L

    fun isTablet(): Boolean {
        // Keeps only the size bits, so both large and xlarge screens count as tablets.
        val layout = BBHelper.getAppContext().resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * 距上次点击不到 500 毫秒算快速点击
     */
    fun isFastClick(): Boolean {
        // elapsedRealtime is monotonic, so wall-clock changes do not affect it, and 0 means no
        // click yet. The state is shared by all callers. Clicks at 1000, 1300 and 1600 ms give
        // false, true, false, because a fast click does not move lastClickTime.
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true
        }
        lastClickTime = now
        return false
    }

    fun openBrowser(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            BBHelper.getAppContext().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
