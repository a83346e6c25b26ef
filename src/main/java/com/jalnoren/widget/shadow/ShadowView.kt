/*
 * Draws a shape with rounded corners, optional outer and inner shadows and an optional grid behind
 * the children of a relative layout. Integer XML attributes are read once at construction, scaled
 * by the AutoLayout unit size and built through a ShadowUiData.Config into uiData. setData and
 * setViewColor replace or change that data and post a redraw. Each onDraw sizes uiData to the
 * view, then paints in a fixed order: outer shadow, body fill, clip to the body, inner shadow,
 * grid.
 */
package com.jalnoren.widget.shadow

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.util.AttributeSet
import com.jalnoren.app.App
import com.jalnoren.baseservice.R
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.util.LayoutUtil
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

class ShadowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AutoRelativeLayout(
    context, attrs, defStyleAttr
) {

    private var uiData: ShadowUiData? = null

    private val paint: Paint

    init {
        // ViewGroups skip onDraw by default, so without this no shadow or body would ever be
        // painted.
        setWillNotDraw(false)
        // Software rendering lets BlurMaskFilter take effect, because hardware-accelerated drawing
        // does not support it.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        if (attrs != null) {
            initAttributes(attrs)
        }
    }

    private fun initAttributes(attrs: AttributeSet) {
        // Must be matched by the recycle call at the end of initAttributes once every attribute
        // has been read.
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ShadowView)
        val config = ShadowUiData.Config()

        // Each integer attribute is multiplied by the unit size for the scale key, so a
        // round_shadow_all of 10 with a unit size of 1.5 gives a radius of 15. Attributes that are
        // absent read as 0.
        config.round = ShadowUiData.Round(
            AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key)) * styledAttributes.getInteger(
                R.styleable.ShadowView_round_shadow_left_top, 0
            ),
            AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key)) * styledAttributes.getInteger(
                R.styleable.ShadowView_round_shadow_right_top, 0
            ),
            AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key)) * styledAttributes.getInteger(
                R.styleable.ShadowView_round_shadow_right_bottom, 0
            ),
            AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key)) * styledAttributes.getInteger(
                R.styleable.ShadowView_round_shadow_left_bottom, 0
            ),
            AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key)) * styledAttributes.getInteger(
                R.styleable.ShadowView_round_shadow_all, 0
            )
        )


        // Offsets, blur and expand are scaled like the corners, but the color is taken as is. A
        // missing color defaults to 0, which is fully transparent.
        val innerShadow = ShadowUiData.Shadow(
            AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key)) * styledAttributes.getInteger(
                R.styleable.ShadowView_inner_shadow_x, 0
            ),
            AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key)) * styledAttributes.getInteger(
                R.styleable.ShadowView_inner_shadow_y, 0
            ),
            AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key)) * styledAttributes.getInteger(
                R.styleable.ShadowView_inner_shadow_blur, 0
            ),
            AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key)) * styledAttributes.getInteger(
                R.styleable.ShadowView_inner_shadow_expand, 0
            ),
            styledAttributes.getColor(
                R.styleable.ShadowView_inner_shadow_color, 0
            )
        )

        val outerShadow = ShadowUiData.Shadow(
            AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key)) * styledAttributes.getInteger(
                R.styleable.ShadowView_outer_shadow_x, 0
            ),
            AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key)) * styledAttributes.getInteger(
                R.styleable.ShadowView_outer_shadow_y, 0
            ),
            AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key)) * styledAttributes.getInteger(
                R.styleable.ShadowView_outer_shadow_blur, 0
            ),
            AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key)) * styledAttributes.getInteger(
                R.styleable.ShadowView_outer_shadow_expand, 0
            ),
            styledAttributes.getColor(
                R.styleable.ShadowView_outer_shadow_color, 0
            )
        )

        // Outer shadow is passed first, inner second.
        config.setShadow(outerShadow, innerShadow)
        config.color = styledAttributes.getColor(R.styleable.ShadowView_view_color, 0)
        config.isGridShow(
            styledAttributes.getBoolean(
                R.styleable.ShadowView_show_grid, false
            )
        )
        config.setViewSize(
            AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key)) * styledAttributes.getInteger(
                R.styleable.ShadowView_view_width, 0
            ),
            AutoLayout.getUnitSize(App.get().getString(R.string.home_scale_2x_key)) * styledAttributes.getInteger(
                R.styleable.ShadowView_view_height, 0
            )
        )

        // uiData is only set when the view is inflated with attributes. A view built in code draws
        // nothing until setData is called.
        uiData = config.uiData
        styledAttributes.recycle()
    }


    private fun drawShadow(canvas: Canvas) {
        if (uiData != null) {
            // Updated on every draw, so the paths follow the current view size after a layout
            // change.
            uiData!!.setCanvasSize(width, height)
            canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)


            // draw outer shadow 外部阴影
            val outerPath = uiData!!.getOuterShadowPath()
            if (outerPath != null && uiData!!.outerShadow != null) {
                // Reset clears any mask filter left from the previous frame, so an unblurred
                // shadow is not blurred by accident.
                paint.reset()
                paint.color = uiData!!.outerShadow!!.color
                paint.style = Paint.Style.FILL
                // A blur of 0 skips the mask filter and leaves a hard-edged fill.
                if (uiData!!.outerShadow!!.blur != 0f) {
                    paint.maskFilter = BlurMaskFilter(
                        uiData!!.outerShadow!!.blur, BlurMaskFilter.Blur.NORMAL
                    )
                }
                canvas.drawPath(outerPath, paint)
            }
            // draw view  内部view颜色
            paint.reset()
            paint.color = uiData!!.color
            paint.style = Paint.Style.FILL
            // The body is filled over the outer shadow, so only the part of the shadow outside the
            // shape stays visible.
            canvas.drawPath(uiData!!.clipPath!!, paint)
            // The clip is never restored inside drawShadow, so the inner shadow and the grid both
            // stay confined to the body shape.
            canvas.clipPath(uiData!!.clipPath!!)


            val innerPath = uiData!!.getInnerShadowPath()
            if (innerPath != null && uiData!!.innerShadow != null) {
                // With even-odd fill, areas covered by an even number of the path's contours stay
                // empty. A path that nests one outline inside another therefore paints only the
                // band between them.
                innerPath.fillType = Path.FillType.EVEN_ODD
                paint.reset()
                paint.color = uiData!!.innerShadow!!.color
                paint.style = Paint.Style.FILL
                if (uiData!!.innerShadow!!.blur != 0f) {
                    paint.maskFilter = BlurMaskFilter(
                        uiData!!.innerShadow!!.blur, BlurMaskFilter.Blur.NORMAL
                    )
                }
                canvas.drawPath(innerPath, paint)
            }

            // The grid is drawn last, so its lines sit over both the body and the inner shadow.
            if (uiData!!.isShowGrid) {

                // draw grid
                drawGrid(canvas);
            }
        }

    }

    private var drawing = false

    /**
     * The drawing flag drops a nested draw while one is running; if drawShadow throws, the flag
     * is cleared so later draws still run.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Any Exception from drawShadow is printed and the frame skipped, for example when
        // clipPath is null and the !! throws.
        try {
            if (drawing) {
                return
            }
            drawing = true
            try {
                drawShadow(canvas)
            } finally {
                drawing = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the live object rather than a copy. Changes made through it show only after the next
     * redraw.
     */
    fun getData(): ShadowUiData? {
        return uiData
    }

    fun setData(ui: ShadowUiData) {
        this@ShadowView.uiData = ui
        // postInvalidate can be called from any thread. The new data is used on the next onDraw.
        postInvalidate()
    }


    fun setViewColor(color: Int) {
        // When uiData is null the color is dropped, but a redraw is still requested.
        uiData?.color = color
        postInvalidate()
    }

    /**
     * Line positions are written back into uiData's gridStartX and gridStartY, so both are
     * overwritten on every call.
     */
    private fun drawGrid(canvas: Canvas) {
        uiData?.apply {
            paint.reset()
            paint.style = Paint.Style.FILL
            paint.color = Color.parseColor("#E8F4F8")
            paint.strokeWidth = LayoutUtil.getUnitSize(2).toFloat()
            paint.isAntiAlias = true
            gridStartX = LayoutUtil.getUnitSize(36).toFloat()
            gridStartY = LayoutUtil.getUnitSize(13).toFloat()
            // do-while draws at least one line even when the start lies past the edge. With a
            // height of 100, a start of 13 and a spacing of 30, lines fall at 13, 43 and 73, then
            // 103 ends the loop. The spacing must be positive for the loop to stop.
            do {
                canvas.drawLine(0f, gridStartY, this@ShadowView.width.toFloat(), gridStartY, paint)
                gridStartY += gridSpaceY
            } while (gridStartY <= this@ShadowView.height)

            do {
                canvas.drawLine(
                    gridStartX, 0f, gridStartX, this@ShadowView.height.toFloat(), paint
                )
                gridStartX += gridSpaceX
            } while (gridStartX <= this@ShadowView.width)
        }
    }
}
