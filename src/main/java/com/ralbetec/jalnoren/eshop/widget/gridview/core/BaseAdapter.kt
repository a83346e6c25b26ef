/*
 * Turns a data source into a RecyclerView in which every row is a GridLayout packing several item
 * views of different sizes. reloadItems builds GridItems from getDataSize and getItemData on a
 * background task. It hands them to the LayoutStrategy picked from the config and stores the
 * resulting GridLayout2 blocks by adapter position. onBindViewHolder fills a row's GridLayout from
 * its block, reusing item view holders from per-type pools, and tags each view with a ViewState
 * that the click handlers read. applyConfig should come before loading, because box sizes, gaps
 * and the strategy all come from the config.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.core

import android.annotation.SuppressLint
import android.database.CursorIndexOutOfBoundsException
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItem
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItemListener
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItemSize
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridLayout2
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridViewConfig
import com.ralbetec.jalnoren.eshop.widget.gridview.pool.GridViewPool

abstract class BaseAdapter : RecyclerView.Adapter<BaseAdapter.GridViewHolder>(), View.OnClickListener,
    View.OnLongClickListener {
    /**
     * Blocks keyed by adapter position 0 until size; filled only in LoadItemsTask.onPostExecute,
     * so it stays empty until a load finishes.
     */
    private val items: MutableMap<Int, GridLayout2> = HashMap()
    /**
     * Recycled item view holders, one pool per string returned by getViewType, each created the
     * first time that type is bound.
     */
    private var holderPools: MutableMap<String, GridViewPool<BaseViewHolder>> =
        LinkedHashMap()
    private var config: GridViewConfig? = null
    private var itemAction: GridItemListener? = null
    private var layoutStrategy: LayoutStrategy? = null
    private var loadTask: LoadItemsTask? = null

    abstract fun getDataSize(): Int

    abstract fun getItemData(position: Int): GridItemSize

    abstract fun getViewType(position: Int): String

    abstract fun createItemViewHolder(parent: ViewGroup, position: Int): BaseViewHolder

    abstract fun bindItemView(parent: ViewGroup, holder: BaseViewHolder, position: Int)

    override fun onClick(view: View) {
        if(null == itemAction) {
            return
        }

        // The tag is the ViewState set in onBindViewHolder, so the listener gets the data index
        // the item was built from, not the adapter position of its row.
        var viewState = view.tag as ViewState
        itemAction?.onItemClick(viewState.getItem().index, view)
    }

    override fun onLongClick(view: View): Boolean {
        if(null == itemAction) {
            return false
        }

        var viewState = view.tag as ViewState
        return itemAction?.onItemLongClick(viewState.getItem().index, view) ?: false
    }

    fun setItemAction(action: GridItemListener) {
        itemAction = action
    }

    fun getLayoutStrategy(): LayoutStrategy {
        // Picked once on the first call: ColumnLayout for horizontal configs, RowLayout otherwise;
        // later applyConfig calls do not change it.
        if (layoutStrategy == null) {
            layoutStrategy =
                if (getConfig().isHorizontal) LayoutStrategy.ColumnLayout() else LayoutStrategy.RowLayout()
        }
        return layoutStrategy ?: LayoutStrategy.ColumnLayout()
    }

    fun applyConfig(config: GridViewConfig, view: View) {
        this.config = config
        // The view gets the height of splitCount boxes plus the gaps between them, e.g. splitCount
        // 2, boxHeight 100, spaceWidth 10 gives 210.
        UIUtils.setViewHeight(view, measureHeight(config.splitCount))
    }

    fun getConfig(): GridViewConfig {
        // Until applyConfig runs, each call returns a newly built default GridViewConfig.
        return config ?: GridViewConfig()
    }

    fun reloadItems() {
        // A cancelled AsyncTask does not run onPostExecute, so an older load cannot append stale
        // blocks after the clear.
        if (loadTask != null && !loadTask!!.isCancelled) {
            loadTask?.cancel(true)
        }
        items.clear()
        loadTask = LoadItemsTask()
        loadTask!!.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
    }

    final override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        Log.d(TAG, "onCreateViewHolder()")
        // Every row gets a new, empty GridLayout whatever the viewType; its children are added in
        // onBindViewHolder.
        val gridLayout = GridLayout(parent.context)
        return GridViewHolder(gridLayout)
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        Log.d(TAG, "onBindViewHolder($position)")
        // Rebuilds the row from scratch: returns the current children's holders to their pools,
        // resets the GridLayout to the block's size, then adds one view per item that has layout
        // data.
        val gridLayout = items[position] ?: return

        // This copy shadows the items field and is used up front to back.
        val items = ArrayList(gridLayout.items)
        val layout = holder.gridLayout
        // Must run before configureLayout removes the children, because the ViewState tags are
        // read from them.
        for (i in 0 until layout.childCount) {
            val state = layout.getChildAt(i).tag as? ViewState ?: continue
            holderPools[state.getViewType()]?.release(state.getViewHolder())
        }
        configureLayout(gridLayout.width, gridLayout.height, layout)
        while (!items.isEmpty()) {
            try {
                val item = items.first()
                // Removing the item before any work keeps the loop moving even when the item is
                // skipped or binding throws.
                items.remove(item)
                val mHolder: BaseViewHolder
                val lData = item.layoutData?: continue
                val type = getViewType(item.index)
                if (!holderPools.containsKey(type)) {
                    holderPools[type] = GridViewPool()
                }
                 mHolder = holderPools[type]?.acquire() ?: createItemViewHolder(layout, item.index)
                bindItemView(layout, mHolder, item.index)
                val itemView = mHolder.itemView
                // The row spec starts at the item's y and spans its height; the column spec starts
                // at x and spans its width, both in grid cells.
                val lParams = GridLayout.LayoutParams(
                    GridLayout.spec(lData.y, lData.height),
                    GridLayout.spec(lData.x, lData.width)
                )
                // Gaps go only on the right and bottom edges, driven by hasLeft and hasBottom, so
                // neighbouring cells end up one spaceWidth apart.
                lParams.setMargins(
                    0,
                    0,
                    if (lData.hasLeft) getConfig().spaceWidth else 0,
                    if (lData.hasBottom) getConfig().spaceWidth else 0
                )
                itemView.layoutParams = lParams
                UIUtils.setViewWidthAndHeight(
                    itemView,
                    measureWidth(item.itemWidth),
                    measureHeight(item.itemHeight)
                )
                // Read again by the click handlers and by the next bind of this row, which uses it
                // to release the holder.
                itemView.tag = ViewState(type, item, mHolder)
                itemView.setOnClickListener(this)
                itemView.setOnLongClickListener(this)
                // A pooled view may still sit in another row's GridLayout, and addView throws for
                // a child that already has a parent.
                if (itemView.parent != null) {
                    (itemView.parent as ViewGroup).removeView(itemView)
                }
                layout.addView(itemView)
            } catch (e: Exception) {
                // Only the failing item is dropped; the rest of the row still binds.
                e.printStackTrace()
            }
        }
    }

    private fun configureLayout(w: Int, h: Int, layout: GridLayout): GridLayout {
        layout.removeAllViews()
        layout.clipChildren = false
        layout.clipToPadding = false
        layout.layoutParams = AbsListView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Column and row counts are the block's cell counts; the pixel size follows from
        // measureWidth and measureHeight.
        layout.columnCount = w
        layout.rowCount = h
        layout.useDefaultMargins = false
        UIUtils.setViewWidthAndHeight(layout, measureWidth(w), measureHeight(h))
        return layout
    }

    private fun measureHeight(rows: Int): Int {
        // Pixel extent of rows boxes with spaceWidth gaps between them: 3 rows of 100 with gaps of
        // 10 give 320; 0 rows gives minus spaceWidth.
        return (getConfig().boxHeight * rows
                + (rows - 1) * getConfig().spaceWidth)
    }

    private fun measureWidth(columns: Int): Int {
        // Same formula across columns, using boxWidth.
        return (getConfig().boxWidth * columns
                + (columns - 1) * getConfig().spaceWidth)
    }

    class GridViewHolder(itemView: GridLayout) : RecyclerView.ViewHolder(itemView) {

        val gridLayout: GridLayout
            get() = itemView as GridLayout
    }

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Held as each item view's tag; it links the view to its GridItem, its pool key and its
     * holder.
     */
    private class ViewState(
        private val viewType: String,
        private val item: GridItem,
        private val viewHolder: BaseViewHolder
    ) {
        fun getItem(): GridItem {
            return item
        }

        fun getViewType(): String {
            return viewType
        }

        fun getViewHolder(): BaseViewHolder {
            return viewHolder
        }
    }

    private inner class LoadItemsTask : AsyncTask<Void?, Void?, List<GridLayout2>>() {
        /**
         * getDataSize and getItemData are called here, off the main thread.
         */
        override fun doInBackground(vararg params: Void?): List<GridLayout2> {
            val gridItems: MutableList<GridItem> = ArrayList()
            val mSize = getDataSize()
            for (i in 0 until mSize) {
                try {
                    // An index whose read throws CursorIndexOutOfBoundsException is left out, and
                    // the other GridItems keep their data positions as indexes.
                    gridItems.add(GridItem(i, getItemData(i)))
                } catch (e: CursorIndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
            // With reordering on, the strategy skips items that do not fit instead of ending the
            // block at them.
            getLayoutStrategy().setSkipUnfit(getConfig().isReordering)
            return getLayoutStrategy().splitIntoRows(gridItems, getConfig().splitCount)
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onPostExecute(l: List<GridLayout2>) {
            for (gridLayout in l) {
                // Keys follow getItemCount, so blocks land at consecutive positions after any
                // existing ones.
                items[getItemCount()] = gridLayout
            }
            notifyDataSetChanged()
        }
    }

    companion object {
        private const val TAG = "BaseAdapter"
    }
}
