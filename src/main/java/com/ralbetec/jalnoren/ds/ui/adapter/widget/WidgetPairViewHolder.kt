/*
 * Binds a key and its value into two text views.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import com.ralbetec.jalnoren.ds.base.widget.PairWidgetData
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterWidgetPairBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

/**
 * 名称-值
 */
class WidgetPairViewHolder(private val binding: DsAdapterWidgetPairBinding) : BaseViewHolder(binding.root) {

    override fun bindData(data: Any?) {
        if (data is PairWidgetData) {
            binding.tvKey.text = data.key
            binding.tvValue.text = data.value
        }
    }
}
