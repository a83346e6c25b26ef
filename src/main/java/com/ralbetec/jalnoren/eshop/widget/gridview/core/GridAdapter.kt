/*
 * Abstract item source for the grid views: item count, cell size per item, view creation and
 * binding, with the view type and key deciding reuse.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.core

import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItemSize

/**
 * The data side of a grid: items with their cell sizes and the views that show them.
 * GridRecyclerView packs the items into rows through a BaseAdapter.
 */
abstract class GridAdapter {
    abstract fun getItemCount(): Int

    abstract fun getItem(position: Int): GridItemSize

    abstract fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder

    abstract fun onBindViewHolder(parent: ViewGroup, holder: ViewHolder, position: Int)

    /**
     * Joined with getItemKey into the row adapter's view-type string.
     */
    open fun getItemViewType(position: Int): Int = 0

    /**
     * Tells items of the same view type apart, so that a kept view is only reused for its own item.
     */
    open fun getItemKey(position: Int): String = position.toString()

    /**
     * Extends BaseAdapter.BaseViewHolder, so grid holders pass through the row adapter unchanged.
     */
    abstract class ViewHolder(itemView: View) : BaseAdapter.BaseViewHolder(itemView)
}
