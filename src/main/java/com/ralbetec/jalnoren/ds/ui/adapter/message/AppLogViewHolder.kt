/*
 * Binds one app log entry: its tags, its message text with keyword highlighting through
 * TagManager, and its text color, which is the mark color when LogMarkManager.isMarked is true.
 * Tapping opens JsonFormatDialog with the message split by JsonHelper.string2Lines, so lines
 * holding JSON objects or arrays show as JSON.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterLogBinding
import com.ralbetec.jalnoren.ds.database.data.LogEntry
import com.ralbetec.jalnoren.ds.dialog.JsonFormatDialog
import com.ralbetec.jalnoren.ds.manager.JsonHelper
import com.ralbetec.jalnoren.ds.manager.LogMarkManager
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.TagManager

/**
 * 应用日志：标签（时间、类型、标签）和日志内容，点击以 JSON 查看内容的各行
 */
class AppLogViewHolder(private val binding: DsAdapterLogBinding) : BaseViewHolder(binding.root) {

    override fun bindData(data: Any?) {
        if (data is LogEntry) {
            TagManager.bindTags(binding.rvTags, null, data.getAllTags())
            TagManager.highlightKeyword(binding.tvContent, data.messages)
            val marked = LogMarkManager.isMarked(data)
            // Set on every bind, so a recycled row never keeps the mark color from an earlier
            // entry; when marking is off, every entry uses the normal color.
            binding.tvContent.setTextColor(itemView.resources.getColor(if (marked) R.color.ds_color_mark else R.color.ds_color_text1))
            itemView.setOnClickListener {
                JsonFormatDialog(it.context, JsonHelper.string2Lines(data.messages)).show()
            }
        }
    }
}
