/*
 * Wraps a title text view and a line view from a binding layout so callers can style the title and
 * draw a rounded underline whose width and offset are adjusted through margins and padding. init
 * turns off child and padding clipping, letting the line draw beyond the frame's bounds.
 */
package com.ralbetec.jalnoren.autolayout.extensions.widget

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.ralbetec.jalnoren.autolayout.extensions.databinding.AutolayoutBbViewUnderLineBinding
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.utils.view.BBViewUtil
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import com.taldavex.magina.autolayout.widget.AutoTextView

class BBUnderLineTv @JvmOverloads constructor(
        private val mContext: Context,
        private val mAttrs: AttributeSet? = null,
        private val mDefStyleAttr: Int = 0
) : AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {

    private var mBind: AutolayoutBbViewUnderLineBinding = AutolayoutBbViewUnderLineBinding.inflate(LayoutInflater.from(mContext), this, true)

    init {
        clipToPadding = false
        clipChildren = false
    }

    /**
     * A non-null textColor, resolved through BBViewUtil.getColor, wins over texColorArgb; with
     * both null, the color is left as is. Color.parseColor throws IllegalArgumentException on a
     * string it cannot parse. The size is scaled, then set in pixels.
     */
    fun setTitleStyle(title: String, textColor: Int? = null, texColorArgb: String? = null, textSize: Float, style: Int?) {
        mBind.titleTv.text = title
        if (textColor == null) {
            texColorArgb?.let {
                mBind.titleTv.setTextColor(Color.parseColor(texColorArgb))
            }
        } else {
            mBind.titleTv.setTextColor(BBViewUtil.getColor(textColor))
        }
        mBind.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewLayouts.toPixelsScaled(textSize).toFloat())
        style?.let {
            mBind.titleTv.typeface = Typeface.defaultFromStyle(it)
        }
    }

    /**
     * A positive adjustLineWidth pads the title by that amount on both sides. Zero or negative
     * values go to the else branch; for example, -6 with adjustLineY 4 gives RectF(6, 0, 6, -4)
     * for the line. adjustLineY is negated into the last slot in both branches.
     */
    fun drawUnderLine(underLineColor: Int, underLineHeight: Float, adjustLineWidth: Float, adjustLineY: Float, radius: Float) {
        ShapeBuilder.create().fillColor(underLineColor).cornerRadius(radius).into(mBind.lineView)
        val bottom = RectF()
        if (adjustLineWidth > 0) {
            //线缩进
            ViewLayouts.setViewMarginsAndPadding(
                    mBind.titleTv, 0f, 0f, paddingRectF = RectF(adjustLineWidth, 0f, adjustLineWidth, 0f)
            )
            bottom.set(0f, 0f, 0f, -adjustLineY)
        } else {
            //线延展  负值
            val lineWidth = -adjustLineWidth
            bottom.set(lineWidth, 0f, lineWidth, -adjustLineY)
        }
        ViewLayouts.setViewMarginsAndPadding(
                mBind.lineView, 0f, underLineHeight, bottom
        )

    }

    /**
     * Exposes the bound views so callers can customise them beyond what the two setters cover.
     */
    @Suppress("unused")
    val lineView: View
        get() = mBind.lineView

    @Suppress("unused")
    val titleTv: AutoTextView
        get() = mBind.titleTv


}
