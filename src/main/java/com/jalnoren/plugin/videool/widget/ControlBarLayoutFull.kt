/*
 * Horizontal control bar built in code, with a text play/pause button and a seek bar that fills
 * the rest. startProgress sets the bar's range and starts a self-reposting task that reads the
 * callback's position every 500 ms until stopProgress runs. initialize must be called before user
 * drags reach onSeekTo.
 */
package com.jalnoren.plugin.videool.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.jalnoren.plugin.videool.R

/**
 * 全屏播放控制栏：播放/暂停按钮和进度条
 */
class ControlBarLayoutFull @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** 进度回调 */
    interface ProgressCallback {
        fun currentPosition(): Long
        fun onSeekTo(progress: Long, fromUser: Boolean)
    }

    private val playButton = TextView(context)
    private val seekBar = SeekBar(context)
    private var callback: ProgressCallback? = null
    private var playing = false

    private val progressRunnable = object : Runnable {
        override fun run() {
            // With no callback set, the tick changes nothing but still reposts itself.
            callback?.let { seekBar.progress = it.currentPosition().toInt() }
            postDelayed(this, PROGRESS_INTERVAL)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        playButton.setTextColor(0xFFFFFFFF.toInt())
        playButton.setPadding(24, 12, 24, 12)
        addView(playButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Width 0 with weight 1 makes the seek bar take all the width the button leaves.
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        updatePlayButton()
    }

    fun setPlayClickListener(listener: (View) -> Unit) {
        playButton.setOnClickListener { listener(it) }
    }

    fun setCallback(callback: ProgressCallback) {
        this.callback = callback
    }

    /** 拖动进度条时跳转 */
    fun initialize() {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user reach onSeekTo. Progress set by the refresh tick arrives
                // with fromUser false and is ignored.
                if (fromUser) {
                    callback?.onSeekTo(progress.toLong(), true)
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }

    /** 开始播放：按时长设置进度条并定时刷新 */
    fun startProgress(duration: Long, position: Long) {
        playing = true
        updatePlayButton()
        // Example: a duration of 90000 gives max 90000, and a negative duration gives max 0; the
        // position is set as it is.
        seekBar.max = duration.coerceAtLeast(0).toInt()
        seekBar.progress = position.toInt()
        // Removing first keeps one pending tick when startProgress is called again, so refreshes
        // stay at one per interval.
        removeCallbacks(progressRunnable)
        postDelayed(progressRunnable, PROGRESS_INTERVAL)
    }

    fun stopProgress() {
        playing = false
        updatePlayButton()
        removeCallbacks(progressRunnable)
    }

    private fun updatePlayButton() {
        playButton.setText(if (playing) R.string.videool_pause else R.string.videool_play)
    }

    companion object {
        private const val PROGRESS_INTERVAL = 500L
    }
}
