/*
 * Binds three kinds of simple row into the same title and description layout. DebugItem and
 * ButtonWidgetData rows are clickable and run their onClick, while PlainWidgetItem rows only show
 * text.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import com.ralbetec.jalnoren.ds.base.widget.ButtonWidgetData
import com.ralbetec.jalnoren.ds.base.widget.DebugItem
import com.ralbetec.jalnoren.ds.base.widget.PlainWidgetItem
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetButtonBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

/**
 * 调试条目、按钮和纯文字条目：标题和描述，可点击的条目点击执行它的 onClick
 */
class WidgetButtonViewHolder(private val binding: DsItemWidgetButtonBinding) : BaseViewHolder(binding.root) {

    override fun bindData(data: Any?) {
        // Cleared first so that a PlainWidgetItem, or data of any other type, never keeps the
        // click action of the item this view showed before.
        itemView.setOnClickListener(null)
        when (data) {
            is DebugItem -> {
                binding.tvTitle.text = data.title
                binding.tvDesc.text = data.desc
                itemView.setOnClickListener { data.onClick() }
            }
            is ButtonWidgetData -> {
                binding.tvTitle.text = data.title
                // ButtonWidgetData has no description, so the old description is blanked.
                binding.tvDesc.text = ""
                itemView.setOnClickListener { data.onClick() }
            }
            is PlainWidgetItem -> {
                binding.tvTitle.text = data.title
                binding.tvDesc.text = data.desc
            }
        }
    }
}
