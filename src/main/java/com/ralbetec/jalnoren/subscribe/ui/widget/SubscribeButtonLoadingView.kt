/*
 * Draws two circular dots side by side that slide toward each other, cross, and return, forever,
 * as a small loading indicator. initView builds both dots and two TranslateAnimation objects from
 * styled attributes or defaults, and the animations are reused every time they start. Animation is
 * driven only by visibility: onVisibilityChanged starts the dots when visible and clears them
 * otherwise, and detaching from the window also clears them.
 */
package com.ralbetec.jalnoren.subscribe.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.subscribe.R
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.taldavex.magina.autolayout.widget.AutoLinearLayout

class SubscribeButtonLoadingView : AutoLinearLayout {
    private var leftDot: AutoRoundImageView? = null
    private var rightDot: AutoRoundImageView? = null
    private var animatorLeft: TranslateAnimation? = null
    private var animatorRight: TranslateAnimation? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    /**
     * 隐藏加载框
     */
    private fun hideLoading() {
        leftDot?.clearAnimation()
        rightDot?.clearAnimation()
    }

    /**
     * 初始化View
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Defaults used when no attributes are given; each attribute read below falls back to the
        // same default.
        var mDotColor: Int = ContextCompat.getColor(context, R.color.subs_dot)  //默认颜色
        var mDotRadius: Int = ViewLayouts.toPixelsScaled(24f)
        var mDotOffset: Float = ViewLayouts.scaleFloat(280f)
        var mDotDuration: Int = 2000
        //获取自定义属性
        if (attrs != null) {
            val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.SubscribeButtonLoadingView
            )
            mDotColor = array.getColor(
                R.styleable.SubscribeButtonLoadingView_dot_color,
                ContextCompat.getColor(context, R.color.subs_dot)
            )
            // Read with getInteger, so the attribute must be a plain integer rather than a
            // dimension; it is used as both the width and the height of each dot.
            mDotRadius = array.getInteger(
                R.styleable.SubscribeButtonLoadingView_dot_radius,
                ViewLayouts.toPixelsScaled(24f)
            )
            mDotOffset = array.getFloat(
                R.styleable.SubscribeButtonLoadingView_dot_offset,
                ViewLayouts.scaleFloat(280f)
            )
            mDotDuration = array.getInteger(R.styleable.SubscribeButtonLoadingView_dot_duration, 2000)
        }

        //初始化圆点
        var params: LinearLayout.LayoutParams
        leftDot = AutoRoundImageView(context)
        leftDot?.setBackgroundColor(mDotColor)
        // The two dots differ only in alpha (0.9 for the left, 0.6 for the right) and in their
        // start margin.
        leftDot?.alpha = 0.9f
        // Half the side length is passed, so with a side of 24 the value is 12.
        leftDot?.setRound(0.5f * mDotRadius)
        params = LinearLayout.LayoutParams(mDotRadius, mDotRadius)
        params.marginStart = 0
        this.addView(leftDot, params)

        rightDot = AutoRoundImageView(context)
        rightDot?.setBackgroundColor(mDotColor)
        rightDot?.alpha = 0.6f
        rightDot?.setRound(0.5f * mDotRadius)
        params = LinearLayout.LayoutParams(mDotRadius, mDotRadius)
        // The right dot starts one offset further right than the left dot, which is the same
        // distance each animation travels.
        params.marginStart = mDotOffset.toInt()
        this.addView(rightDot, params)
        //初始化动画
        animatorLeft = TranslateAnimation(
            0f,
            mDotOffset,
            0f,
            0f
        )
        animatorLeft?.setDuration(mDotDuration.toLong())
        animatorLeft?.setRepeatCount(Animation.INFINITE)
        animatorLeft?.setRepeatMode(Animation.REVERSE)

        animatorRight = TranslateAnimation(
            0f,
            -mDotOffset,
            0f,
            0f
        )
        animatorRight?.setDuration(mDotDuration.toLong())
        animatorRight?.setRepeatCount(Animation.INFINITE)
        animatorRight?.setRepeatMode(Animation.REVERSE)
    }

    /**
     * 显示加载框
     */
    private fun showLoading() {
        // The animation is cleared first so that a repeated show restarts the dots from their
        // starting positions instead of continuing mid-way.
        animatorLeft?.also {
            leftDot?.clearAnimation()
            leftDot?.startAnimation(it)
        }

        animatorRight?.also {
            rightDot?.clearAnimation()
            rightDot?.startAnimation(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only onVisibilityChanged restarts the dots, so after a reattach they stay still until
        // visibility changes again.
        hideLoading()
    }

    override fun onVisibilityChanged(
        changedView: View,
        visibility: Int
    ) {
        super.onVisibilityChanged(changedView, visibility)
        // The visibility argument belongs to changedView, which may be an ancestor of this view
        // rather than the view itself.
        if (visibility == VISIBLE) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * 设置圆点颜色
     */
    fun setDotColor(dotColor: Int) {
        // Only the background color is replaced; each dot keeps its own alpha.
        leftDot?.setBackgroundColor(dotColor)
        rightDot?.setBackgroundColor(dotColor)
    }
}
