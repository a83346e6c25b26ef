/*
 * Pager adapter that shows one banner view per page from a goods group, tagging each item with its
 * group's id, title and banner flag and passing clicks to the optional callback. With more than
 * one item it reports a huge page count and maps each position back onto the items by modulo, so
 * swiping appears endless; getRealCount gives the true item count for such mapping.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerItemView

class GoodsBannerAdapter(private val data: GoodsGroupData, private val action: UiCallback?) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Wraps the virtual position onto the real list, e.g. 3 items and position 7 give index 1;
        // items must not be empty, since % 0 throws.
        val index = position % data.items.size
        val itemData = data.items[index] as GoodsData
        // Mutates the shared item object each time a page for it is built, so the same item gets
        // the same tags again.
        itemData.groupId = data.areaID
        itemData.groupName = data.title
        itemData.bannerState = true//注明它是banner图

        val view = GoodsBannerItemView(container.context, itemData)
        view.setOnClickListener {
            action?.onBannerClick(itemData)
        }
        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * 多于一张时返回足够大的数量，实现无限轮播效果
     */
    override fun getCount(): Int {
        // With 3 items this reports 3,000,000 pages; one item gives a single page, so there is no
        // wrap-around.
        return if (data.items.size > 1) data.items.size * 10000 * 100 else 1
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * 获取响应的广告数量
     */
    fun getRealCount(): Int {
        return data.items.size
    }


}
