/*
 * Binds a single-choice controller item: title and description, a refresh button, and a
 * collapsible vertical list of options. The options come from a map whose keys are the option
 * names and whose values are their descriptions. One TagAdapter per RecyclerView is kept in its
 * tag and refilled on each bind. Whether the list is open is kept on the ControllerRadioButton
 * itself, so it survives rebinding.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.base.controller.ControllerRadioButton
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerRadioButtonBinding
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder

/**
 * ds 控制面板中单选项的 ViewHolder
 */
class ControllerRadioButtonViewHolder(
        private val binding: DsAdapterControllerRadioButtonBinding
) : BaseViewHolder(binding.root) {

    /**
     * 点击条目可展开或收起选项列表
     */
    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data is ControllerRadioButton) {
            // Set before the adapter code below reads it, as the lateinit field requires.
            radioDatas = data.radioDatas
            binding.tvTitle.text = data.title
            binding.tvDesc.text = data.description

            // Reuses the adapter from an earlier bind of this view, giving it the new options and
            // controller.
            if (binding.rvTags.tag != null && binding.rvTags.tag is BaseAdapter<*>) {
                tagAdapter = binding.rvTags.tag as TagAdapter
            }
            tagAdapter?.let {
                it.updateData(radioDatas, data)
            } ?: run {
                val adapter = TagAdapter(radioDatas).apply {
                    controller = data
                }
                tagAdapter = adapter
                binding.rvTags.layoutManager =
                        LinearLayoutManager(binding.rvTags.context, RecyclerView.VERTICAL, false)
                binding.rvTags.adapter = adapter
                binding.rvTags.tag = adapter
            }


            // After the controller refreshes, every row is redrawn.
            binding.rlRefresh.setOnClickListener {
                data.refresh()
                tagAdapter?.notifyDataSetChanged()
            }
            itemView.setOnClickListener{
                //展开收起
                data.unfold = !data.unfold
                setExpanded(data.unfold)
            }
            // Applies the stored state on every bind, not only after a click.
            setExpanded(data.unfold)
        }
    }

    //展开或者收起
    fun setExpanded(isUnfold: Boolean) {
        binding.llTagContainer.visibility = if (isUnfold) View.VISIBLE else View.GONE
    }

    lateinit var radioDatas: MutableMap<String, String>
    var tagAdapter: TagAdapter? = null

    /**
     * Rows are the map's keys in its iteration order. Each row's description is looked up from
     * radioDatas by key.
     */
    class TagAdapter(var radioDatas: MutableMap<String, String>) :
        BaseAdapter<String>(
            R.layout.ds_adapter_controller_radio_button_item,
            radioDatas.keys.toMutableList()
        ) {
        var controller: ControllerRadioButton? = null

        fun updateData(
            radioDatas: MutableMap<String, String>,
            controllerRadioButton: ControllerRadioButton
        ) {
            // The map is replaced before the key list, so convert never looks up keys in a map
            // that does not match them.
            this.radioDatas = radioDatas
            setData(radioDatas.keys.toMutableList())
            controller = controllerRadioButton
        }

        override fun convert(
                holder: com.ralbetec.jalnoren.ds.base.BaseViewHolder,
                item: String
        ) {
            holder.itemView.setOnClickListener {
                controller?.let {
                    // Reports the row position, its key and its description, with "" if the key
                    // has no value.
                    it.onItemSelected(holder.layoutPosition, item, radioDatas[item] ?: "")
                }
                // Redraws all rows so the highlight follows controller.selectedIndex.
                notifyDataSetChanged()
            }
            holder.itemView.findViewById<TextView>(R.id.tvItemName).text = item
            holder.itemView.findViewById<TextView>(R.id.tvItemDes).text = radioDatas[item]
            // A row is highlighted when its layout position equals selectedIndex. With no
            // controller, every row uses the normal colors.
            if (controller != null && (holder.layoutPosition == controller!!.selectedIndex)) {
                holder.itemView.findViewById<TextView>(R.id.tvItemName)
                        .setTextColor(holder.itemView.resources.getColor(R.color.ds_color_text_custom1))
                holder.itemView.findViewById<TextView>(R.id.tvItemDes)
                        .setTextColor(holder.itemView.resources.getColor(R.color.ds_color_text_custom2))
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvItemName)
                        .setTextColor(holder.itemView.resources.getColor(R.color.ds_color_text1))
                holder.itemView.findViewById<TextView>(R.id.tvItemDes)
                        .setTextColor(holder.itemView.resources.getColor(R.color.ds_color_text2))
            }
        }

    }

}
