/*
 * Listeners for the entrance layout's animations. When the bottom message finishes sliding in,
 * control passes to EntranceLayout.hideBottomBar; when it finishes sliding out, the
 * tvBottomMessage view is hidden; and a canceled scale-up snaps its target back to full size.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

/**
 * 底部消息条滑入后，按时收起
 */
internal class SlideInListener(private val layout: EntranceLayout) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        layout.hideBottomBar()
    }
}

/**
 * 底部消息条滑出后隐藏
 */
internal class SlideOutListener(private val layout: EntranceLayout) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        layout.findViewById<View>(com.ralbetec.jalnoren.ds.core.R.id.tvBottomMessage).visibility = View.GONE
    }
}

/**
 * 快捷面板放大动画被取消时直接恢复原大小
 */
internal class ScaleInListener : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        // Requires an ObjectAnimator whose target is a View; any other animator makes these casts
        // throw.
        val view = (animation as ObjectAnimator).target as View
        // Scale 1 is the view's normal size, so a canceled scale-up does not leave the view partly
        // grown.
        view.scaleX = 1f
        view.scaleY = 1f
    }
}
