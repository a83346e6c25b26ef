/*
 * Binds an ad-debug group: the description and, when the group is expanded, one button for each
 * name and listener from getButtons. Tapping the description flips isExpanded on the data and
 * rebinds this holder directly, so the state survives scrolling without notifying the adapter.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.ad

import android.widget.Button
import com.ralbetec.jalnoren.ds.base.ad.AdGroupData
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterAdListBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

/**
 * 广告调试分组：描述和它的按钮，点击描述展开或收起按钮
 */
class AdGroupViewHolder(private val binding: DsAdapterAdListBinding) : BaseViewHolder(binding.root) {

    override fun bindData(data: Any?) {
        if (data is AdGroupData) {
            binding.tvDesc.text = data.des
            // Cleared first so that rebinding, on a toggle or on recycling, never leaves duplicate
            // or stale buttons.
            binding.llButtons.removeAllViews()
            if (data.isExpanded) {
                for ((name, listener) in data.getButtons()) {
                    val button = Button(itemView.context)
                    button.text = name
                    button.setOnClickListener(listener)
                    binding.llButtons.addView(button)
                }
            }
            binding.tvDesc.setOnClickListener {
                data.isExpanded = !data.isExpanded
                bindData(data)
            }
        }
    }
}
