/*
 * Shows a full-width image banner as a ViewPager that pages on its own and mirrors the current
 * page in a row of round indicator dots. bindData hands the group to a BannerPagerAdapter. When
 * there is more than one page, it starts from the middle adapter position and builds one dot per
 * item; either way it then reports the first item as shown. A Timer ticks every DELAY_MILLIS and
 * posts a page advance to the UI thread. It starts on attach, when the window becomes visible and
 * when a finger is lifted, and stops on detach, on hiding and while the user touches the pager.
 * Each page selection moves the highlighted dot and reports the shown goods, with shownGoodsIds
 * skipping ids already reported.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.page.shop.adapter.BannerPagerAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.FixedDurationScroller
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsActionListener
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.taldavex.magina.autolayout.AutoLayout
import java.util.Timer
import java.util.TimerTask

/**
 * @Desc：首页顶部巨幅banner
 */
class GoodsBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGoodsGroupView(context, attrs, defStyleAttr) {
    /**
     * Serves as both the first delay and the repeat period of the auto-scroll timer, in
     * milliseconds.
     */
    private val DELAY_MILLIS = 4000

    /**
     * Zero-sized default until the three-argument constructor replaces it; here only the banner
     * height is read from it.
     */
    private var config = UiConfig(0, 0)
    /**
     * Passed to the banner adapter and checked before each automatic page step; stays null when
     * the view is built from XML.
     */
    private var action: GoodsActionListener? = null

    private val viewPager: ViewPager
    private val indicatorLayout: LinearLayout

    // 已上报展示的商品goodsId
    private var shownGoodsIds: MutableList<String>? = null

    private var groupData: GoodsGroupData? = null
    /**
     * Number of real goods items. onPageSelected uses it as the modulus that maps a pager position
     * to a dot index.
     */
    private var itemCount = 0

    /**
     * Non-null only while auto-scroll runs; startAutoScroll and stopAutoScroll always set or clear
     * the timer and its task together.
     */
    private var scrollTimer: Timer? = null
    private var scrollTask: TimerTask? = null

    /**
     * The views must be found before the touch listener, the scroller swap and the page listener
     * are attached to viewPager.
     */
    init {
        inflate(context, R.layout.layout_goods_banner, this)
        viewPager = findViewById(R.id.banner_image)
        indicatorLayout = findViewById(R.id.banner_indicator)

        shownGoodsIds = ArrayList()

        setupTouchListener()
        installFixedScroller()
        registerPageListener()
    }

    /**
     * Supplies config and action in code and applies the banner height to the pager; the XML path
     * keeps the layout's own height.
     */
    constructor(
        context: Context,
        config: UiConfig,
        action: GoodsActionListener
    ) : this(context) {
        this.config = config
        this.action = action
        UIUtils.setViewHeight(viewPager, config.getBannerHeight())
    }


    /**
     * 构建底部指示器
     */
    private fun buildIndicators() {
        // Clearing first lets bindData run again without stacking the previous group's dots.
        if (indicatorLayout.childCount > 0)
            indicatorLayout.removeAllViews()

        for (i in 0 until itemCount) {
            val indicator = AutoRoundLinearLayout(context)
            // Each dot is 18 layout units square, with a 22-unit gap after every dot except the
            // last. With a 2 px unit, three dots take 36 + 44 + 36 + 44 + 36 = 196 px before
            // highlighting widens one of them.
            val size = AutoLayout.getUnitSize() * 18
            val lp = LinearLayout.LayoutParams(size.toInt(), size.toInt())
            if (i != itemCount - 1)
                lp.rightMargin = (AutoLayout.getUnitSize() * 22).toInt()

            indicator.init(context, null)
            // A corner radius of half the side turns the square into a circle.
            indicator.setRound(size / 2)
            indicator.setBackgroundColor(Color.parseColor("#22000000"))
            indicator.layoutParams = lp

            indicatorLayout.addView(indicator)
        }

        highlightIndicator(0)
    }

    /**
     * 切换到【index】对应的指示器
     *
     * @param index 索引
     */
    private fun highlightIndicator(index: Int) {
        // The selected dot is stretched to 38 by 18 units and recoloured, and every other dot is
        // reset to 18 by 18. An in-range index therefore leaves exactly one dot highlighted.
        val count = indicatorLayout.childCount
        for (i in 0 until count) {
            val view = indicatorLayout.getChildAt(i)
            if (i == index) {
                UIUtils.setViewWidthAndHeight(
                    view,
                    (AutoLayout.getUnitSize() * 38).toInt(),
                    (AutoLayout.getUnitSize() * 18).toInt()
                )
                view.setBackgroundColor(Color.parseColor("#CCFF5403"))
            } else {
                UIUtils.setViewWidthAndHeight(
                    view,
                    (AutoLayout.getUnitSize() * 18).toInt(),
                    (AutoLayout.getUnitSize() * 18).toInt()
                )
                view.setBackgroundColor(Color.parseColor("#22000000"))
            }
        }
    }

    /**
     * 滚动到下一页
     */
    private fun scrollToNextPage() {
        if (action != null && action!!.isLoggedIn()) return

        // Moves one position forward from whatever page is current, including a page the user
        // swiped to.
        val index = viewPager.currentItem
        viewPager.currentItem = index + 1
    }

    /**
     * 替换ViewPager的Scroller为FixedDurationScroller
     */
    private fun installFixedScroller() {
        // Swaps ViewPager's private mScroller by reflection so that page changes use
        // FixedDurationScroller's timing. If the field is missing or inaccessible, the error is
        // only printed and the default scroller stays in place.
        val scroller = FixedDurationScroller(context)
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            val interpolatorField =
                ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolatorField.isAccessible = true
            field.set(viewPager, scroller)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }

    /**
     * 注册页面切换监听
     */
    private fun registerPageListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // position can run far past itemCount because bindData starts at adapter.count / 2, so
            // the modulo folds it back. With 3 items, position 7 selects dot 1 and goods item 1.
            override fun onPageSelected(position: Int) {
                // 切换指示器
                highlightIndicator(position % itemCount)

                //埋点
                try {
                    // Any failure here, such as groupData still being null, is caught and printed
                    // so reporting cannot break page selection.
                    val index = position % groupData!!.items.size
                    val goods = groupData!!.items[index]
                    // Each goodsId is reported at most once for this view's lifetime, so
                    // revisiting a page after a full cycle sends nothing.
                    if (shownGoodsIds != null && shownGoodsIds!!.indexOf(goods.goodsId) == -1) {
                        val event = SharjahEvent.CREATE.showV2(
                            goods.productPlace,
                            goods.goodsId,
                            goods.goodsName,
                            goods.style,
                            "",
                            ""
                        )
                        // The id is recorded before sending, so it counts as shown even if the
                        // reporting call throws.
                        shownGoodsIds?.add(goods.goodsId)
                        SharjahEventManager.get().recordHomePageShow(event)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }
        })
    }

    /**
     *  监听用户的滑动事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        // Returning false leaves the event to ViewPager so swiping still works. The listener only
        // pauses auto-scroll on down and move, and restarts it on up.
        viewPager.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    stopAutoScroll()
                }
                MotionEvent.ACTION_UP -> {
                    startAutoScroll()
                }
                MotionEvent.ACTION_MOVE -> {
                    stopAutoScroll()
                }
            }
            false
        }
    }

    /**
     *  开始自动滚动
     */
    private fun startAutoScroll() {
        // Cancelling any running timer first keeps a single timer alive however many start
        // triggers fire.
        stopAutoScroll()
        scrollTimer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's background thread, so the page change is posted to
                // the view's UI thread.
                post { scrollOnUiThread() }
            }

            private fun scrollOnUiThread() {
                scrollToNextPage()
            }
        }
        scrollTask = task
        scrollTimer?.schedule(task, DELAY_MILLIS.toLong(), DELAY_MILLIS.toLong())
    }

    /**
     * 停止自动滚动
     */
    private fun stopAutoScroll() {
        if (scrollTimer != null) {
            // A cancelled Timer cannot be rescheduled, so both references are dropped and
            // startAutoScroll builds fresh ones.
            scrollTimer!!.cancel()
            scrollTimer = null
        }
        if (scrollTask != null) {
            scrollTask!!.cancel()
            scrollTask = null
        }
    }

    override fun bindData(data: GoodsGroupData) {
        val adapter =
            BannerPagerAdapter(data, action)

        this.groupData = data
        this.itemCount = data.items.size

        viewPager.adapter = adapter
        // With an adapter count of 1 or less, the pager keeps its starting page and no dots are
        // built.
        if (adapter.count > 1) {
            // Starting in the middle of the range leaves positions on both sides to swipe into.
            viewPager.currentItem = adapter.count / 2
            buildIndicators()
        }

        try {
            // Reports item 0 as shown after binding. An empty item list throws here, and the
            // exception is caught and printed.
            val goods = groupData!!.items[0]
            if (shownGoodsIds != null && shownGoodsIds!!.indexOf(goods.goodsId) == -1) {
                val event = SharjahEvent.CREATE.showV2(
                    goods.productPlace,
                    goods.goodsId,
                    goods.goodsName,
                    goods.style,
                    "",
                    ""
                )
                shownGoodsIds?.add(goods.goodsId)
                SharjahEventManager.get().recordHomePageShow(event)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    override fun isReady(): Boolean {
        // True only when the group has at least two items.
        return itemCount > 1
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    /**
     * Visibility changes mirror attach and detach, so the timer runs only while the window is
     * visible.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) startAutoScroll()
        else stopAutoScroll()
    }
}
