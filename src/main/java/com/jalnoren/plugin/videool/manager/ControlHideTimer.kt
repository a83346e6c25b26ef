/*
 * Auto-hides playback controls. Touch down cancels any pending hide and shows the controls, and
 * touch up restarts the hide delay. release cancels the pending hide so onHide cannot fire after
 * the owner is gone.
 */
package com.jalnoren.plugin.videool.manager

import android.os.Handler
import android.os.Looper

/**
 * 播放控制栏自动隐藏：按下时显示并保持，抬起后一段时间隐藏
 */
class ControlHideTimer(
    private val onShow: () -> Unit,
    private val onHide: () -> Unit,
    private val hideDelay: Long = 3000L
) {

    private val handler = Handler(Looper.getMainLooper())

    private val hideRunnable = Runnable { onHide() }

    fun onTouchDown() {
        handler.removeCallbacks(hideRunnable)
        onShow()
    }

    fun onTouchUp() {
        handler.removeCallbacks(hideRunnable)
        // Removing first keeps at most one pending hide. With the default delay, an up at 0
        // followed by an up at 2000 hides at 5000.
        handler.postDelayed(hideRunnable, hideDelay)
    }

    fun release() {
        handler.removeCallbacks(hideRunnable)
    }
}
