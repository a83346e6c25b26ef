package com.ralbetec.jalnoren.eshop.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import com.ralbetec.jalnoren.autolayout.helper.AutoLayoutHelper
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.widget.AutoTextView

class UnreadNumberTextView @JvmOverloads constructor(
    mContext: Context, mAttrs: AttributeSet? = null, mDefStyleAttr: Int = 0
) : AutoTextView(mContext, mAttrs, mDefStyleAttr) {
    private var autoLayoutHelper: AutoLayoutHelper? = AutoLayoutHelper()

    init {
        autoLayoutHelper?.attach(this, null)
        autoLayoutHelper?.setRadius(
            AutoLayout.getScale() * 20f,
            AutoLayout.getScale() * 23f,
            AutoLayout.getScale() * 23f,
            AutoLayout.getScale() * 12f
        )
    }

    /**
     * 设置角标数字, 不大于0时隐藏, 大于99时显示99+
     *
     * @param badgeNumber 角标数字
     */
    fun setBadgeNumber(badgeNumber: Int) {
        text = when {
            badgeNumber <= 0 -> ""
            badgeNumber > 99 -> "99+"
            else -> badgeNumber.toString()
        }
        visibility = if (text.isNullOrBlank()) GONE else VISIBLE
    }

    override fun draw(canvas: Canvas?) {
        autoLayoutHelper?.beforeDraw(canvas)
        val paint = Paint().apply {
            color = Color.GRAY
            shader = LinearGradient(
                0f, 0f, 0f, measuredHeight.toFloat(),
                intArrayOf(
                    Color.parseColor("#FD7624"),
                    Color.parseColor("#FE4E07")
                ), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP
            )
        }
        canvas?.drawRect(
            RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat()),
            paint
        )
        super.draw(canvas)
    }
}
