/*
 * Draggable floating button whose position is stored through DsSettings. A single tap folds it: it
 * shrinks to nothing in 100 ms, turns GONE, and then calls unfoldFun, so the owner decides what
 * opens next. unfold scales it back only while folded is set, after restorePosition places it
 * again. The folded flag stops repeated fold or unfold calls from restarting the animations.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.ds.core.databinding.DsLayoutFloatingBinding
import com.ralbetec.jalnoren.ds.utils.DsSettings

internal class FloatingLayout : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val binding =
        DsLayoutFloatingBinding.inflate(LayoutInflater.from(context), this, true)
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    var unfoldFun: (() -> Unit)? = null
    /**
     * Picks out a tap from the same event stream that drives dragging, so a tap and a drag share
     * onTouchEvent.
     */
    private val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
                Log.e("MoveLayout", "Click detected")
                fold()
                return true
            }
        })

    fun unfold() {
        if (folded.not()) {
            return
        }
        restorePosition()
        folded = false
        visibility = VISIBLE
        val pvhX = PropertyValuesHolder.ofFloat(SCALE_X, 0f, 1f)
        val pvhY = PropertyValuesHolder.ofFloat(SCALE_Y, 0f, 1f)
        val animation = ObjectAnimator.ofPropertyValuesHolder(this, pvhX, pvhY)
        animation.duration = 100
        animation.start()
    }

    private var folded = false
    private var savedTranslationX = 0f
    private var savedTranslationY = 0f
    private fun fold() {
        if (folded) {
            return
        }
        folded = true
        savedTranslationX = translationX
        savedTranslationY = translationY
        val pvhX = PropertyValuesHolder.ofFloat(SCALE_X, 1f, 0f)
        val pvhY = PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 0f)
        val animation = ObjectAnimator.ofPropertyValuesHolder(this, pvhX, pvhY)
        // unfoldFun runs only once the shrink ends, so the owner acts after the button is fully
        // gone.
        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                visibility = GONE
                unfoldFun?.invoke()
            }
        })
        animation.duration = 100
        animation.start()
    }

    fun restorePosition() {
        // Posted so that the parent's size and this view's size are measured before they are used.
        post {
            val parentView = parent as ViewGroup
            var x = DsSettings.getFloatX()
            var y = DsSettings.getFloatY()
            // Fall back to the right edge when the saved position is unset or off screen
            if (x <= 0f || x > parentView.width - width / 2f) {
                // For example, with a 1080 px parent and a 150 px button, a saved x of 1100
                // exceeds 1005 and becomes 930. An x of exactly 0 also counts as unset, so it is
                // reset the same way.
                x = (parentView.width - width).toFloat()
                DsSettings.saveFloatX(x)
            }
            translationX = x
            if (y <= 0f || y > parentView.height - height / 2f) {
                // The fallback height sits three button heights above the bottom; for example,
                // 1920 - 3 × 150 = 1470.
                y = (parentView.height - height * 3f)
                DsSettings.saveFloatY(y)
            }
            translationY = y
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event is fed to the detector first, so a tap is recognised even though the drag
        // handling below also sees it.
        gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps the distance between the finger and the view's x so the view does not jump
                // under the finger while dragging.
                touchOffsetX = event.rawX - x
                touchOffsetY = event.rawY - y
            }

            MotionEvent.ACTION_MOVE -> {
                translationX = event.rawX - touchOffsetX
                translationY = event.rawY - touchOffsetY
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Persisting on every up, taps included, is what lets restorePosition put the
                // button back where it was left.
                DsSettings.saveFloatX(translationX)
                DsSettings.saveFloatY(translationY)
            }

        }
        // Claiming every event keeps the whole gesture coming to this view.
        return true
    }

}
