/*
 * Builds an icon menu item view in code: a vertical, centered layout with a square icon above a
 * small title, ready to serve as a RecyclerView item.
 */
package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.core.R

/**
 * 图标菜单项的视图：上图标、下文字
 */
class IconMenuLayout(context: Context) : LinearLayout(context) {
    val ivIcon = ImageView(context)
    val tvTitle = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // RecyclerView.LayoutParams let the view serve as an item without inflating it against a
        // parent; it takes the full width and its content's height.
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Pixels, not dp.
        setPadding(4, 8, 4, 8)
        // 28 dp converted to pixels; for example, 84 on a display with density 3.
        val size = (28 * resources.displayMetrics.density).toInt()
        addView(ivIcon, LayoutParams(size, size))
        tvTitle.setTextColor(resources.getColor(R.color.ds_color_text_light))
        tvTitle.textSize = 10f
        addView(tvTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
