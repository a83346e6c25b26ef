/*
 * Binds one debug page into a collapsible group row: a title, an optional description, an enable
 * checkbox and a nested three-column grid of the page's option items. The grid adapter is stored
 * in the nested list's view tag, so a recycled row updates the adapter it already has instead of
 * building a new one. Whether the group is unfolded is kept on the page object itself, so each
 * bind restores it.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.page

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralbetec.jalnoren.ds.base.BaseMapAdapter
import com.ralbetec.jalnoren.ds.base.page.DebugPage
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterPageWidgetGroupBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter
import com.ralbetec.jalnoren.ds.utils.DsSettings

class PageWidgetGroupViewHolder(private val binding: DsAdapterPageWidgetGroupBinding) : BaseViewHolder(binding.root) {

    var adapter: CommonAdapter? = null

    /**
     * Only the content area is toggled; the header row with name and checkbox stays visible either
     * way.
     */
    fun updateVisibility(unfold: Boolean) {
        binding.contentLayout.visibility = if (unfold) View.VISIBLE else View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun bind(data: Any?) {
        super.bind(data)
        if (data is DebugPage) {
            binding.tvName.text = data.title

            // Example: desc "net" shows as "(net)"; a null or empty desc is passed through
            // unchanged, so no empty "()" appears.
            if (!data.desc.isNullOrEmpty()) {
                binding.tvDesc.text = "(" + data.desc + ")"
            } else {
                binding.tvDesc.text = data.desc
            }

            // Reuse the adapter already attached to this recycled view
            val tag = binding.rvWidgets.tag
            if (tag != null && tag is BaseMapAdapter<*>) {
                adapter = binding.rvWidgets.tag as CommonAdapter
            }

            // The first bind on a view creates the adapter, grid layout and tag together; later
            // binds only swap the item list.
            if (adapter == null) {
                adapter = CommonAdapter(data.optionItems)
                adapter?.isExpanded = true
                binding.rvWidgets.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                binding.rvWidgets.adapter = adapter
                binding.rvWidgets.tag = adapter
            } else {
                adapter!!.updateItems(data.optionItems)
            }

            // The fold state is flipped on the data object, not the view, so it follows the page
            // when the row is recycled.
            itemView.setOnClickListener {
                data.isUnfold = !data.isUnfold
                updateVisibility(data.isUnfold)
            }
            // The checked state is set before the new listener is attached; the old listener from
            // a previous bind is detached first so this assignment writes nothing.
            binding.cbEnabled.setOnCheckedChangeListener(null)
            // The checked state is read per page, but the listener saves it keyed by the page
            // title.
            binding.cbEnabled.isChecked = DsSettings.isPageEnabled(data)
            binding.cbEnabled.setOnCheckedChangeListener { _, isChecked ->
                DsSettings.setPageEnabled(data.title, isChecked)
            }

            updateVisibility(data.isUnfold)
        }
    }
}
