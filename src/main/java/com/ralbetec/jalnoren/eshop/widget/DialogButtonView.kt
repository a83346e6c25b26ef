/*
 * Paints a rounded, layered orange button face in code. draw stacks a white base and an orange
 * border ring. Then, clipped to a cached rounded path, it adds a middle fill, a blurred glow
 * shifted upward and a pale highlight strip near the top, before letting View draw the rest.
 * drawShadow is called by the parent layout and uses the same paint and rect fields, so each
 * method resets the paint first. Sizes are design units scaled to pixels once, when the view is
 * created.
 */
package com.ralbetec.jalnoren.eshop.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.taldavex.magina.autolayout.util.ViewLayouts

class DialogButtonView : View {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var path: Path? = null
    private var backgroundColor = Color.WHITE
    private var borderColor = Color.parseColor("#FF9B00")
    private var shadowColor = Color.parseColor("#22000000")
    private var middleColor = Color.parseColor("#FFA928")
    private var glowColor = Color.parseColor("#FFD04D")
    private var highlightColor = Color.parseColor("#FFDF69")
    private var shadowOffset = ViewLayouts.toPixelsScaled(9f).toFloat()
    private var strokeInset = ViewLayouts.toPixelsScaled(2f).toFloat()
    private var cornerRadius = ViewLayouts.toPixelsScaled(53f).toFloat()
    private var highlightInset = ViewLayouts.toPixelsScaled(23f).toFloat()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setWillNotDraw(false)
        // A software layer is needed because BlurMaskFilter, used for the glow, does not render on
        // hardware-accelerated canvases.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private fun buildRoundedPath(
        radius: Float,
        bounds: RectF
    ): Path {
        return Path().apply {
            reset()
            // Starts on the left edge just below the top-left corner. Each arcTo then adds one
            // clockwise quarter circle, joined by straight edges: 180° top-left, 270° top-right,
            // 0° bottom-right and 90° bottom-left.
            moveTo(bounds.left, bounds.top + radius)
            if (radius > 0f) {
                arcTo(
                    RectF(bounds.left, bounds.top, bounds.left + radius * 2f, bounds.top + radius * 2f),
                    180f,
                    90f
                )
            }
            lineTo(bounds.right - radius, bounds.top)
            if (radius > 0f) {
                arcTo(
                    RectF(
                        bounds.right - radius * 2f,
                        bounds.top,
                        bounds.right,
                        bounds.top + radius * 2f
                    ),
                    270f,
                    90f
                )
            }
            lineTo(bounds.right, bounds.bottom - radius)
            if (radius > 0f) {
                arcTo(
                    RectF(
                        bounds.right - radius * 2f,
                        bounds.bottom - radius * 2f,
                        bounds.right,
                        bounds.bottom
                    ),
                    0f,
                    90f
                )
            }
            lineTo(bounds.left + radius, bounds.bottom)
            if (radius > 0f) {
                arcTo(
                    RectF(
                        bounds.left,
                        bounds.bottom - radius * 2f,
                        bounds.left + radius * 2f,
                        bounds.bottom
                    ),
                    90f,
                    90f
                )
            }
            // The contour is left open on the left edge; fills and clips treat it as closed.
            moveTo(bounds.left, bounds.top + radius)
        }
    }

    override fun draw(canvas: Canvas) {
        // Adds anti-aliasing and bitmap filtering to every paint used on this canvas.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val width = width.toFloat()
        val height = height.toFloat()

        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = backgroundColor
        rect.set(0f, 0f, width, height)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        paint.color = borderColor
        rect.set(strokeInset, strokeInset, width - strokeInset, height - strokeInset)
        canvas.drawRoundRect(
            rect,
            cornerRadius - strokeInset,
            cornerRadius - strokeInset,
            paint
        )

        // innerInset is two border steps. With a 2-unit stroke the fill sits 4 units in and its
        // corner radius is 53 - 4 = 49 units, so it stays concentric with the outer shape.
        val innerInset = strokeInset * 2f
        if (path == null) {
            // Built once from the border rect of the first draw and then reused; later size
            // changes do not rebuild it.
            path = buildRoundedPath(cornerRadius - innerInset, rect)
        }
        val clipPath = path!!
        // The clip keeps the blurred glow, whose blur spreads past its rect, inside the inner
        // shape.
        canvas.clipPath(clipPath)
        paint.color = middleColor
        rect.set(innerInset, innerInset, width - innerInset, height - innerInset)
        canvas.drawRoundRect(
            rect,
            cornerRadius - innerInset,
            cornerRadius - innerInset,
            paint
        )

        // The mask filter stays set for the highlight below, so both are blurred with a 20 px
        // radius.
        paint.maskFilter = BlurMaskFilter(20f, BlurMaskFilter.Blur.NORMAL)
        paint.color = glowColor
        // Shifting the glow up by shadowOffset leaves a band of middleColor showing along the
        // bottom.
        rect.set(innerInset, innerInset - shadowOffset, width - innerInset, height - innerInset - shadowOffset)
        canvas.drawRoundRect(
            rect,
            cornerRadius - innerInset,
            cornerRadius - innerInset,
            paint
        )

        paint.color = highlightColor
        // The strip starts highlightInset in from the inner edges and is highlightInset tall; its
        // corner radius of highlightInset gives fully rounded ends.
        rect.set(
            innerInset + highlightInset,
            innerInset + highlightInset,
            width - innerInset - highlightInset,
            innerInset + highlightInset * 2f
        )
        canvas.drawRoundRect(
            rect,
            highlightInset,
            highlightInset,
            paint
        )

        super.draw(canvas)
    }

    fun drawShadow(canvas: Canvas, width: Float, height: Float) {
        // Resetting also clears the blur that draw left on the shared paint.
        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = shadowColor
        // Same size as the view but moved down by shadowOffset, so only a strip of it shows below
        // the face.
        rect.set(0f, shadowOffset, width, height + shadowOffset)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }
}
