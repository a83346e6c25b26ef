/*
 * Binds an icon menu item into an IconMenuLayout: the icon, the title, and an alpha of 0.4 for an
 * unchecked ToggleMenuItem or 1 for every other item.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import com.ralbetec.jalnoren.ds.data.ActionMenuItem
import com.ralbetec.jalnoren.ds.data.ToggleMenuItem
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.widget.IconMenuLayout

/**
 * 图标菜单项；开关菜单项关闭时半透明
 */
class IconMenuViewHolder(private val layout: IconMenuLayout) : BaseViewHolder(layout) {

    override fun bindData(data: Any?) {
        if (data is ActionMenuItem) {
            layout.ivIcon.setImageResource(data.icon)
            layout.tvTitle.text = data.title
            layout.alpha = if (data is ToggleMenuItem && !data.isChecked) 0.4f else 1f
            layout.setOnClickListener {
                data.onClick()
                // Rebinds after onClick so a toggle's new state shows at once; for example, going
                // from checked to unchecked drops the alpha to 0.4.
                bindData(data)
            }
        }
    }
}
