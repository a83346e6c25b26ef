/*
 * Base holder for list items: bind stores the item in data and then passes it to bindData, which
 * subclasses override to fill their views. onAttached and onDetached are empty hooks for
 * subclasses to override.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * CommonAdapter 的条目：bind 时交给 bindData 展示数据；onAttached/onDetached 随视图进出窗口
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var data: Any? = null

    open fun bind(data: Any?) {
        // Stored first so that bindData and click handlers can read the current item from data.
        this.data = data
        bindData(data)
    }

    open fun bindData(data: Any?) {
    }

    open fun onAttached() {
    }

    open fun onDetached() {
    }
}
