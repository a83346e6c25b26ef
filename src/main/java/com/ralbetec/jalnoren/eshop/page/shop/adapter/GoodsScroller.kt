/*
 * Scroller that disregards the requested duration and always animates over 600 ms, easing out by
 * default with a quintic curve.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class GoodsScroller constructor(context: Context, interpolator: Interpolator = sInterpolator) : Scroller(context, interpolator) {

    private val mScrollDuration = 600//默认滚动时长

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration)
    }

    companion object {
        private val sInterpolator = Interpolator { t ->
            var t = t
            t -= 1.0f
            // Computes (t-1)^5 + 1, e.g. t = 0.5 gives 0.96875, so most of the distance is covered
            // early.
            t * t * t * t * t + 1.0f
        }
    }
}
