/*
 * Binds a title and a switch whose state comes from isChecked and goes back through setChecked
 * when the user flips it.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import com.ralbetec.jalnoren.ds.base.widget.SwitchWidgetData
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetSwitchBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

/**
 * 开关样式的调试条目
 */
class WidgetSwitchViewHolder(private val binding: DsItemWidgetSwitchBinding) : BaseViewHolder(binding.root) {

    override fun bindData(data: Any?) {
        if (data is SwitchWidgetData) {
            binding.tvTitle.text = data.title
            // Removing the listener first keeps the isChecked assignment on a recycled view from
            // calling setChecked on the previous item.
            binding.switchView.setOnCheckedChangeListener(null)
            binding.switchView.isChecked = data.isChecked
            binding.switchView.setOnCheckedChangeListener { _, isChecked ->
                data.setChecked(isChecked)
            }
        }
    }
}
