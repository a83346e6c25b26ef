/*
 * Supplies a round white countdown badge for an ad's skip control and places it in the container's
 * top-end corner. getSkipViewLayout creates the TextView that handleCountdown later writes into,
 * so countdown updates before that call are dropped by the null-safe access. Each call replaces
 * the stored view. getLayoutParams picks params matching the container type and zeroes their
 * margins.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.plugin.adbase.R
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.ad.core.IBaseSkipView
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.taldavex.magina.autolayout.util.LayoutUtil

class WelcomeInsertSkipView : IBaseSkipView {

    /**
     * This is the only reference to the badge; handleCountdown writes the remaining seconds into
     * it.
     */
    private var timeView: TextView? = null

    override fun getSkipViewLayout(context: Context?): View? {
        timeView = TextView(context)
        // The badge is 98 units square with a radius of 49, so the white background is a circle
        // the same size as the close button in the native render view.
        timeView?.width = LayoutUtil.unit2Px(98f)
        timeView?.height = LayoutUtil.unit2Px(98f)
        timeView?.gravity = Gravity.CENTER
        timeView?.setTextColor(UIUtil.getColor(R.color.close_text_color))
        LayoutUtil.adapterTextSize(timeView, 56)
        ShapeBuilder.create().solid(R.color.white).radius(98 / 2f).build(timeView)
        return timeView
    }

    override fun handleCountdown(second: Int) {
        // Shows the raw second count with no formatting.
        timeView?.text = second.toString()
    }

    override fun getLayoutParams(container: ViewGroup?): ViewGroup.LayoutParams? {
        var layoutParams: ViewGroup.MarginLayoutParams? = null
        // Only RelativeLayout, FrameLayout and LinearLayout containers are matched; any other
        // container, or null, yields null.
        when (container) {
            is RelativeLayout -> {
                layoutParams =
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The two rules together pin the badge to the top-end corner.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            }

            is FrameLayout -> {
                layoutParams =
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.END or Gravity.TOP
            }

            is LinearLayout -> {
                layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.END or Gravity.TOP
            }
        }

        // Margins are cleared so the badge sits flush against that corner.
        layoutParams?.apply {
            leftMargin = 0
            topMargin = 0
            rightMargin = 0
            bottomMargin = 0
        }
        return layoutParams
    }
}
