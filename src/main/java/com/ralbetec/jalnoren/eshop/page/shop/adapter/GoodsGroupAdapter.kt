/*
 * Adapts the shop page's RecyclerView: one row per GoodsGroupData, plus a footer row at the end.
 * The group's type code picks the row view (grid, banner, fill screen or footer). Each row is
 * built with the listener and with a UiConfig measured once from the given view, then filled
 * through bindData.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.BaseGoodsGroupView
import com.ralbetec.jalnoren.eshop.page.shop.view.FootView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsFillScreenView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsGridView
import kotlin.math.max
import kotlin.math.min

class GoodsGroupAdapter(
    view: View,
    private val goodsGroups: List<GoodsGroupData>,
    private val actionListener: GoodsActionListener
) : RecyclerView.Adapter<GoodsGroupAdapter.GoodsGroupViewHolder>() {

    /**
     * Width takes the larger side and height the smaller, so a 1080x1920 view counts as 1920x1080.
     * If the view has a zero side when this runs, every derived size stays 0.
     */
    private val uiConfig = UiConfig(
        screenWidth = max(view.width, view.height),
        screenHeight = min(view.width, view.height)
    )
    /**
     * Only grid rows get this pool, so their inner lists share recycled views. Replacing it
     * affects only rows created afterwards.
     */
    var recycledViewPool = RecyclerView.RecycledViewPool()
    val sharedViewPool: RecyclerView.RecycledViewPool
        get() = recycledViewPool
    /**
     * The extra position is the footer.
     */
    override fun getItemCount() = goodsGroups.size + 1

    override fun getItemViewType(position: Int) =
        if (position == goodsGroups.size) GoodsGroupData.Type.FOOT.code else goodsGroups[position].typeCode

    inner class GoodsGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(data: GoodsGroupData) {
            if (itemView is BaseGoodsGroupView) {
                (itemView as BaseGoodsGroupView).bindData(data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsGroupViewHolder {
        val view = when {
            viewType == GoodsGroupData.Type.GRID.code -> {
                GoodsGridView(parent.context, uiConfig, actionListener).apply { setRecycledViewPool(recycledViewPool) }
            }
            viewType == GoodsGroupData.Type.BANNER.code -> {
                GoodsBannerView(parent.context, uiConfig, actionListener)
            }
            viewType == GoodsGroupData.Type.FILL_SCREEN.code -> {
                GoodsFillScreenView(parent.context, uiConfig, actionListener)
            }
            viewType == GoodsGroupData.Type.FOOT.code -> {
                FootView(parent.context, uiConfig, actionListener)
            }
            else -> {
                // Unknown type codes get a plain empty View, which bind skips because it is not a
                // BaseGoodsGroupView.
                View(parent.context)
            }
        }
        return GoodsGroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: GoodsGroupViewHolder, position: Int) {
        // The footer position has no group data and is left unbound.
        if (position < goodsGroups.size) holder.bind(goodsGroups[position])
    }

}
