/*
 * RecyclerView that shows a BaseGridAdapter's items as rows through a LinearLayoutManager,
 * horizontal by default. setGridAdapter copies the grid's config and attaches the row adapter.
 * attachAdapter applies that config to the row adapter before installing it, then reloads its
 * items.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.impl

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridViewConfig
import com.ralbetec.jalnoren.eshop.widget.gridview.core.AdapterBinder
import com.ralbetec.jalnoren.eshop.widget.gridview.core.BaseAdapter

/**
 * A RecyclerView whose rows are blocks of grid cells, laid out from a BaseGridAdapter.
 */
class GridRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), AdapterBinder<BaseAdapter> {
    private var config = GridViewConfig()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Casts the layout manager set in init, so that manager has to stay a LinearLayoutManager.
     */
    fun setOrientation(horizontal: Boolean) {
        (layoutManager as LinearLayoutManager).orientation =
            if (horizontal) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL
    }

    fun setGridAdapter(adapter: BaseGridAdapter) {
        config = adapter.getConfig()
        attachAdapter(adapter.toRowAdapter())
    }

    override fun attachAdapter(adapter: BaseAdapter) {
        // Uses the config from the last setGridAdapter call, or the default one when attachAdapter
        // is called directly.
        adapter.applyConfig(config, this)
        this.adapter = adapter
        adapter.reloadItems()
    }
}
