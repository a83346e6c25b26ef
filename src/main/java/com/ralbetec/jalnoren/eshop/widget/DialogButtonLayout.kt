/*
 * Hosts a full-size DialogButtonView and paints that view's drop shadow onto its own canvas before
 * drawing its children, so the shadow lies beneath the button face.
 */
package com.ralbetec.jalnoren.eshop.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

class DialogButtonLayout : AutoRelativeLayout {
    private val buttonView = DialogButtonView(getContext())

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Without this the layout's own draw would be skipped and no shadow drawn.
        setWillNotDraw(false)
        clipToPadding = false
        clipChildren = false
        addView(
            buttonView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )
    }

    override fun draw(canvas: Canvas) {
        // The shadow is moved down by shadowOffset, past the layout's bottom edge.
        buttonView.drawShadow(canvas, width.toFloat(), height.toFloat())
        super.draw(canvas)
    }
}
