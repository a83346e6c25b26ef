/*
 * Gives list item views built in code a layout before they are added to a RecyclerView.
 */
package com.ralbetec.jalnoren.ds.utils

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

object ItemViewHelper {

    /**
     * 条目视图不带父布局填充，没有布局参数时占满列表宽度
     */
    fun prepare(view: View) {
        // Existing layout params are kept; only views with none get the full width and their
        // content's height.
        if (view.layoutParams == null) {
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
