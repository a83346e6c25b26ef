/*
 * Binds a title, a description and a switch whose checked state is read from isEntryVisible and is
 * written back through setEntryVisible when the user flips it.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import com.ralbetec.jalnoren.ds.base.controller.SwitchControllerData
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerSwitchBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

/**
 * 开关条目
 */
class ControllerSwitchViewHolder(private val binding: DsAdapterControllerSwitchBinding) : BaseViewHolder(binding.root) {

    override fun bindData(data: Any?) {
        if (data is SwitchControllerData) {
            binding.tvTitle.text = data.title
            binding.tvDesc.text = data.description
            // Without removing the old listener, setting isChecked on a recycled view would fire
            // that listener and write this state into the previously bound item.
            binding.switchView.setOnCheckedChangeListener(null)
            binding.switchView.isChecked = data.isEntryVisible()
            binding.switchView.setOnCheckedChangeListener { _, isChecked ->
                data.setEntryVisible(isChecked)
            }
        }
    }
}
