/*
 * Binds one ad-debug button: it shows the name and uses onClick as the whole item's click
 * listener, replacing any listener from an item bound before.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.ad

import com.ralbetec.jalnoren.ds.base.ad.AdItemData
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterAdItemBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

/**
 * 广告调试按钮
 */
class AdItemViewHolder(private val binding: DsAdapterAdItemBinding) : BaseViewHolder(binding.root) {

    override fun bindData(data: Any?) {
        if (data is AdItemData) {
            binding.tvTitle.text = data.name
            itemView.setOnClickListener(data.onClick)
        }
    }
}
