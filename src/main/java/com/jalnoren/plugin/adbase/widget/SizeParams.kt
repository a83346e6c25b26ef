/*
 * Supplies a square countdown view for the interstitial skip UI. getSkipViewLayout builds the
 * TextView and keeps it, handleCountdown writes each remaining second into it, and getLayoutParams
 * pins it to the container's top-end corner.
 */
package com.jalnoren.plugin.adbase.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralbetec.jalnoren.ad.core.IBaseSkipView
import com.taldavex.magina.autolayout.util.LayoutUtil

/**
 * 插屏倒计时跳过按钮：右上角显示剩余秒数的圆形按钮
 *
 * @param size 按钮边长（布局单位）
 */
class SizeParams(private val size: Float = 60f) : IBaseSkipView {

    /**
     * Held so that handleCountdown can update the view from the latest getSkipViewLayout call;
     * before that call, countdown updates are silently ignored.
     */
    private var timeView: TextView? = null

    override fun getSkipViewLayout(context: Context?): View? {
        timeView = TextView(context).apply {
            // The size is converted from layout units to pixels, and both sides use the same
            // value, so with the default of 60 units the view is square.
            width = LayoutUtil.unit2Px(size)
            height = LayoutUtil.unit2Px(size)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(0x80000000.toInt())
        }
        return timeView
    }

    override fun handleCountdown(second: Int) {
        timeView?.text = second.toString()
    }

    override fun getLayoutParams(container: ViewGroup?): ViewGroup.LayoutParams? {
        // Wrap content is enough because the TextView already fixes its own width and height in
        // pixels.
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
        // Only RelativeLayout and FrameLayout containers get placement rules; any other container
        // type, or null, gets null params.
        return when (container) {
            is RelativeLayout -> RelativeLayout.LayoutParams(wrap, wrap).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_END)
            }
            is FrameLayout -> FrameLayout.LayoutParams(wrap, wrap, Gravity.END or Gravity.TOP)
            else -> null
        }
    }
}
