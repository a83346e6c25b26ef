/*
 * Quick-action panel that lists the page modules from DebugSystemConfig in a single-column grid.
 * showAt refreshes the list, centres the panel on a given point kept inside the parent, and scales
 * it in. hide turns it GONE and calls foldFun, which the owner uses to bring the floating button
 * back. Dragging the panel shifts the floating button's stored position by the same distance, so
 * the button follows on its next restore.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.core.databinding.DsLayoutQuickActionBinding
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter
import com.ralbetec.jalnoren.ds.utils.DsSettings
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

internal class OuickActionLayout(context: Context, attrs: AttributeSet?) :
    AutoRelativeLayout(context, attrs) {

    private val binding = DsLayoutQuickActionBinding.inflate(LayoutInflater.from(context), this, true)
    private var posX = 0f
    private var posY = 0f
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    /**
     * Finger position at the last down, used on release to work out how far the panel was dragged.
     */
    var rawX = 0f
    var rawY = 0f
    private var adapter: CommonAdapter? = null

    var foldFun: (() -> Unit)? = null

    /**
     * The opacity the alpha button steps through; the view's own alpha changes only on the first
     * click.
     */
    var layAlpha = 0f


    init {
        layAlpha = 1f
        if (adapter == null) {
            adapter = CommonAdapter(ArrayList())
            binding.recyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            binding.recyclerView.adapter = adapter
        }
        binding.menuButton.setOnClickListener {
                DebugSystemConfig.showDialog(context)
                hide()
            }
        // Each click lowers the opacity, wrapping back to opaque below 0.3
        binding.alphaButton.setOnClickListener {
                layAlpha -= 0.1f
                if (layAlpha < 0.3f){ layAlpha = 1f }
                alpha = layAlpha
            }
        binding.closeButton.setOnClickListener {
                hide()
            }
    }

    private fun updateAdapter() {
        adapter?.updateItems(DebugSystemConfig.getPageModules())
    }

    /**
     * Visibility and the item list are set first; positioning waits for the post, so that width
     * and height are measured.
     */
    fun showAt(centreX: Float, centreY: Float) {
        visibility = VISIBLE
        updateAdapter()
        post {
            val parentView = parent as ViewGroup
            // width / 2 is integer division before the float subtraction; for example, a 401 px
            // width gives an offset of 200.
            posX = centreX - width / 2
            posY = centreY - height / 2

            // Clamping keeps the whole panel inside the parent; for example, a centre x of 1000
            // with a 400 px width in a 1080 px parent gives 800, which is clamped to 680.
            if (posX < 0) {
                posX = 0f
            } else if (posX > parentView.width - width) {
                posX = (parentView.width - width).toFloat()
            }

            if (posY < 0) {
                posY = 0f
            } else if (posY > parentView.height - height) {
                posY = (parentView.height - height).toFloat()
            }

            translationX = posX
            translationY = posY
            val pvhX = PropertyValuesHolder.ofFloat(SCALE_X, 0f, 1f)
            val pvhY = PropertyValuesHolder.ofFloat(SCALE_Y, 0f, 1f)
            val animation = ObjectAnimator.ofPropertyValuesHolder(this, pvhX, pvhY)
            animation.addListener(ScaleInListener())
            animation.duration = 100
            animation.start()
        }
    }

    fun hide() {
        // The panel is hidden and foldFun is called before the scale-down starts, so the floating
        // button can reappear at once.
        visibility = GONE
        foldFun?.invoke()
        val pvhX = PropertyValuesHolder.ofFloat(SCALE_X, 1f, 0f)
        val pvhY = PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 0f)
        val animation = ObjectAnimator.ofPropertyValuesHolder(this, pvhX, pvhY)
        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                visibility = GONE
                foldFun?.invoke()
            }
        })
        animation.duration = 100
        animation.start()
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                rawX = event.rawX
                rawY = event.rawY
                // Same finger-to-view offset as in FloatingLayout, so the panel moves with the
                // finger.
                touchOffsetX = event.rawX - x
                touchOffsetY = event.rawY - y
            }

            MotionEvent.ACTION_MOVE -> {
                translationX = event.rawX - touchOffsetX
                translationY = event.rawY - touchOffsetY
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Adds the drag distance to the stored floating position; for example, a saved x
                // of 930 dragged 200 px left becomes 730.
                DsSettings.saveFloatX(DsSettings.getFloatX() + event.rawX - rawX)
                DsSettings.saveFloatY(DsSettings.getFloatY() + event.rawY - rawY)
            }
        }
        // Consuming every event keeps the drag gesture on the panel.
        return true
    }

}
