/*
 * Pages through a group's goods in a ViewPager, one auto-height GoodsItemView per item, all
 * sharing the given UiConfig. Unlike in BannerPagerAdapter, the count equals the item count, so
 * the modulo below leaves valid positions unchanged.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsItemView

class GoodsPagerAdapter(
    private val groupData: GoodsGroupData,
    private val config: UiConfig,
    private val actionListener: GoodsActionListener?,
    private val sizeListener: (Int, Int) -> Unit
) : PagerAdapter() {
    override fun getCount() = groupData.items.size

    /**
     * instantiateItem returns the view itself as the page key.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val index = position % groupData.items.size
        val itemData = groupData.items[index]
        itemData.groupId = groupData.areaID
        itemData.groupName = groupData.title
        itemData.setBannerState(false)
        val itemView = GoodsItemView(
            container.context, itemData, config, actionListener, isAutoScaleHeight = true,
            sizeListener = if (position == 0) sizeListener else null
        )
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
