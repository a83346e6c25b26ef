/*
 * Renders a list of subscription products as selectable price cards and tracks which card the user
 * has chosen. setNewData picks the starting selection before the base adapter stores the list, and
 * convert then lays out each card: it uses a taller card when there is only one product, and
 * otherwise loads a selected or unselected background. Unless the item is loading, bindContent
 * fills in the name, price, description and tag. The descriptions come from billing-period strings
 * such as "P1Y", which parsePeriodDays and the is*Period checks interpret. A tap updates
 * selectedPosition, notifies the listener and redraws every card, and getSelectedItem reads that
 * same index back.
 */
package com.ralbetec.jalnoren.subscribe.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductGoogleBean
import com.ralbetec.jalnoren.subscribe.helper.SubscribeUiHelper
import com.ralbetec.jalnoren.subscribe.ui.widget.SubscribeButtonLoadingView
import com.ralbetec.jalnoren.subscribe.util.CommonUtil2
import com.ralbetec.jalnoren.subscribe.util.SubscribeLog
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.ralbetec.jalnoren.utils.LanguageUtil
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.taldavex.magina.autolayout.widget.AutoFrameLayout
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout
import com.taldavex.magina.autolayout.widget.AutoTextView
import kotlin.math.max

/**
 * 订阅商品列表adapter
 */
class SubscribeProductAdapter :
    BaseQuickAdapter<SubscribeProductBean, BaseViewHolder>(R.layout.subs_layout_item_product) {
    //当前选中的位置
    private var selectedPosition = -1

    //选中变化监听
    private var onItemSelectListener: OnItemSelectListener? = null

    //是否中文
    private var isChinese = true

    //是否是阿语
    private var isAra = false

    /**
     * The language is read once, when the adapter is built: "zh" or "zht" counts as Chinese and
     * "ar" as Arabic. A language change made later only takes effect in a new adapter.
     */
    init {
        isChinese =
            LanguageUtil.getLanguage() == "zh" || LanguageUtil.getLanguage() == "zht"
        isAra = LanguageUtil.getLanguage() == "ar"
    }

    /**
     * Runs for every bind of a recycled view, so each visibility it depends on is set again here
     * instead of being left over from another product.
     */
    override fun convert(helper: BaseViewHolder, item: SubscribeProductBean) {
        val markLayout = helper.getView<AutoRelativeLayout>(R.id.mark_layout)
        val tvDescribe = helper.getView<AutoTextView>(R.id.tv_describe)
        val ivBg = helper.getView<ImageView>(R.id.iv_bg)
        val clContent = helper.getView<AutoConstraintLayout>(R.id.cl_content)
        val tvPrice = helper.getView<AutoTextView>(R.id.tv_price)
        val flParent = helper.getView<AutoFrameLayout>(R.id.fl_parent)
        // Resets to the default state first; bindContent reveals the tag again only when its
        // tagShowType rules allow it.
        markLayout.visibility = View.GONE
        tvDescribe.visibility = View.VISIBLE
        // Captured at bind time and closed over by the click listener below, so a tap reports the
        // position the card had when it was last bound.
        val position = helper.bindingAdapterPosition
        // A single product gets a taller card, 304 instead of 212 scaled units, a larger price
        // margin and a fixed background with no selected or unselected state.
        if (data.size == 1) {
            ViewLayouts.setFrameSize(ivBg, 0f, 304f)
            ViewLayouts.setFrameSize(clContent, 0f, 304f)
            val priceParams = tvPrice.layoutParams as ConstraintLayout.LayoutParams
            priceParams.setMargins(0, ViewLayouts.toPixelsScaled(25f), 0, 0)
            tvPrice.layoutParams = priceParams
            Glide.with(BaseHelper2.getContext())
                .load(SubscribeUiHelper.productBgOnlyOne)
                .into(ivBg)
        } else {
            ViewLayouts.setFrameSize(ivBg, 0f, 212f)
            ViewLayouts.setFrameSize(clContent, 0f, 212f)
            val priceParams = tvPrice.layoutParams as ConstraintLayout.LayoutParams
            priceParams.setMargins(0, ViewLayouts.toPixelsScaled(14f), 0, 0)
            tvPrice.layoutParams = priceParams
            // A card counts as selected if it matches selectedPosition. When nothing is selected
            // yet (-1), the first card is drawn as selected.
            val condition1 = selectedPosition == position
            val condition2 = selectedPosition == -1 && position == 0
            val isChoosed = condition1 || condition2
            val chooseImg = SubscribeUiHelper.productBgSelect
            val unChooseImg = SubscribeUiHelper.productBgUnselect
            Glide.with(BaseHelper2.getContext())
                .load(if (isChoosed) chooseImg else unChooseImg)
                .into(ivBg)
        }
        //item点击
        flParent.setOnClickListener { v: View? ->
            if (CommonUtil2.isCommonDoneOnce()) return@setOnClickListener
            // Tapping the card that is already selected does nothing: no listener call, no redraw
            // and no sound.
            if (selectedPosition == position) return@setOnClickListener
            selectedPosition = position
            onItemSelectListener?.onItemSelected(position, item)
            // Rebinds the whole list, because both the old card and the new card must swap
            // backgrounds.
            notifyDataSetChanged()
            BBSoundUtil.get().playClickSound()
        } //loading
        // A loading item shows only the dot animation. bindContent, which hides that view again,
        // is skipped.
        if (item.isLoading) {
            showLoading(helper)
        } else {
            bindContent(helper, item)
        }
    }

    /**
     * 显示loading
     */
    private fun showLoading(helper: BaseViewHolder) {
        // The loading view is shown with the dot colour from SubscribeUiHelper; the previous
        // content of the card is left as it is.
        val buttonLoadingView = helper.getView<SubscribeButtonLoadingView>(R.id.bl_loading)
        buttonLoadingView.visibility = View.VISIBLE
        buttonLoadingView.setDotColor(SubscribeUiHelper.productLoadingColor)
    }

    /**
     * 绑定内容
     */
    @SuppressLint("SetTextI18n")
    private fun bindContent(helper: BaseViewHolder, item: SubscribeProductBean) {
        val itemView = helper.itemView
        val markLayout = helper.getView<AutoRelativeLayout>(R.id.mark_layout)
        val buttonLoadingView = helper.getView<SubscribeButtonLoadingView>(R.id.bl_loading)
        val productName = helper.getView<AutoTextView>(R.id.tv_title)
        val priceTv = helper.getView<AutoTextView>(R.id.tv_price)
        val descProductOriginTv = helper.getView<AutoTextView>(R.id.tv_describe)
        val tvMark = helper.getView<AutoTextView>(R.id.tv_mark)
        // Hides any loading animation left on this recycled view from an earlier loading item.
        buttonLoadingView.visibility = View.GONE
        //产品名称
        productName.text = item.google?.name
        //现价格
        priceTv.text = formatPrice(
            item.google?.priceAmountMicrosDisplay ?: 0,
            item.google?.priceTag ?: "",
            item.google?.billingPeriodDisplay ?: ""
        )
        //折扣占比
        val discountValue = item.config?.discountValue ?: 0
        //------------------------------------------每个商品单独配置-----------------------------------------
        val sku = item.config?.sku ?: ""
        // Only the first matching case sets the description, in this order: first purchase, free
        // trial, average price, discount (original price), custom description. The later flags are
        // not checked once an earlier one matches.
        if (item.google?.firstPurchase == true) {
            SubscribeLog.error(TAG, "sku:${sku} 展示首购")
            //1.首购（含删除线原价）
            descProductOriginTv.text = buildStrikethroughPrice(item.google)
            // Widths are only known after layout, so the overflow check is posted to run after the
            // view has been measured.
            descProductOriginTv.post { hideIfOverflow(descProductOriginTv, priceTv, sku) }
        } else if (item.google?.freeTrial == true) {
            SubscribeLog.error(TAG, "sku:${sku} 展示试用")
            //2.试用
            descProductOriginTv.text = itemView.resources.getString(R.string.subs_after_trial_period)
        } else if (item.config?.isShowAvgPrice == true) {
            SubscribeLog.error(TAG, "sku:${sku} 展示均价描述")
            //3.展示折算均价
            descProductOriginTv.text = buildAveragePrice(google = item.google)
        } else if (discountValue != 0) {
            SubscribeLog.error(TAG, "sku:${sku} 展示原价")
            //4.展示原价（含删除线）
            descProductOriginTv.text = buildStrikethroughPrice(item.google)
            descProductOriginTv.post {
                hideIfOverflowAfterPost(
                    descProductOriginTv, priceTv, sku
                )
            }
        } else if (item.config?.isShowDesc == true) { //5.展示自定义描述
            SubscribeLog.error(TAG, "sku:${sku} 展示自定义描述")
            descProductOriginTv.text = item.google?.desc ?: ""
        } else {
            // In this branch no description text is set.
            SubscribeLog.error(TAG, "sku:${sku} 展示默认样式")
            //6.默认样式
        }
        //------------------------------------------标签展示-----------------------------------------
        //标签文案颜色
        val tagTextColor = item.config?.tagTextColor ?: ""
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Only an
        // empty or null value falls back to the white resource.
        tvMark.setTextColor(
            if (!TextUtils.isEmpty(tagTextColor)) Color.parseColor(tagTextColor)
            else ContextCompat.getColor(mContext, R.color.subs_white)
        )
        //渐变
        var gradientStartColor = item.config?.tagBgStartColor ?: item.config?.tagBgEngColor ?: ""
        // Each end of the gradient falls back to the other end's colour only when its own value is
        // null; an empty string is kept as it is and handled by the defaults below.
        var gradientEndColor = item.config?.tagBgEngColor ?: item.config?.tagBgStartColor ?: ""
        // Fixed fallback colours are used when neither configured colour gives a value.
        if (TextUtils.isEmpty(gradientStartColor)) gradientStartColor = "#FFFF704C"
        if (TextUtils.isEmpty(gradientEndColor)) gradientEndColor = "#FFFF4E4C"
        // The tag gets a left-to-right gradient with three 39-unit corners and one 16-unit corner,
        // in the order the ShapeBuilder cornerRadius call takes them.
        ShapeBuilder.builder()
            .gradient(
                GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                    Color.parseColor(gradientStartColor),
                    Color.parseColor(gradientEndColor)
                ), null
            )
            .cornerRadius(39f, 39f, 39f, 16f)
            .into(tvMark)
        // Type 2 shows the discount and type 3 shows the configured text. Any other value,
        // including null, hides the tag. When the condition inside type 2 or type 3 fails, the tag
        // stays hidden because convert reset it.
        when (item.config?.tagShowType) {
            2 -> { //优先展示折扣标签
                if (discountValue != 0) {
                    SubscribeLog.error(TAG, "sku:${sku} 展示折扣标签")
                    markLayout.visibility = View.VISIBLE
                    // Chinese shows the value divided by ten and other languages show 100 minus
                    // the value. For example, discountValue 20 gives "2.0" in Chinese and "80"
                    // otherwise, each inserted into subs_price_discount.
                    val discount =
                        if (isChinese) (discountValue / 10f).toString() else (100 - discountValue).toString()
                    tvMark.text =
                        mContext.resources.getString(R.string.subs_price_discount, discount)
                }
            }
            // The operations tag is shown only when tagText is non-empty.
            3 -> { //优先展示运营标签
                if (!TextUtils.isEmpty(item.config?.tagText)) {
                    SubscribeLog.error(TAG, "sku:${sku} 展示运营标签")
                    markLayout.visibility = View.VISIBLE
                    tvMark.text = item.config?.tagText ?: ""
                }
            }
            else -> { //不展示标签
                SubscribeLog.error(TAG, "sku:${sku} 不展示标签")
                markLayout.visibility = View.GONE
            }
        }
        //------------------------------------------标签展示结束-----------------------------------------
        tvMark.post {
            // lineCount is only valid after layout, so the size change is posted until the tag
            // text has been measured.
            adjustUnitTextSize(tvMark)
        }
    }

    /**
     * 均价展示
     */
    private fun buildAveragePrice(google: SubscribeProductGoogleBean?): SpannableStringBuilder {
        // Returns an empty builder when the price or the period is missing, or when the period
        // parses to 0 days.
        val result = SpannableStringBuilder()
        //前缀颜色
        val prefixSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.subs_desc))
        //金额颜色
        val moneySpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.subs_price))
        //前缀文案
        val prefix: String = mContext.resources.getString(R.string.subs_approximately)
        //价格(合集的)
        val priceAmountMicros = google?.priceAmountMicrosDisplay
        //单位
        val billingPeriodDisplay = google?.billingPeriodDisplay
        //币种 $
        val priceTag = google?.priceTag ?: ""
        if (priceAmountMicros != null && billingPeriodDisplay != null) {
            //周期天数
            val periodDays = parsePeriodDays(billingPeriodDisplay)
            if (periodDays > 0) {
                // A yearly price is divided by its number of months. For example, P1Y gives 365 /
                // 30 = 12 months, so 120,000,000 micros becomes 10,000,000 per month. The max(1,
                // …) stops the divisor from being 0.
                val averagePrice = if (isYearPeriod(billingPeriodDisplay)) { //合集单位是年，需要平均到月
                    val averageMonth = max(1, periodDays / 30)
                    val averagePrice = priceAmountMicros / averageMonth
                    mContext.resources.getString(
                        R.string.subs_product_month,
                        CommonUtil2.formatPriceWithTag(averagePrice, priceTag)
                    )
                } else {
                    // A period containing "M" is divided by its days. For example, P1M gives 30
                    // days, so 30,000,000 micros becomes 1,000,000 per day. P3M is also caught
                    // here and divided by 90.
                    if (isMonthPeriod(billingPeriodDisplay)) { //合集单位是月，需要平均到天
                        val averagePrice = priceAmountMicros / periodDays
                        mContext.resources.getString(
                            R.string.subs_product_day,
                            CommonUtil2.formatPriceWithTag(averagePrice, priceTag)
                        )
                    } else { //其他单位直接使用总价
                        // Week and day periods are not divided: the full price is shown with the
                        // per-day string.
                        mContext.resources.getString(
                            R.string.subs_product_day,
                            CommonUtil2.formatPriceWithTag(
                                priceAmountMicros, priceTag
                            )
                        )
                    }
                }
                //阿语按样式反过来
                if (isAra) {
                    // In Arabic the amount comes first, followed by the prefix. The span offsets
                    // are shifted so that each colour still covers its own text.
                    result.append(averagePrice)
                    result.setSpan(moneySpan, 0, averagePrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val des2 = " $prefix"
                    result.append(des2)
                    result.setSpan(prefixSpan, averagePrice.length, averagePrice.length + des2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    // The trailing space belongs to the prefix span, so the amount's span starts
                    // right after it.
                    val des1 = "$prefix "
                    result.append(des1)
                    result.setSpan(prefixSpan, 0, des1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    result.append(averagePrice)
                    result.setSpan(moneySpan, des1.length, des1.length + averagePrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        // The result may be empty, in which case the description view is blank.
        return result
    }

    //季价
    private fun isQuarterPeriod(period: String): Boolean {
        // Matches any period that contains "3M", such as "P3M". formatPrice asks this only after
        // isMonthPeriod has already matched.
        return if (TextUtils.isEmpty(period)) {
            false
        } else period.contains("3M")
    }

    //月价
    private fun isMonthPeriod(period: String): Boolean {
        // Any period containing "M" matches, so quarterly periods also count as monthly here.
        return if (TextUtils.isEmpty(period)) {
            false
        } else period.contains("M")
    }

    //年价
    private fun isYearPeriod(period: String): Boolean {
        // An empty period is never treated as yearly; the result then depends on the month check
        // and the per-day fallback.
        return if (TextUtils.isEmpty(period)) {
            false
        } else period.contains("Y")
    }

    /**
     * 解析周期
     */
    private fun parsePeriodDays(periodString: String): Int {
        // Strips "P" and checks the units in the order Y, M, W, D. For example, "P1Y" gives 365,
        // "P3M" gives 90, "P2W" gives 14 and "P5D" gives 5.
        try {
            //去掉 P，例如 P1Y → 1Y
            val value = periodString.replace("P", "")
            // A mixed period such as "P1Y6M" becomes "16M" after the Y is removed. toInt then
            // throws, the exception is caught, and the result is 0.
            if (value.contains("Y")) {
                val years = value.replace("Y", "").toInt()
                return years * 365
            }
            if (value.contains("M")) {
                val months = value.replace("M", "").toInt()
                return months * 30
            }
            if (value.contains("W")) {
                val weeks = value.replace("W", "").toInt()
                return weeks * 7
            }
            if (value.contains("D")) {
                return value.replace("D", "").toInt()
            }
        } catch (e: Exception) {
            // On failure the stack trace is printed and 0 is returned, and callers treat 0 as "no
            // average price".
            e.printStackTrace()
        }
        return 0
    }

    /**
     * Only sets the index while it is still -1, so calling setNewData again keeps the earlier
     * selection even if the new list is shorter.
     */
    private fun initSelectedPosition(data: List<SubscribeProductBean>?) {
        // Empty or null data leaves the selection at -1.
        if (data == null || data.isEmpty() || selectedPosition != -1) return
        // A single product is always selected.
        if (data.size == 1) {
            selectedPosition = 0
            return
        }
        //条件1.产品配置定义的默认项
        for (i in data.indices) {
            // The first item whose vipPackage.isDefault equals 1 wins; later defaults are ignored.
            val item = data[i]
            val isDefault = item.vipPackage?.isDefault ?: 0
            if (isDefault == 1) {
                selectedPosition = i
                break
            }
        }
        //条件2.都没配置，默认第一个
        if (selectedPosition == -1) {
            selectedPosition = 0
        }
    }

    /**
     * The index has to be chosen before super.setNewData triggers binding, so the first pass
     * already draws the correct card as selected.
     */
    override fun setNewData(data: List<SubscribeProductBean>?) {
        //初始化当前选中的索引
        initSelectedPosition(data)
        super.setNewData(data)
    }

    /**
     * 格式化价格
     */
    private fun formatPrice(
        price: Long, priceTag: String, billingPeriod: String
    ): String {
        // The base price string is wrapped in a period resource. Yearly is checked first, then
        // monthly (with quarterly inside it); anything else, including an empty period, uses the
        // per-day string.
        val strPrice = CommonUtil2.formatPriceWithTag(
            price, priceTag
        )
        return if (isYearPeriod(
                billingPeriod
            )
        ) {
            mContext.resources.getString(R.string.subs_product_year, strPrice)
        } else if (isMonthPeriod(
                billingPeriod
            )
        ) {
            if (isQuarterPeriod(billingPeriod)) {
                mContext.resources.getString(R.string.subs_product_quarter, strPrice)
            } else {
                mContext.resources.getString(R.string.subs_product_month, strPrice)
            }
        } else {
            mContext.resources.getString(
                R.string.subs_product_day, strPrice
            )
        }
    }

    /**
     * 构建带删除线的原价展示
     */
    private fun buildStrikethroughPrice(
        google: SubscribeProductGoogleBean?
    ): SpannableStringBuilder {
        // Formats the original billing price with the current period's unit and tag. A missing
        // original price formats as 0.
        val originalPriceAmountMicros = google?.originalBilling?.priceAmountMicros ?: 0
        val priceTag = google?.priceTag ?: ""
        val billingPeriodDisplay = google?.billingPeriodDisplay ?: ""
        val originalCentsTxt = formatPrice(
            originalPriceAmountMicros, priceTag, billingPeriodDisplay
        )
        // A strikethrough is drawn over the whole formatted string.
        val spannableString = SpannableStringBuilder(originalCentsTxt)
        spannableString.setSpan(
            StrikethroughSpan(), 0, originalCentsTxt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    fun setOnItemSelectListener(listener: OnItemSelectListener) {
        onItemSelectListener = listener
    }

    /**
     * 获取当前选中的item
     */
    fun getSelectedItem(): SubscribeProductBean? {
        // Returns null when nothing is selected or when a kept index falls beyond the current
        // list.
        return if (selectedPosition != -1 && selectedPosition < data.size) {
            data[selectedPosition]
        } else null
    }

    /**
     * 选中变化监听
     */
    interface OnItemSelectListener {
        /**
         * Called only when a tap moves the selection, and before the list is redrawn.
         */
        fun onItemSelected(position: Int, data: SubscribeProductBean)
    }

    companion object {
        private const val TAG = "SubscribeProductAdapter"

        /**
         * 展示原价后检测总宽度，超出就隐藏原价
         */
        private fun hideIfOverflowAfterPost(
            descTxt: AutoTextView, priceTxt: AutoTextView, sku: String
        ) {
            // Adds the rendered widths of the description and the price. The description is hidden
            // when the sum exceeds ViewLayouts.scaleWidth(960f), and shown again otherwise.
            val totalWidth = descTxt.width + priceTxt.width
            if (totalWidth > ViewLayouts.scaleWidth(960f)) {
                SubscribeLog.error(
                    TAG, "sku:${sku} 行所需总宽度为$totalWidth 不够展示被隐藏"
                )
                descTxt.visibility = View.GONE
            } else {
                descTxt.visibility = View.VISIBLE
            }
        }

        /**
         * 根据行数调整文字大小
         */
        private fun adjustUnitTextSize(descProductTv: AutoTextView) {
            // Uses a 36 size when the tag wraps to more than one line, and 40 otherwise.
            val lineCount = descProductTv.lineCount
            descProductTv.setUnitTextSize(if (lineCount > 1) 36f else 40f)
        }

        /**
         * 首购时检测总宽度，超出就隐藏原价
         */
        private fun hideIfOverflow(
            descProductTv: AutoTextView, priceTv: AutoTextView, sku: String
        ) {
            // Same width test as above, used for first-purchase descriptions: the original price
            // is dropped when it and the current price together exceed the scaled limit.
            val width = descProductTv.width + priceTv.width
            if (width > ViewLayouts.scaleWidth(960f)) {
                SubscribeLog.error(TAG, "sku:${sku} 行所需总宽度为$width 不够展示被隐藏")
                descProductTv.visibility = View.GONE
            } else {
                descProductTv.visibility = View.VISIBLE
            }
        }
    }
}
