/*
 * Fires a one-shot exposure callback once its view is attached, visible, focused and has a visible
 * area on screen. The owning view forwards its attach, detach, visibility and focus events here,
 * and each event runs the check again. refreshData re-arms the callback for new data.
 */
package com.ralbetec.jalnoren.eshop.utils

import android.graphics.Rect
import android.view.View

/**
 * Decides when a view has been shown: attached, visible, in a focused window and at least partly
 * on screen. onExposure runs once per data until refreshData resets it.
 */
class ExposureHandler(private val view: View, private val onExposure: () -> Unit) {
    private var attached = false
    private var visible = false
    private var focused = false
    private var recorded = false

    fun refreshData() {
        recorded = false
        check()
    }

    fun onAttachedToWindow() {
        attached = true
        focused = view.hasWindowFocus()
        check()
    }

    fun onDetachedFromWindow() {
        attached = false
    }

    fun onVisibilityAggregated(isVisible: Boolean) {
        visible = isVisible
        check()
    }

    fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        focused = hasWindowFocus
        check()
    }

    private fun check() {
        // Quick check first, then the on-screen rect is tested after a post, once layout has run;
        // recorded, attached and visible are tested again there because they may have changed in
        // between.
        if (recorded || !attached || !visible || !focused) return
        view.post {
            if (!recorded && attached && visible && view.getGlobalVisibleRect(Rect())) {
                recorded = true
                onExposure()
            }
        }
    }
}
