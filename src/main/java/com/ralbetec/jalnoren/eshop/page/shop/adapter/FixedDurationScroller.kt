/*
 * A Scroller whose scrolls all last 600 ms, whatever duration is requested. By default it eases
 * out on a quintic curve.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class FixedDurationScroller(context: Context, interpolator: Interpolator = EASE_OUT_QUINT) :
    Scroller(context, interpolator) {
    companion object {
        private fun easeOutQuint(value: Float): Float {
            val v = value - 1.0f
            // (t-1)^5+1 rises fast and then flattens: t=0 gives 0, t=0.5 gives 0.96875 and t=1
            // gives 1.
            return (v * v * v * v * v) + 1.0f
        }

        private val EASE_OUT_QUINT = Interpolator { easeOutQuint(it) }
    }

    private val scrollDuration = 600 // 自定义滑动时长（单位：毫秒）
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }
}
