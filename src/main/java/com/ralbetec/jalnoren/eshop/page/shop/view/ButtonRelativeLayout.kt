/*
 * Draws a pill-shaped backing behind a relative layout's children: a stroked rounded outline over
 * the full bounds and a translucent rounded fill inset by the stroke width. Both shapes use a
 * corner radius of half the height. The rectangles are rebuilt only when the size changes, and the
 * backing is drawn before super.draw so the children paint on top. The init block clears
 * willNotDraw; without that a ViewGroup may skip draw and the backing would never appear.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

class ButtonRelativeLayout(context: Context, attributeSet: AttributeSet) :
    AutoRelativeLayout(
        context,
        attributeSet
    ) {
    object Constants {
        const val DEFAULT_FLAG = 1
    }

    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var path: Path = Path()

    private var outerRect: RectF? = null
    private var innerRect: RectF? = null
    private var lastWidth = 0f
    private var lastHeight = 0f

    /**
     * Converted from STROKE_WIDTH (2) by ViewLayouts.toPixelsScaled each time it is read.
     */
    private val strokeWidth: Float
        get() = ViewLayouts.toPixelsScaled(STROKE_WIDTH).toFloat()
    private var strokeColor = Color.parseColor("#22955D2E")
    private var fillColor = Color.parseColor("#77FFFFFF")

    private fun updateRects(
        width: Float,
        height: Float
    ) {
        // Rebuilds when either rectangle is missing or the size differs from the last one; e.g.
        // 200x60 with a 2 px stroke gives outer 0,0–200,60 and inner 2,2–198,58.
        val shouldUpdate1 = (innerRect == null) || (outerRect == null)
        val shouldUpdate2 = (lastWidth != width) || (lastHeight != height)
        if (!shouldUpdate1 && !shouldUpdate2) return
        lastHeight = height
        lastWidth = width
        outerRect = RectF(
            0f, 0f,
            width, height
        )
        innerRect = RectF(
            strokeWidth, strokeWidth,
            width - strokeWidth, height - strokeWidth
        )
    }

    override fun draw(canvas: Canvas) {
        val width = this.width.toFloat()
        val height = this.height.toFloat()
        updateRects(width, height)
        // Reset so no paint settings carry over from the previous frame before the stroke pass.
        paint.reset()
        paint.style = Paint.Style.STROKE
        paint.color = strokeColor
        paint.strokeWidth = strokeWidth
        // A radius of height/2 makes the ends semicircular; the inner fill reuses the same radius.
        outerRect?.let { canvas.drawRoundRect(it, height / 2, height / 2, paint) }
        paint.style = Paint.Style.FILL
        paint.color = fillColor
        innerRect?.let { canvas.drawRoundRect(it, height / 2, height / 2, paint) }
        super.draw(canvas)
    }

    companion object {
        private const val STROKE_WIDTH = 2f
    }

    init {
        setWillNotDraw(false)
    }
}
