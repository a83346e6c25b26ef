/*
 * Shows a row of text labels and flips a label's selection on click, restyles it, and then calls
 * the single callback registered with setOnChanged, which reads the new state from items.
 * Selection lives in the LabelItem objects themselves, so the list given to the constructor or to
 * setLabels is changed in place.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.core.R

/**
 * 日志标签：点击切换选中，选中的标签用于筛选日志；变化后通知 setOnChanged 的回调
 */
class LabelAdapter(var items: MutableList<LabelItem>) : RecyclerView.Adapter<LabelAdapter.LabelHolder>() {

    /**
     * isTypeOnly 的标签只按日志类型匹配
     */
    class LabelItem(val label: String, var isSelected: Boolean = false, val isTypeOnly: Boolean = true)

    class LabelHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * Null until setOnChanged is called; until then, clicks only toggle and restyle.
     */
    private var onChanged: (() -> Unit)? = null

    fun setOnChanged(onChanged: () -> Unit) {
        this.onChanged = onChanged
    }

    fun setLabels(items: MutableList<LabelItem>) {
        // Keeps the caller's list rather than a copy.
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelHolder {
        val textView = TextView(parent.context)
        // Padding values are pixels, not dp.
        textView.setPadding(12, 6, 12, 6)
        return LabelHolder(textView)
    }

    override fun onBindViewHolder(holder: LabelHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.label
        val res = holder.textView.resources
        holder.textView.setTextColor(res.getColor(if (item.isSelected) R.color.ds_color_text_light else R.color.ds_color_text2))
        holder.textView.setBackgroundResource(if (item.isSelected) R.color.ds_color_tag else R.color.ds_color_debug)
        // Set on every bind so that a recycled view toggles the item now at its position, not the
        // one it showed before.
        holder.textView.setOnClickListener {
            item.isSelected = !item.isSelected
            // Rebinds all rows so the new colors show before the callback runs.
            notifyDataSetChanged()
            onChanged?.invoke()
        }
    }
}
