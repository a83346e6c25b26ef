/*
 * Shows one goods group as a horizontally paged strip spanning the content width, with an optional
 * coloured title. The config constructor sizes the pager from UiConfig, adds left padding on
 * widescreen and sets the gap between pages. bindData fills the title and installs a
 * GoodsPagerAdapter that calls back with an item's width and height. That callback reshapes the
 * pager to the item's aspect ratio at a fixed width. A reflective scroller swap at creation gives
 * page changes FixedDurationScroller's timing.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.page.shop.adapter.FixedDurationScroller
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsActionListener
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsPagerAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import java.lang.reflect.Field

/**
 * @Desc：铺满屏幕宽度的组
 */
class GoodsFillScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGoodsGroupView(context, attrs, defStyleAttr) {
    private var config = UiConfig(0, 0)
    private var action: GoodsActionListener? = null

    private val titleView: TextView
    private val goodsPager: ViewPager
    private val groupLayout: AutoLinearLayout

    /**
     * pageWidth is fixed to config.contentWidth on the first size callback and reused afterwards,
     * while pageHeight is recomputed on every callback.
     */
    private var pageWidth: Int = 0
    private var pageHeight: Int = 0


    init {
        inflate(context, R.layout.layout_goods_fill_screen, this)
        titleView = findViewById(R.id.group_title)
        goodsPager = findViewById(R.id.fill_screen_goods)
        groupLayout = findViewById(R.id.goods_group)

        replaceScroller()
    }

    constructor(
        context: Context,
        config: UiConfig,
        action: GoodsActionListener
    ) : this(context) {
        this.config = config
        this.action = action
        // Widescreen layouts indent the group by 100 layout units, on the left only.
        if (config.isWidescreen()) groupLayout.setPadding((AutoLayout.getUnitSize() * 100).toInt(), 0, 0, 0)

        // This is the initial size until the adapter reports real item proportions through
        // updatePageSize.
        UIUtils.setViewWidthAndHeight(goodsPager, config.contentWidth, config.getItemHeight())
        goodsPager.pageMargin = config.getItemSpace()

    }

    /**
     * 按宽高比调整页面尺寸
     */
    private fun updatePageSize(w: Int, h: Int) {
        pageWidth = if (pageWidth == 0) {
            config.contentWidth
        } else pageWidth
        // Height keeps the reported aspect ratio. A 1600 by 900 item with a 1200 px page width
        // gives 900 / 1600 × 1200 = 675 px.
        pageHeight = (h.toFloat() / w * pageWidth).toInt()
        UIUtils.setViewWidthAndHeight(goodsPager, pageWidth, pageHeight)
    }

    /**
     * 替换ViewPager的Scroller为FixedDurationScroller
     */
    private fun replaceScroller() {
        // If the private field cannot be found or set, the error is printed and the pager keeps
        // its default scroller.
        val newScroller = FixedDurationScroller(context)
        try {
            //通过Class对象的getDeclaredField()特定字段.
            val scrollerField: Field = ViewPager::class.java.getDeclaredField("mScroller")
            //允许访问私有成员变量
            scrollerField.isAccessible = true
            //给字段设置新值 --> 此处设置给viewPager.
            scrollerField[goodsPager] = newScroller
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    override fun bindData(data: GoodsGroupData) {
        // Title visibility, text and colour come straight from the group data; GONE removes the
        // title's space when it is hidden.
        if (data.isTitleShow) {
            titleView.visibility = View.VISIBLE
            titleView.text = data.title
            titleView.setTextColor(data.titleColor)
        } else {
            titleView.visibility = View.GONE
        }

        // The lambda lets the adapter resize the pager once it knows an item's dimensions.
        val adapter = GoodsPagerAdapter(
            data,
            config,
            action,
            { w, h -> updatePageSize(w, h) })

        goodsPager.adapter = adapter

    }

    override fun isReady(): Boolean {
        val adapter = goodsPager.adapter
        if (adapter == null) {
            return false
        } else {
            // Returns false when nothing is bound or the last page is showing. Returns true while
            // a page remains to the right, e.g. current page 2 of 5.
            val current = goodsPager.currentItem
            return current < adapter.count - 1
        }


    }
}
