/*
 * Binds a row with a title that, when tapped, calls showDialog on its data with the tapped view's
 * context.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.dialog

import com.ralbetec.jalnoren.ds.base.base.DialogData
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterDialogBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

/**
 * 点击打开弹窗的条目
 */
class DialogViewHolder(private val binding: DsAdapterDialogBinding) : BaseViewHolder(binding.root) {

    override fun bindData(data: Any?) {
        if (data is DialogData) {
            binding.tvTitle.text = data.title
            itemView.setOnClickListener { data.showDialog(it.context) }
        }
    }
}
