/*
 * Shows a titled JSON block for a JSON widget item, handing the string to a JSON view and keeping
 * the row visible even when that view rejects the text.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.widget

import android.view.View
import com.ralbetec.jalnoren.ds.base.widget.JsonWidgetData
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterWidgetJsonBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

class WidgetJsonViewHolder(private val binding: DsAdapterWidgetJsonBinding) : BaseViewHolder(binding.root) {
    override fun bind(data: Any?) {
        super.bind(data)
        if (data is JsonWidgetData) {
            binding.tvTitle.text = data.title
            // A null json leaves the JSON view as it was; a string that throws while being set is
            // only printed, and the title and layout are still made visible.
            data.json?.let {
                try {
                    binding.jsonView.setJsonString(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            binding.jsonLayout.visibility = View.VISIBLE
            binding.tvTitle.visibility = View.VISIBLE
        }
    }
}
