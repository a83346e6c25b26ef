/*
 * Grid adapter base that keeps a GridViewConfig and wraps itself in a row adapter. setupGrid
 * stores the config and sets the grid's orientation. GridRecyclerView.setGridAdapter then reads
 * that config and attaches the result of toRowAdapter, so setupGrid has to come first for the
 * config to be used.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.impl

import android.view.ViewGroup
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItemSize
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridViewConfig
import com.ralbetec.jalnoren.eshop.widget.gridview.core.BaseAdapter
import com.ralbetec.jalnoren.eshop.widget.gridview.core.GridAdapter

/**
 * A GridAdapter that carries its grid config and hands itself to a GridRecyclerView as rows.
 */
abstract class BaseGridAdapter : GridAdapter() {
    /**
     * The default config stays in use until setupGrid replaces it.
     */
    private var config = GridViewConfig()

    fun getConfig(): GridViewConfig = config

    /**
     * Applies the config; the next setGridAdapter on gridView lays the items out with it.
     */
    fun setupGrid(config: GridViewConfig, gridView: GridRecyclerView) {
        this.config = config
        gridView.setOrientation(config.isHorizontal)
    }

    /**
     * The row adapter over this grid's items.
     */
    fun toRowAdapter(): BaseAdapter = RowAdapter(this)

    private class RowAdapter(private val grid: GridAdapter) : BaseAdapter() {
        override fun getDataSize(): Int = grid.getItemCount()

        override fun getItemData(position: Int): GridItemSize = grid.getItem(position)

        // Type and key are joined, so type 0 at position 3 with the default key gives "0_3", and
        // two items share a view type only when both parts match.
        override fun getViewType(position: Int): String =
            grid.getItemViewType(position).toString() + "_" + grid.getItemKey(position)

        override fun createItemViewHolder(parent: ViewGroup, position: Int): BaseViewHolder =
            grid.onCreateViewHolder(parent, position)

        override fun bindItemView(parent: ViewGroup, holder: BaseViewHolder, position: Int) {
            // The holder comes from createItemViewHolder, which returns the grid's own GridAdapter
            // holders.
            grid.onBindViewHolder(parent, holder as GridAdapter.ViewHolder, position)
        }
    }
}
