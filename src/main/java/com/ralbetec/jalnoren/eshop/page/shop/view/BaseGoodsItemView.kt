/*
 * Base view for one goods item that reports an exposure when its ExposureHandler decides it has
 * been shown. It forwards attach, detach, aggregated-visibility and window-focus changes to that
 * handler. The handler then calls recordShow, which sends a show event and an AIO exposure for the
 * stored goods data and then calls the subclass hook onShown. Nothing is reported until a subclass
 * has called setGoodsData, and refreshRecord asks the handler to reset its data.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.eshop.utils.ExposureHandler
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

abstract class BaseGoodsItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AutoFrameLayout(context, attrs, defStyleAttr) {
    /**
     * Built on first use and bound to this view, with recordShow as the callback it fires.
     */
    protected val exposureHandler: ExposureHandler by lazy {
        ExposureHandler(this) { recordShow() }
    }
    private var goodsData: GoodsData? = null

    /**
     * 曝光上报完成后回调
     */
    abstract fun onShown()

    private fun recordShow() {
        // The report is skipped when no goods data is set or ShopGoodsManager has no detail for
        // its id; the detail is only checked for presence.
        val goodsData = getGoodsData() ?: return
        ShopGoodsManager.instance.findDetailByGoodsId(goodsData.goodsId)
            ?: return
        SharjahEventManager.get()
            .recordHomePageShow(
                SharjahEvent.CREATE.showV2(
                    goodsData.productPlace,
                    goodsData.goodsId, goodsData.goodsName,
                    goodsData.style, getSourcePage(), getSourceExtra()
                )
            )
        EshopAioManager.recordHomePageExpo(goodsData.aioInfo)
        onShown()
    }

    /**
     * Empty by default; subclasses override this and getSourcePage to tag the show event with
     * where the item appears.
     */
    open fun getSourceExtra(): String {
        return ""
    }

    open fun getSourcePage(): String {
        return ""
    }

    protected fun refreshRecord() {
        EshopLogUtil.d("刷新", "resetRecord")
        exposureHandler.refreshData()
    }

    protected open fun setGoodsData(goodsData: GoodsData) {
        this.goodsData = goodsData
    }

    protected fun getGoodsData(): GoodsData? {
        return goodsData
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        exposureHandler.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        exposureHandler.onDetachedFromWindow()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        exposureHandler.onVisibilityAggregated(isVisible)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        exposureHandler.onWindowFocusChanged(hasWindowFocus)
    }
}
