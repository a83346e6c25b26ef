/*
 * Binds a menu row that shows the title and all menus joined by " / ". Tapping opens a list dialog
 * of the menus and passes the chosen index and its text to onMenuSelected.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import android.app.AlertDialog
import com.ralbetec.jalnoren.ds.base.widget.MenuWidgetData
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetMenuBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

/**
 * 菜单：点击列出选项，选中后交给 onMenuSelected
 */
class WidgetMenuViewHolder(private val binding: DsItemWidgetMenuBinding) : BaseViewHolder(binding.root) {

    override fun bindData(data: Any?) {
        if (data is MenuWidgetData) {
            binding.tvTitle.text = data.title
            binding.tvMenu.text = data.menus.joinToString(" / ")
            itemView.setOnClickListener {
                // data.menus is read when the dialog opens, so which always indexes the list the
                // user saw.
                AlertDialog.Builder(it.context)
                    .setTitle(data.title)
                    .setItems(data.menus.toTypedArray()) { _, which -> data.onMenuSelected(which, data.menus[which]) }
                    .show()
            }
        }
    }
}
