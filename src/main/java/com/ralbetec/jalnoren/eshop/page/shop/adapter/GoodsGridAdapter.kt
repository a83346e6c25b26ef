/*
 * Adapts one goods group to the custom grid widget, creating a GoodsItemView for each item. All
 * binding happens when a holder is created, so onBindViewHolder does nothing and each holder keeps
 * the item it was made for.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsItemView
import com.ralbetec.jalnoren.eshop.widget.gridview.core.GridAdapter
import com.ralbetec.jalnoren.eshop.widget.gridview.impl.BaseGridAdapter

class GoodsGridAdapter(
    private val groupData: GoodsGroupData,
    private val actionListener: GoodsActionListener? = null
) : BaseGridAdapter() {

    override fun onBindViewHolder(parent: ViewGroup, holder: GridAdapter.ViewHolder, position: Int) {
        // 数据在创建视图时已绑定
    }

    override fun getItemCount() = groupData.items.size

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): GridAdapter.ViewHolder {
        // Before the view is built, the item takes the group's id and title and is marked as not a
        // banner item.
        val itemData = getItem(position)
        itemData.groupId = groupData.areaID
        itemData.groupName = groupData.title
        itemData.setBannerState(false)
        // No UiConfig is passed here, unlike in GoodsPagerAdapter.
        val goodsView = GoodsItemView(parent.context, itemData, null, actionListener)
        return GoodsGridViewHolder(goodsView)
    }

    override fun getItem(position: Int): GoodsData = groupData.items[position]

    /**
     * Every item in a group shares one view type taken from the area id, so two groups differ in
     * type unless their ids' hash codes collide.
     */
    override fun getItemViewType(position: Int) = groupData.areaID.hashCode()

    /**
     * Items are keyed by goodsId.
     */
    override fun getItemKey(position: Int) = getItem(position).goodsId

    class GoodsGridViewHolder(itemView: View) : GridAdapter.ViewHolder(itemView)
}
