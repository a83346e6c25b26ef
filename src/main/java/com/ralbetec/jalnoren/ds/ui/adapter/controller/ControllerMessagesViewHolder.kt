/*
 * Binds an info block with a title, a description and the message map as text, one pair per line;
 * a pair with an empty value shows only its key.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import com.ralbetec.jalnoren.ds.base.controller.MessagesControllerData
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerMessagesBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

/**
 * 键-值 信息条目，每对一行
 */
class ControllerMessagesViewHolder(private val binding: DsAdapterControllerMessagesBinding) : BaseViewHolder(binding.root) {

    override fun bindData(data: Any?) {
        if (data is MessagesControllerData) {
            binding.tvTitle.text = data.title
            binding.tvDesc.text = data.description
            // For example, entries a to 1 and b to an empty value give "a: 1" and then "b".
            binding.tvMessages.text = data.getMessageMap().entries.joinToString("\n") { (k, v) ->
                if (v.isEmpty()) k else "$k: $v"
            }
        }
    }
}
