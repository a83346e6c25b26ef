/*
 * Feeds a ViewPager with one GoodsBannerItemView per goods item of a group, repeating the items
 * over a very large page count so the pager can keep scrolling one way. Each page view is its own
 * key object, and a tap on a page goes to the listener's onGoodsClick.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerItemView

class BannerPagerAdapter(
    private val groupData: GoodsGroupData, private val actionListener: GoodsActionListener?
) : PagerAdapter() {

    private fun handleItemClick(adapter: BannerPagerAdapter, item: GoodsData, view: View) {
        adapter.actionListener?.onGoodsClick(item)
    }

    override fun getCount(): Int {
        // With more than one item the count is items times 1,000,000 and pages map back by modulo.
        // A single item gives exactly one page.
        return if (groupData.items.size > 1) groupData.items.size * 1000000 else 1
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Wraps the virtual position onto the real list: with 3 items, position 4 gives index 1.
        val index = position % groupData.items.size
        val itemData = groupData.items[index]
        // The group's id and title are written onto the item itself before its view is built.
        itemData.groupId = groupData.areaID
        itemData.groupName = groupData.title
        itemData.setBannerState(true)
        val itemView = GoodsBannerItemView(container.context, itemData)
        itemView.setOnClickListener { handleItemClick(this, itemData, it) }
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun getGoodsCount() = groupData.items.size

}
