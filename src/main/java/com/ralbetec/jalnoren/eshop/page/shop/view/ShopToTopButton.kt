/*
 * Slides a rounded shadow box in and out horizontally. It starts hidden at a translationX of 400
 * scaled units; show animates it to 110 and hide back to 400, each over 300 ms.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.eshop.R
import com.taldavex.magina.autolayout.util.ViewLayouts

class ShopToTopButton : RelativeLayout {
    private var shownX = ViewLayouts.scaleSize(110)
    private var hiddenX = ViewLayouts.scaleSize(400)

    /**
     * Looked up lazily, so it resolves only after the constructor has inflated the layout.
     */
    private val boxView: AutoRoundShadowView by lazy {
        findViewById<AutoRoundShadowView>(R.id.box)
    }

    private val boxView_: AutoRoundShadowView
        get() = boxView

    var animator: ObjectAnimator? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.layout_to_top, this)
        boxView_.translationX = hiddenX
    }

    private fun animateTranslationX(moveX: Float) {
        if (boxView_.translationX == moveX) {
            return
        }
        // Cancelling first lets a reversal start from the current offset: hiding midway at 250
        // animates from 250 to 400.
        animator?.cancel()
        animator = ObjectAnimator.ofFloat(boxView_, "translationX", boxView_.translationX, moveX)
        animator!!.duration = 300L
        animator!!.start()
    }

    fun show() {
        animateTranslationX(shownX)
    }

    fun hide() {
        animateTranslationX(hiddenX)
    }
}
