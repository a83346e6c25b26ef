/*
 * Binds one network log entry: its tags, a summary line built from the request's method, address
 * and time in milliseconds, and the response text. Tapping opens JsonFormatDialog with the whole
 * netLogging object.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterNetLogBinding
import com.ralbetec.jalnoren.ds.database.data.LogEntry
import com.ralbetec.jalnoren.ds.dialog.JsonFormatDialog
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.TagManager

/**
 * 网络日志：方法、地址、耗时和响应内容，点击以 JSON 查看整条请求
 */
class NetLogViewHolder(private val binding: DsAdapterNetLogBinding) : BaseViewHolder(binding.root) {

    override fun bindData(data: Any?) {
        if (data is LogEntry) {
            TagManager.bindTags(binding.rvTags, null, data.getAllTags())
            val netLogging = data.netLogging
            // For example, method GET, path /list and a time of 120 give "GET /list 120ms".
            binding.tvUrl.text = "${netLogging.method} ${netLogging.url} ${netLogging.timeConsuming}ms"
            binding.tvContent.text = netLogging.responseContent
            itemView.setOnClickListener {
                JsonFormatDialog(it.context, netLogging).show()
            }
        }
    }
}
