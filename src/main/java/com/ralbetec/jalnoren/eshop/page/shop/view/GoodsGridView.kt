/*
 * Shows one goods group as a grid of items with an optional title. bindData builds a
 * GoodsGridAdapter and configures it with the group's line count plus item spacing and size from
 * UiConfig, then attaches it to the GridRecyclerView. isReady inspects the layout manager to tell
 * whether any item lies beyond the visible area. setRecycledViewPool lets several grids reuse the
 * same item views.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsActionListener
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsGridAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridViewConfig
import com.ralbetec.jalnoren.eshop.widget.gridview.impl.GridRecyclerView
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.widget.AutoLinearLayout

/**
 * @Desc：宫格商品组展示
 */
class GoodsGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGoodsGroupView(context, attrs, defStyleAttr) {
    private var config = UiConfig(0, 0)
    private var action: GoodsActionListener? = null

    private val titleView: TextView
    private val gridView: GridRecyclerView
    private val groupLayout: AutoLinearLayout


    init {
        inflate(context, R.layout.layout_goods_grid, this)
        titleView = findViewById(R.id.group_title)
        gridView = findViewById(R.id.goods_grid)
        groupLayout = findViewById(R.id.goods_group)
    }

    constructor(
        context: Context,
        config: UiConfig,
        action: GoodsActionListener
    ) : this(context) {
        this.config = config
        this.action = action
        // Widescreen layouts indent the group by 100 layout units, on the left only. XML-inflated
        // instances keep the zero-sized default config.
        if (config.isWidescreen()) groupLayout.setPadding((AutoLayout.getUnitSize() * 100).toInt(), 0, 0, 0)
    }

    override fun bindData(data: GoodsGroupData) {
        if (data.isTitleShow) {
            titleView.visibility = View.VISIBLE
            titleView.text = data.title
            titleView.setTextColor(data.titleColor)
        } else {
            titleView.visibility = View.GONE
        }

        val adapter = GoodsGridAdapter(data, action)
        // Grid geometry is applied before the adapter is attached: the line count comes from the
        // data, and spacing and item size come from config.
        adapter.setupGrid(
            GridViewConfig(
                data.lineCount,
                config?.getItemSpace() ?: 0, config?.getItemWidth() ?: 0, config?.getItemHeight() ?: 0
            ), gridView
        )
        gridView.setGridAdapter(adapter)

    }

    /**
     * 设置商品列表的RecycledViewPool
     */
    fun setRecycledViewPool(pool: RecyclerView.RecycledViewPool) {
        // Passing one pool to several grids lets item views be recycled across them.
        gridView.setRecycledViewPool(pool)
    }

    override fun isReady(): Boolean {
        val layoutManager = gridView.layoutManager as LinearLayoutManager
        // 可视区域的最后一项
        val pos = layoutManager.findLastVisibleItemPosition()
        // The limit is the larger screen dimension, e.g. 1920 on a 1920 by 1080 screen, so the
        // result does not depend on orientation.
        val wid = AutoLayout.getScreenWidth().coerceAtLeast(AutoLayout.getScreenHeight())
        // If no view exists at that position, including an empty list where pos is -1, the method
        // returns false.
        val view = layoutManager.findViewByPosition(pos) ?: return false

        // 最后一项不是列表末项，或最后一项超出可视宽度时返回true，否则返回false
        val adapter = gridView.adapter
        // Returns true if more items follow the last visible one or its right edge passes the
        // limit. For example, 10 items with the last visible at 9 and a right edge at 1900 of 1920
        // returns false.
        if (adapter == null || adapter.itemCount != pos + 1 || (view.x + view.width) > wid) {
            return true
        } else {
            return false
        }

    }
}
