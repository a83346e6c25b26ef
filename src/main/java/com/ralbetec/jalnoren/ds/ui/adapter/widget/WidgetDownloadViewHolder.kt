/*
 * Binds a download row that shows its title and url; a click calls onDownload on the data.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import com.ralbetec.jalnoren.ds.base.widget.DownloadWidgetData
import com.ralbetec.jalnoren.ds.core.databinding.DsItemWidgetDownloadBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

/**
 * 下载条目：标题和地址，点击开始下载
 */
class WidgetDownloadViewHolder(private val binding: DsItemWidgetDownloadBinding) : BaseViewHolder(binding.root) {

    override fun bindData(data: Any?) {
        if (data is DownloadWidgetData) {
            binding.tvTitle.text = data.title
            binding.tvDesc.text = data.url
            itemView.setOnClickListener { data.onDownload() }
        }
    }
}
