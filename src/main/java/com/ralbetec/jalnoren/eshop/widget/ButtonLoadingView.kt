/*
 * Shows a loading indicator of two dots, inflated from a layout, that slide in opposite
 * directions. startAnimation builds one AnimatorSet that moves the left dot right and the right
 * dot left by the same scaled distance, back and forth without end; stopAnimation cancels it. Both
 * are driven from visibility changes. Each start first cancels the previous set, so only one runs
 * at a time.
 */
package com.ralbetec.jalnoren.eshop.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.ralbetec.jalnoren.eshop.R
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

class ButtonLoadingView : AutoRelativeLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflation must come before the lookups, since the lateinit dot fields are read by
        // startAnimation.
        inflate(context, R.layout.layout_button_loading, this)
        dotLeft = findViewById(R.id.dot_left)
        dotRight = findViewById(R.id.dot_right)
    }

    private lateinit var dotLeft: View
    private lateinit var dotRight: View
    private var animatorSet: AnimatorSet? = null
    fun stopAnimation() {
        if (animatorSet != null) {
            animatorSet?.cancel()
            animatorSet = null
        }
    }

    @SuppressLint("Recycle")
    fun startAnimation() {
        // Cancelling before rebuilding stops two sets from animating the same dots when the view
        // becomes visible twice.
        if (animatorSet != null) {
            animatorSet?.cancel()
            animatorSet = null
        }
        val animatorLeft = ObjectAnimator.ofFloat(
            dotLeft, "translationX", 0f, ViewLayouts.scaleSize(125)
        )
        animatorLeft.interpolator = LinearInterpolator()
        animatorLeft.duration = 1500
        animatorLeft.repeatCount = ValueAnimator.INFINITE
        // REVERSE with INFINITE makes each dot go out over 1500 ms and back over 1500 ms, forever.
        animatorLeft.repeatMode = ValueAnimator.REVERSE


        val animatorRight = ObjectAnimator.ofFloat(
            dotRight, "translationX", 0f, -ViewLayouts.scaleSize(125)
        )
        animatorRight.interpolator = LinearInterpolator()
        animatorRight.duration = 1500
        animatorRight.repeatCount = ValueAnimator.INFINITE
        animatorRight.repeatMode = ValueAnimator.REVERSE
        animatorSet = AnimatorSet()
        animatorSet?.playTogether(
            animatorLeft,
            animatorRight
        )
        animatorSet?.start()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Any non-visible state, INVISIBLE as well as GONE, stops the loop so it does not keep
        // running off screen.
        if (visibility == View.VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }
}
