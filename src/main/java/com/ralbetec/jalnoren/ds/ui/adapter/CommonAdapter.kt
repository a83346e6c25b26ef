/*
 * Shows a mixed list of debug items through one RecyclerView adapter: DebugType.typeOf turns each
 * item's class into a view type, and DebugType.createViewHolder builds the holder for that type.
 * Binding resets two view tags and passes the raw item to the holder's bind, and window attach and
 * detach events are passed on to the holder's own hooks.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerMessagesViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerRadioButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerSwitchViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.page.PageWidgetGroupViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetDownloadViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetJsonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetPairViewHolder
import com.ralbetec.jalnoren.ds.utils.ItemViewHelper

class CommonAdapter(items: List<Any>) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Assigning this directly changes what getItemCount and onBindViewHolder read but notifies
     * nothing; updateItems also triggers a full refresh.
     */
    var items: List<Any> = items
    var isExpanded = false
    private var recyclerView: RecyclerView? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder receives this int back, so every type typeOf returns needs a matching
        // case in createViewHolder or the row gets the unknown layout.
        return DebugType.typeOf(items[position])
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(newItems: List<Any>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder= DebugType.createViewHolder(parent, viewType)
        holder.itemView.setTag(R.id.ds_adapter, null)
        holder.itemView.setTag(R.id.ds_adapter_recyclerView, null)
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The holders listed here skip the shared item view preparation
        if (
            holder !is ControllerMessagesViewHolder &&
            holder !is ControllerRadioButtonViewHolder &&
            holder !is ControllerSwitchViewHolder &&
            holder !is PageWidgetGroupViewHolder &&
            holder !is WidgetJsonViewHolder &&
            holder !is WidgetDownloadViewHolder &&
            holder !is WidgetPairViewHolder
        ) {
            // The exclusion is by holder class, so any new holder class gets this preparation
            // unless it is added to the list above.
            ItemViewHelper.prepare(holder.itemView)
        }
        // Both tags are reset on every bind, as they are at creation and recycling, so a reused
        // view never carries tags from a previous item into bind.
        holder.itemView.setTag(R.id.ds_adapter, null)
        holder.itemView.setTag(R.id.ds_adapter_recyclerView, null)
        holder.bind(items[position])
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // This can fire many times for one bind as the row scrolls in and out, always paired with
        // onDetached below.
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.setTag(R.id.ds_adapter,null)
        holder.itemView.setTag(R.id.ds_adapter_recyclerView,null)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }
}
