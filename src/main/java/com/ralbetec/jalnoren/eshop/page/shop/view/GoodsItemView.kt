/*
 * Renders one shop goods card (image with placeholder and shadow, title, price button and corner
 * tag) and keeps the button in step with the item's purchase state. The data constructor stores
 * the goods and pay data, starts the image load, binds clicks, then calls setGoodsData, which
 * copies pay prices into the goods data and either binds at once or first asks ShopManager's
 * callback for store product info. bindName ends in refreshState, which asks the action listener
 * for a button state and redraws the button and tag from it. While attached to a window, the view
 * listens for "HOME_REFRESH_ACTION" events aimed at its goods id or at all items, and re-reads pay
 * data, state or image. buttonState is shared by the click handlers, source labels and tag layout,
 * and pendingUnlock limits the module-wide refresh to one run.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryProvider
import com.ralbetec.jalnoren.eshop.manager.EshopImageUtil
import com.ralbetec.jalnoren.eshop.manager.EshopStateUiFactory
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsActionListener
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.eshop.utils.TimeUtil
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.LanguageUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.taldavex.magina.autolayout.AutoLayout as LayoutScale
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 单个商品显示组件
 */
class GoodsItemView : BaseGoodsItemView {

    /**
     * Non-null while the RxBus subscription is live; registerRefreshReceiver returns early when it
     * is set, so repeated attaches never stack subscriptions.
     */
    private var subscription: Subscription? = null
    /**
     * Set during refreshButton and updateTag, so a refreshState call that arrives while a redraw
     * is in progress skips its own redraw.
     */
    private var refreshing = false

    /**
     * Assigned only by the data constructor; views built through the other constructors keep it
     * null, and most helpers then fall back to "" or "0".
     */
    private var goodsData2: GoodsData? = null
    /**
     * Looked up by goods id from PayDataFactory; loadPayData replaces it, and in the international
     * app every matching refresh event re-reads it too.
     */
    private var payData: EshopPayDataBean? = null
    private var actionHandler: GoodsActionListener? = null
    private var contentWidth = 0
    private var itemHeight = 0
    /**
     * Becomes true on the UI thread once a bitmap arrives; after that loadGoodsImage returns at
     * once, so a network-change reload only retries images that never loaded.
     */
    private var imageLoaded = false
    /**
     * Passed to the image load and picks the button bottom margin: 43 scaled units when true, 23
     * otherwise.
     */
    private var autoScaleHeight = false

    /**
     * 是否是新上架商品
     */
    private var newItem = false

    private val logTag = "GoodsItemView"

    /**
     * 为true时，购买完成后还需刷新关联模块
     */
    private var pendingUnlock = true

    private var freeTryInfo: FreeTryProvider? = null

    /**
     * -1 means no state has been applied yet; a checked refreshState redraws only when the
     * listener returns a value different from this one.
     */
    private var buttonState = -1

    /**
     * Must stay above the findViewById properties below, because Kotlin runs initializers in
     * declaration order and the lookups need the inflated layout. Turning clipping off lets the
     * shadow, shifted down in the next init block, draw past the view's bounds.
     */
    init {
        inflate(context, R.layout.eshop_layout_goods_item, this)
        clipChildren = false
        clipToPadding = false
    }

    /** 视图组件 */
    private val goodsBox = findViewById<AutoFrameLayout>(R.id.goods_box)
    private val shareIcon = findViewById<ImageView>(R.id.share_icon)
    private val goodsImage = findViewById<GoodsImageView>(R.id.goods_image)
    private val goodsShadowImage = findViewById<ImageView>(R.id.goods_shadow_image)
    private val goodsPlaceholder = findViewById<ImageView>(R.id.goods_placeholder)
    private val goodsPlaceholderBox = findViewById<View>(R.id.goods_placeholder_box)
    /**
     * These casts need the layout to declare the views as AutoStrokeTextView; otherwise
     * construction throws ClassCastException. The stroke text and stroke color setters used later
     * exist only on that type.
     */
    private val goodsTitle = findViewById<TextView>(R.id.goods_title) as AutoStrokeTextView
    private val goodsButton = findViewById<View>(R.id.goods_button)
    private val goodsButtonBackground = findViewById<ImageView>(R.id.goods_button_background)
    private val goodsButtonContent = findViewById<View>(R.id.goods_button_content)
    private val goodsButtonLoading = findViewById<View>(R.id.goods_button_loading)
    private val iconPurchased = findViewById<ImageView>(R.id.icon_purchased)
    private val goodsPrice = findViewById<TextView>(R.id.goods_price) as AutoStrokeTextView
    private val goodsOldPrice = findViewById<TextView>(R.id.goods_old_price) as AutoStrokeTextView
    private val goodsTag = findViewById<ImageView>(R.id.goods_tag)
    private val tvTips = findViewById<TextView>(R.id.tvTips) as AutoStrokeTextView
    private val rlRewardTips = findViewById<View>(R.id.rlRewardTips)

    /**
     * Runs after the view lookups, so the views it touches are already set; with a scale of 1.5
     * the shadow moves down 15 px.
     */
    init {
        // 阴影图整体下移
        goodsShadowImage.translationY =
            LayoutScale.getScale() * 10

        // 在中文、繁体中文、日语、韩语下，标题只显示1行
        if (LanguageUtil.getLanguage() == "zh" || LanguageUtil.getLanguage() == "zht" || LanguageUtil.getLanguage() == "ja" || LanguageUtil.getLanguage() == "ko") {
            // A single-line title also makes bindName skip its font-shrink check.
            goodsTitle.maxLines = 1
        }
    }


    private companion object {
        /**
         * Bridges the image view's success callback back to this card; it keeps the URL for
         * logging and the shadow check.
         */
        private class ImageLoadCallback(private val url: String, private val view: GoodsItemView) :
            (Bitmap?, Boolean) -> Unit {
            override fun invoke(bitmap: Bitmap?, isCache: Boolean) {
                onImageLoaded(bitmap, isCache)
            }

            private fun onImageLoaded(bitmap: Bitmap?, isCache: Boolean) {
                // Images served from cache are not counted as successful loads.
                if (!isCache) {
                    EshopAioManager.recordImageLoad(true, url + "_加载成功")
                }
                // The callback may arrive off the main thread, so the view changes are posted to
                // the UI thread.
                HandlerUtil.runOnUiThread {
                    view.imageLoaded = true
                    view.goodsPlaceholderBox.visibility = View.GONE
                    view.goodsImage.visibility = View.VISIBLE
                    view.goodsShadowImage.visibility = View.VISIBLE

                    // A new shadow is drawn only for a non-blank, non-gif URL with a real bitmap;
                    // otherwise the shadow view is shown with whatever image it already holds.
                    if (url.isNotBlank() && !url.endsWith("gif") && bitmap != null) {
                        UIUtils.setImageShadow(bitmap, view.goodsShadowImage)
                    }
                }
            }
        }
    }

    /**
     * Chains to the overloaded constructor with null attributes; goods data, pay data and listener
     * stay unset.
     */
    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    )


    /**
     * The order matters: payData is read before setGoodsData so its prices can be copied, and
     * sizeListener is set before loadGoodsImage because the load listener reads it.
     */
    constructor(
        context: Context,
        data: GoodsData,
        config: UiConfig?,
        action: GoodsActionListener?,
        isAutoScaleHeight: Boolean = false,
        sizeListener: ((Int, Int) -> Unit)? = null
    ) : this(context) {
        this.goodsData2 = data
        payData = PayDataFactory.get().create().getPayData(data.goodsId)
        this.actionHandler = action
        contentWidth = config?.contentWidth ?: 0
        itemHeight = config?.getItemHeight() ?: 0
        autoScaleHeight = isAutoScaleHeight
        this.sizeListener = sizeListener

        loadGoodsImage(data)
        bindClickListeners(data)
        setGoodsData(data)
    }

    private fun getModuleId(): String {
        return goodsData2?.moduleId ?: ""
    }

    private var sizeListener: ((Int, Int) -> Unit)? = null

    /**
     * Swaps in the placeholder, then starts an asynchronous load whose success hands the bitmap to
     * ImageLoadCallback.
     */
    private fun loadGoodsImage(data: GoodsData) {
        if (imageLoaded) return

        val placeholderRes =
            if (ShopManager.isInternationalApp()) R.drawable.eshop_overseas_placeholder else R.drawable.eshop_inland_placeholder
        val imageUrl = data.goodsImage

        // 先显示占位图，隐藏真实商品图
        goodsPlaceholder.setImageResource(placeholderRes)
        // The real image is made INVISIBLE rather than GONE, so it keeps its layout space while
        // the placeholder covers it.
        goodsPlaceholderBox.visibility = View.VISIBLE
        goodsShadowImage.visibility = View.GONE
        goodsImage.visibility = View.INVISIBLE

        val callback = ImageLoadCallback(imageUrl, this)
        val loadListener: GoodsImageView.LoadListener2 = object : GoodsImageView.LoadListener2 {
            override fun onSuccess(bitmap: Bitmap?, isCache: Boolean) {
                callback.invoke(bitmap, isCache)
            }

            override fun onError(message: String, isCache: Boolean) {
                if (!isCache) EshopAioManager.recordImageLoad(false, "${imageUrl}_$message")
            }

            // Reports the decoded size to sizeListener and tells the image view to cache the size
            // only when such a listener exists.
            override fun shouldCacheSize(width: Int, height: Int): Boolean {
                sizeListener?.invoke(width, height)
                return sizeListener != null
            }

            override fun onLoadStart() {
                EshopAioManager.recordHomeImageRequest()
            }
        }

        goodsImage.load2(context, imageUrl, autoScaleHeight, loadListener)
    }


    /**
     * Returns a one-element list; the element is "" when there is no goods data.
     */
    private fun getModuleIdList(): List<String> {
        return listOf(getModuleId())
    }

    private fun getInAppProductId(): String {
        return goodsData2?.inAppProductID ?: ""
    }

    /**
     * The applied width is 12 scaled units of padding plus the text measured at one pixel above
     * its real size. For example, at scale 1 a 50 px text gives 62 px. The width is both set on
     * the view and returned.
     */
    private fun measureTextWidth(text: TextView): Int {
        val paddingHorizontal = (LayoutScale.getScale() * 12).toInt()
        val textWidth = UIUtils.calculateTextWidth(text.text.toString(), text.textSize + 1)

        val totalWidth = paddingHorizontal + textWidth.toInt()

        UIUtils.setViewWidth(text, totalWidth)

        return totalWidth
    }

    /**
     * Fills in the price texts, then sizes the button: short (373 scaled) unless the prices
     * overflow on a broad item, where it switches to the long 710 width and the long background
     * image.
     */
    private fun bindPriceAndButton(
        data: GoodsData,
        uiBean: EshopStateUiBean,
        showOrigin: Boolean = true
    ) {
        //取动态独有价格，没有则用配置文件
        goodsPrice.setStrokeText(if (TextUtils.isEmpty(uiBean.btnText)) data.goodsPrice else uiBean.btnText)
        // Color.parseColor throws IllegalArgumentException on a malformed stroke color string.
        goodsPrice.setStrokeColor(Color.parseColor(uiBean.homeTextStroke))

        // In state 1 the second price field shows the current price, while the main field can show
        // uiBean.btnText instead.
        if (buttonState == 1) {
            goodsOldPrice.setStrokeText(data.goodsPrice)
        } else {
            goodsOldPrice.setStrokeText(data.goodsOriginPrice)
        }
        goodsOldPrice.setStrokeColor(Color.parseColor(uiBean.homeTextStroke))

        // 这里设置按钮的底部距离
        val buttonBottomHeight = (if (autoScaleHeight) 43 else 23) * LayoutScale.getScale()
        (goodsButton.layoutParams as RelativeLayout.LayoutParams).let {
            it.setMargins(0, 0, 0, buttonBottomHeight.toInt())
        }
        // 价格宽度计算与按钮切换
        goodsOldPrice.visibility = View.GONE
        // For example, at scale 1 with a 100 px price and a 90 px old price: 80 + 100 = 180, then
        // + 90 + 11 = 281, which fits within 373. A total of 400 hides the old price on a normal
        // item but switches a broad item to the long button.
        var priceWidth = 80 * LayoutScale.getScale() + measureTextWidth(goodsPrice)
        if (data.isShowOriginPrice() && showOrigin) {
            goodsOldPrice.visibility = View.VISIBLE
            priceWidth += measureTextWidth(goodsOldPrice) + (11 * LayoutScale.getScale()).toInt()
        } else {
            goodsOldPrice.visibility = View.GONE
        }
        val baseBtnWidth = (373 * LayoutScale.getScale()).toInt()
        val baseBtnLongWidth = (710 * LayoutScale.getScale()).toInt()
        // The old price is hidden on overflow, but priceWidth is not recalculated afterwards.
        val overflowWidth = baseBtnWidth < priceWidth && !data.isBroad()
        if (overflowWidth) {
            goodsOldPrice.visibility = View.GONE
        }

        // 只有宽幅商品才切换为长按钮
        val overflowSwitch = baseBtnWidth < priceWidth && data.isBroad()
        val switchBtnBg = if (overflowSwitch) uiBean.homeLongImg else uiBean.homeBtnImg
        val defaultBg =
            if (overflowSwitch) uiBean.defaultHomeLongBtn else uiBean.defaultHomeBtn
        if (overflowSwitch) {
            UIUtils.setViewWidth(goodsButton, baseBtnLongWidth)
            UIUtils.setViewWidth(goodsButtonBackground, baseBtnLongWidth)
            ViewLayouts.setRelativeSize(rlRewardTips, 730f, 0f)
        } else {
            UIUtils.setViewWidth(goodsButton, baseBtnWidth)
            UIUtils.setViewWidth(goodsButtonBackground, baseBtnWidth)
            ViewLayouts.setRelativeSize(rlRewardTips, 373f, 0f)
        }
        // A blank image URL uses the local default drawable; errors from loading a remote image
        // are printed and the current image is left as it is.
        if (switchBtnBg.isNullOrBlank()) {
            goodsButtonBackground.setImageResource(defaultBg)
        } else {
            try {
                EshopImageUtil.loadImageWithPlaceholder(
                    goodsButtonBackground, switchBtnBg, defaultBg, defaultBg
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * "0" is passed to the listener as the version when there is no goods data.
     */
    private fun getVersion(): String {
        return goodsData2?.version ?: "0"
    }


    /**
     * After a purchase, tells other cards that share this item's modules to refresh. For goodsType
     * 0 it posts a price refresh for every detail of the first module id. For other types it walks
     * all module ids and all their details, skipping this item itself: single items (type 0) get
     * ShopManager.refreshData, and anything else gets a state-and-price event. Those events reach
     * the GoodsItemView whose goods id matches.
     */
    private fun refreshModuleList() {
        val pay = payData
        val data = goodsData2
        if (pay != null && data != null) {
            if (data.goodsType == 0) {
                EshopLogUtil.e("支付成功回调", "refreshModuleList", "刷新单品数据")
                pay.moduleIdList?.apply {
                    ShopGoodsManager.instance.findDetailsByModuleId(this[0]).forEach {
                        RxBus.get().post(
                            "HOME_REFRESH_ACTION",
                            Action("KEY_REFRESH_ITEM_PRICE", "${it.goodsID}")
                        )
                    }
                }
            } else {
                pay.moduleIdList!!.forEach { moduleId ->
                    ShopGoodsManager.instance.findAllDetailsByModuleId(moduleId).forEach {
                        // 非本组件的商品进行数据重新刷新
                        if (!TextUtils.equals("${it?.goodsID}", goodsData2?.goodsId)) {
                            if (it != null && it.goodsType == 0) {
                                EshopLogUtil.e(
                                    "refreshModuleList",
                                    "刷新含有子模块的单品：数据是:${JsonUtil.toJson(it)}"
                                )
                                // 单品使用整体刷新
                                ShopManager.refreshData("${it.goodsID}")
                            } else {
                                EshopLogUtil.e(
                                    "refreshModuleList",
                                    "刷新含有子模块的组合商品：数据是:${JsonUtil.toJson(it)}"
                                )
                                RxBus.get().post(
                                    "HOME_REFRESH_ACTION",
                                    Action(
                                        "KEY_REFRESH_ITEM_STATE_AND_PRICE",
                                        "${it.goodsID}"
                                    )
                                )
                            }
                        }
                    }
                }
            }
        } else {
            EshopLogUtil.e("支付成功回调", "refreshModuleList", "数据异常")
        }
    }

    /**
     * Re-reads pay data. For originGoodsType 1 it clears pendingUnlock and rebinds through
     * setGoodsData, which is how a refreshed price reaches the screen. Any exception, including a
     * null goodsData2, is caught and printed.
     */
    private fun loadPayData() {
        try {
            val payDataSource = PayDataFactory.get().create()
            payData = payDataSource.getPayData(goodsData2?.goodsId)
            if (payData?.originGoodsType == 1) {
                pendingUnlock = false
                setGoodsData(goodsData2!!)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The end date may be null; the text comes from TimeUtil.getRemainingDays.
     */
    private fun updateRemainingDays() {
        val data = payData?.freeConfig?.endDate
        tvTips.setStrokeText(TimeUtil.getRemainingDays(data))
    }

    /**
     * 订阅刷新数据的事件
     */
    private fun registerRefreshReceiver() {
        if (subscription != null) {
            return
        }

        // Applies the current state once before listening, so an attached card shows fresh button
        // state without waiting for an event.
        refreshState()
        // Events are observed on the main thread, so onNext can touch views; onBackpressureBuffer
        // keeps bursts of events instead of dropping them.
        subscription = RxBus.get()
            .autoUnRegister("HOME_REFRESH_ACTION", Action::class.java)
            .onBackpressureBuffer()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Action>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {}
                override fun onNext(t: Action) {
                    // Ignores events aimed at other goods; only the "TAG_REFRESH_ALL_ITEM" id or
                    // this card's own goods id gets through.
                    if (!TextUtils.equals(
                            t.goodsId, "TAG_REFRESH_ALL_ITEM"
                        ) && !TextUtils.equals(
                            t.goodsId, goodsData2?.goodsId
                        )
                    ) {
                        return
                    }
                    EshopLogUtil.e("RX-刷新数据的事件", JsonUtil.toJson(t))
                    refreshRecord()
                    // In the international app, pay data is re-read before any key is handled.
                    if (ShopManager.isInternationalApp()) {
                        payData = PayDataFactory.get().create().getPayData(goodsData2?.goodsId)
                    }
                    when (t.key) {
                        "KEY_REFRESH_ITEM" -> {
                            // Work is posted to the view's queue. A refresh aimed at this goods id
                            // also refreshes the related modules, and an all-items refresh also
                            // reloads pay data.
                            post {
                                refreshState()
                                if (TextUtils.equals(t.goodsId, goodsData2?.goodsId)) {
                                    refreshModuleList()
                                }
                                if (TextUtils.equals(
                                        t.goodsId, "TAG_REFRESH_ALL_ITEM"
                                    )
                                ) {
                                    loadPayData()
                                }
                            }
                        }

                        "KEY_REFRESH_ITEM_PRICE", "KEY_REFRESH_ITEM_STATE_AND_PRICE" -> {
                            //额外刷新价格的
                            post {
                                // loadPayData rebinds the prices only when originGoodsType is 1;
                                // otherwise it just replaces payData.
                                loadPayData()
                            }
                        }

                        "KEY_REFRESH_ITEM_WHEN_NET_CHANGE" -> {
                            //网络变化的时候
                            post {
                                // Retries the image; loadGoodsImage returns at once if an image
                                // already loaded.
                                goodsData2?.apply {
                                    // 重新加载商品图片
                                    loadGoodsImage(this)
                                }
                            }

                        }
                    }
                }
            })
    }

    /**
     * Clears the field so that a later attach subscribes again.
     */
    private fun unregisterRefreshReceiver() {
        subscription?.let {
            it.unsubscribe()
            subscription = null
        }
    }

    /**
     * An empty name falls back to the goods name from the data. The size check is posted so
     * measuredWidth is known after layout. For multi-line titles, text wider than the view at
     * scaled size 36 is set to size 28. The final refreshState(false) redraws even when the state
     * has not changed, so the button picks up the new prices.
     */
    private fun bindName(data: GoodsData, name: String?) {
        val showTitle = if (TextUtils.isEmpty(name)) {
            data.goodsName
        } else {
            name ?: ""
        }
        goodsTitle.post {
            if (goodsTitle.maxLines != 1) {
                val textHeight = ViewLayouts.scaleTextSize(36)
                val textWidth = UIUtils.calculateTextWidth(showTitle, textHeight).toInt()
                // 文字宽度超出标题宽度时缩小字号
                if (textWidth > goodsTitle.measuredWidth) {
                    goodsTitle.setTextUnitSize(28)
                }
            }
            goodsTitle.setStrokeText(showTitle)
        }
        refreshState(false)
    }

    /**
     * Without an action listener nothing happens. With check false the redraw is forced; with
     * check true it runs only when the state changed. In both cases the refreshing flag blocks a
     * nested redraw, and it is reset in finally so an exception cannot leave it stuck.
     */
    private fun refreshState(check: Boolean = true) {
        val actionListener = actionHandler ?: return
        val state =
            actionListener.getBuyButtonState(getVersion(), payData?.isLimitFree ?: false, payData)
        if ((!check || state != buttonState) && !refreshing) {
            try {
                refreshing = true
                buttonState = state
                refreshButton(state)
                updateTag(buttonState, getGoodsData())
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                refreshing = false
            }
        }
        // Runs once per card: in the international app, at state 3 with originGoodsType 1, it
        // refreshes the related modules and then clears pendingUnlock, so later refreshes skip
        // this block.
        if (ShopManager.isInternationalApp() && buttonState == 3 && payData?.originGoodsType == 1 && pendingUnlock) {
            EshopLogUtil.e("谷歌商品-发送解锁全部的事件", JsonUtil.toJson(payData))
            EshopLogUtil.e(
                "谷歌商品-发送解锁全部的事件",
                JsonUtil.toJson(payData?.moduleIdList)
            )
            refreshModuleList()
            pendingUnlock = false
        }
    }

    /**
     * Maps a state to button content. States 1 and 4 allow the old price, and state 1 also shows
     * remaining days. States 2 and 3 hide the old price. State 6 uses free-try data. Any other
     * state gets a grey button.
     */
    private fun refreshButton(state: Int) {
        EshopLogUtil.e("refreshButton", state)
        val ui = EshopStateUiFactory.getStateUi(state)
        // Cleared first so that the grey filter from an earlier state does not carry over into a
        // colored state.
        goodsButtonBackground.colorFilter = null
        when (state) {
            1 -> {
                goodsButton.visibility = View.VISIBLE
                iconPurchased.visibility = View.GONE
                rlRewardTips.visibility = View.GONE
                bindPriceAndButton(goodsData2!!, ui, true)
                updateRemainingDays()
            }

            2, 3 -> {
                goodsButton.visibility = View.VISIBLE
                iconPurchased.visibility = View.GONE
                rlRewardTips.visibility = View.GONE
                bindPriceAndButton(goodsData2!!, ui, false)
            }

            4 -> {
                goodsButton.visibility = View.VISIBLE
                iconPurchased.visibility = View.GONE
                rlRewardTips.visibility = View.GONE
                bindPriceAndButton(goodsData2!!, ui, true)
            }

            6 -> {
                goodsButton.visibility = View.VISIBLE
                iconPurchased.visibility = View.GONE
                rlRewardTips.visibility = View.GONE
                // Stored in freeTryInfo, which updateTag and getSourceExtra read later. If no
                // provider comes back, only the visibility changes here. An unavailable free try
                // is drawn grey like the fallback state.
                val freeTryProvider =
                    FreeTryManager.getInstance().createFreeTry(payData?.goodId)
                freeTryInfo = freeTryProvider
                if (freeTryProvider != null) {
                    bindPriceAndButton(goodsData2!!, freeTryProvider.data, false)
                    if (!freeTryProvider.isFreeTryAvailable) {
                        val cm = ColorMatrix()
                        cm.setSaturation(0f)
                        val filter = ColorMatrixColorFilter(cm)
                        goodsButtonBackground.colorFilter = filter
                        goodsPrice.setStrokeColor(Color.parseColor("#818181"))
                        goodsOldPrice.setStrokeColor(Color.parseColor("#818181"))
                    }
                }
            }

            else -> {
                // Prices are bound before the grey filter and grey stroke colors are applied, so
                // the grey values override the colors set by bindPriceAndButton; the press
                // animation is also cleared.
                bindPriceAndButton(goodsData2!!, ui, true)
                goodsButton.visibility = View.VISIBLE
                iconPurchased.visibility = View.GONE
                UIUtils.setButtonAniClear(goodsButton)
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                val filter = ColorMatrixColorFilter(cm)
                goodsButtonBackground.colorFilter = filter
                goodsPrice.setStrokeColor(Color.parseColor("#818181"))
                goodsOldPrice.setStrokeColor(Color.parseColor("#818181"))
            }
        }
    }

    private fun bindClickListeners(data: GoodsData) {
        // The transition name lets the box click pass shareIcon to a shared-element transition
        // under the name "shareIcon".
        ViewCompat.setTransitionName(shareIcon, "shareIcon")
        // Both handlers read buttonState when clicked rather than when bound, so they follow later
        // state changes.
        goodsButton.setOnClickListener {
            // 点击按钮：单个商品直接处理支付
            actionHandler?.onPayResult(
                buttonState, payData, getModuleId(), data, getSourcePage(), getSourceExtra()
            )
        }
        UIUtils.setButtonAni(goodsBox) // 商品item整体动画
        // Box点击：由外部决定点击后的处置（如跳转商品详情/或者分享功能等等）
        goodsBox.setOnClickListener {
            actionHandler?.onBuyButtonClick(buttonState, "", data, shareIcon)
        }
    }

    /**
     * The title's right margin is 29 scaled units in state 1 and 160 otherwise. State 1 forces the
     * limited-time-free tag, state 6 the free-try tag, and other states use the item's own tag if
     * it has one.
     */
    private fun updateTag(buttonState: Int, data: GoodsData?) {
        if (data == null) {
            return
        }

        val internationalApp = ShopManager.isInternationalApp()
        goodsTag.visibility = View.GONE
        val marginEnd = when (buttonState) {
            1 -> 29f
            else -> 160f
        }
        (goodsTitle.layoutParams as RelativeLayout.LayoutParams).let {
            with(ViewLayouts) {
                it.setMargins(
                    toPixelsScaled(29f),
                    toPixelsScaled(23f),
                    toPixelsScaled(marginEnd),
                    0
                )
            }
        }

        when (buttonState) {
            1 -> {
                val tag = GoodsData.Tag.LIMITED_TIME_FREE
                goodsTag.visibility = View.VISIBLE
                goodsTag.setImageResource(if (internationalApp) tag.iconOverseas else tag.iconInland)
            }

            6 -> {
                // 没成功的试玩状态，不显示
                if (freeTryInfo?.freeTryState != -1) {
                    val tag = GoodsData.Tag.FREE_TRY
                    goodsTag.visibility = View.VISIBLE
                    goodsTag.setImageResource(if (internationalApp) tag.iconOverseas else tag.iconInland)
                }
            }

            else -> {
                if (data.tag != null) {
                    val tag = data.tag ?: return
                    goodsTag.visibility = View.VISIBLE
                    goodsTag.setImageResource(if (ShopManager.isInternationalApp()) tag.iconOverseas else tag.iconInland)
                }
            }
        }
    }

    /**
     * The label passed to onPayResult for each button state; states without a label give "".
     */
    override fun getSourcePage(): String {
        return when (buttonState) {
            1 -> "限时免费"
            2, 3 -> "立即前往"
            4 -> "购买按钮"
            6 -> "免费解锁"
            else -> ""
        }
    }

    /**
     * For state 6 the extra depends on the free-try state stored when the button was last drawn;
     * other states fall through to "".
     */
    override fun getSourceExtra(): String {
        return when (buttonState) {
            1 -> "限免"
            2 -> "VIP购买"
            3 -> "内购购买"
            6 -> {
                when (freeTryInfo?.freeTryState) {
                    1 -> "直接试玩"
                    -1 -> ""
                    3 -> "道具试玩"
                    2 -> "激励广告"
                    else -> ""
                }
            }

            else -> ""
        }
    }

    /**
     * Pay prices and currency are written into goodsData2, which is the same object as data when
     * called from the constructor and from loadPayData.
     */
    override fun setGoodsData(data: GoodsData) {
        super.setGoodsData(data)

        try {
            payData?.run {
                goodsData2?.setOriginPrice(originPrice)
                goodsData2?.setPrice(price)
                goodsData2?.priceTag(currencyCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // 如果配置了获取模式，那么就走sdk获取逻辑，否则直接显示原始逻辑
        val callback = ShopManager.getCallback()
        // Without a callback, or when it declines to reload, the card binds straight from the
        // configured data.
        if (callback == null || !callback.reloadPayInfo()) {
            bindName(data, "")
            return
        }
        // 直接给单品商品设置价格默认加载效果
        goodsButtonContent.visibility = View.GONE
        goodsButtonLoading.visibility = View.VISIBLE
        (goodsButton.layoutParams as RelativeLayout.LayoutParams).let {
            // 这里设置按钮的底部距离
            val buttonBottomHeight = (if (autoScaleHeight) 43 else 23) * LayoutScale.getScale()
            val buttonWidth = (373 * LayoutScale.getScale()).toInt()
            UIUtils.setViewWidth(goodsButton, buttonWidth)
            UIUtils.setViewWidth(goodsButtonBackground, buttonWidth)
            goodsButtonBackground.setImageResource(R.drawable.eshop_goods_item_button_short)
            it.setMargins(0, 0, 0, buttonBottomHeight.toInt())
        }
        val sku = payData?.sku
        val inAppProductId = getInAppProductId()

        // 商品id放到集合里
        val skuList = ArrayList<String>()
        if (!TextUtils.isEmpty(sku)) {
            skuList.add(sku!!)
        }
        if (!TextUtils.equals(sku, inAppProductId) && !TextUtils.isEmpty(inAppProductId)) {
            skuList.add(inAppProductId)
        }
        EshopLogUtil.d(logTag, JsonUtil.toJson(skuList))
        // Results are looked up by the same two ids. On an empty result, the domestic app reveals
        // the button content, while the international app leaves the loading view as it is here.
        callback.getComProductInfo(skuList) { json ->
            val skuJson =
                json[sku] as String?
            val originJson =
                json[inAppProductId] as String?
            if (TextUtils.isEmpty(skuJson)) {
                if (!ShopManager.isInternationalApp()) {
                    // 获取失败时，国内直接显示按钮内容
                    goodsButtonContent.visibility = View.VISIBLE
                    goodsButtonLoading.visibility = View.GONE
                }
                bindName(data, "")
            } else {
                // 使用sdk返回的商品信息
                val com = JsonUtil.fromJson(skuJson, EshopComInfoBean::class.java)
                val originCom: EshopComInfoBean? =
                    if (!TextUtils.isEmpty(originJson)) JsonUtil.fromJson(
                        originJson, EshopComInfoBean::class.java
                    ) else null
                applyComInfo(data, com)
                goodsButtonContent.visibility = View.VISIBLE
                goodsButtonLoading.visibility = View.GONE
                // Outside the international app, or when the pay goods name is blank: the in-app
                // product's store name is used, then the sku's store name, then null. Otherwise
                // the pay goods name is used. A null name makes bindName use the goods name from
                // the data.
                val name =
                    if (TextUtils.isEmpty(payData?.goodsName?.trim()) || !ShopManager.isInternationalApp()) if (TextUtils.isEmpty(
                            originCom?.name
                        )
                    ) if (!TextUtils.isEmpty(com.name)) com.name else null else originCom?.name else payData?.goodsName
                bindName(data, name)
            }
        }
    }

    /**
     * The price unit is the store's price tag if present; otherwise the international app parses
     * it from the price string and the domestic app uses a string resource. International origin
     * prices come from the micro-unit amount, domestic ones from the store's origin price.
     */
    private fun applyComInfo(
        data: GoodsData, com: EshopComInfoBean
    ) {
        val priceUnit =
            if (com.priceTag.isNotBlank()) com.priceTag else if (ShopManager.isInternationalApp()) data.parsePriceTag(
                com.price
            ) else BaseHelper2.getContext().getString(R.string.eshop_price_unit)
        data.priceTag(priceUnit)
        if (ShopManager.isInternationalApp()) {
            data.setFormatOriginPrice(com.priceAmountMicros)
            data.setPrice(com.price)
        } else {
            data.setOriginPrice(com.originPrice)
            data.setPrice(com.price)
        }
    }

    fun getFreeTryInfo(): FreeTryProvider? {
        return freeTryInfo
    }

    /**
     * An assigned value is replaced the next time the button is drawn in state 6.
     */
    fun setFreeTryInfo(freeTryInfo: FreeTryProvider?) {
        this.freeTryInfo = freeTryInfo
    }

    /**
     * Subscribing first means pay data reloaded here is matched against a current button state,
     * and every re-attach re-reads pay data.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerRefreshReceiver()
        loadPayData()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterRefreshReceiver()
    }

    /**
     * For originGoodsType 1, records one show event per purchased item, pairing this product's id
     * and name with the purchased item's id and name.
     */
    override fun onShown() {
        if (payData?.originGoodsType == 1) {
            payData?.purchasedDataList?.forEach {
                SharjahEventManager.get().recordPurchasedShow(
                    mapOf(
                        "productId" to payData?.rxGoodsId,
                        "productName" to payData?.goodsName,
                        "purchaseProductId" to it.goodsID.toString(),
                        "purchaseProductName" to it.goodsName
                    )
                )
            }
        }
    }

    fun isPendingUnlock(): Boolean {
        return pendingUnlock
    }

    /**
     * Setting it back to true lets the module-wide refresh in refreshState run once more.
     */
    fun setPendingUnlock(pendingUnlock: Boolean) {
        this.pendingUnlock = pendingUnlock
    }

    fun isNewItem(): Boolean {
        return newItem
    }

    /**
     * Only stored and returned by this class.
     */
    fun setNewItem(newItem: Boolean) {
        this.newItem = newItem
    }
}
