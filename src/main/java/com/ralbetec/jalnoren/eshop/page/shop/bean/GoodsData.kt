/*
 * Wraps one shop grid item whose display and pricing data live in a mutable GoodsDetailData, and
 * derives from it the grid cell size, display style, tag, ID and name fallbacks, price strings and
 * tracking events. Banner state, product place and group fields are set after construction and
 * feed the event and label getters. Only fieldData survives parceling: it is written as one Gson
 * JSON string and read back into an otherwise default instance.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.widget.gridview.bean.GridItemSize
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.roundToInt

data class GoodsData(
    val areaDataID: Int = 0,
    val dataCode: String = "",
    val id: String = "",
    val refDataCode: String = "",
    val refID: String = "",
    val title: String = "",
    val picUrl: String = "",
    val markTag: String = "",
    val sortIndex: Int = 0,
    val publicDate: Long = 0,
    var fieldData: GoodsDetailData = GoodsDetailData()
) : GridItemSize, Parcelable {

    /**
     * Set only through setBannerState; when true it overrides the from, aioInfo and style results.
     */
    private var isBanner: Boolean = false

    /**
     * Read through productPlace and written by setProductPlace; getClickEvent passes it along, so
     * set it before building click events.
     */
    private var localProductPlace: String = ""

    var groupName: String = ""

    var groupId: String = ""

    override fun describeContents(): Int = 0

    /**
     * Leaves out isBanner, localProductPlace, groupName and groupId.
     */
    override fun toString(): String {
        return "GoodsData(areaDataID=$areaDataID, dataCode=$dataCode, id=$id, refDataCode=$refDataCode, refID=$refID, title=$title, picUrl=$picUrl, markTag=$markTag, sortIndex=$sortIndex, publicDate=$publicDate, fieldData=$fieldData)"
    }

    /**
     *  商品类型
     */
    val goodsType: Int
        get() = fieldData.goodsType

    /**
     * 展示结构的高度（按图片类型）
     */
    override fun getHeight(): Int = when (fieldData.picType) {
        "2", "5" -> 2
        "4" -> 0
        else -> 1
    }

    /**
     * 展示结构的宽度（按图片类型）
     */
    override fun getWidth(): Int = when (fieldData.picType) {
        "3", "5" -> 2
        else -> 1
    }

    /**
     * 商品图片
     */
    val goodsImage: String get() = picUrl

    /**
     * 标签图片
     */
    val tagImage: String get() = fieldData.tagPic

    /**
     * 判断是否是宽图（横图、通屏、大图）
     */
    fun isBroad(): Boolean = when (fieldData.picType) {
        "3", "4", "5" -> true
        else -> false
    }

    /**
     * 判断是否使用远程角标图片
     */
    fun useRemoteImage(): Boolean = tag == Tag.REMOTE_TAG

    /**
     * 判断是否全屏banner
     */
    fun isFillScreen(): Boolean = fieldData.picType == "4"

    /**
     * 商品ID
     */
    val goodsId: String
        get() = fieldData.goodsID.ifBlank { areaDataID.toString() }

    val moduleId: String
        get() = fieldData.moduleID

    /**
     * 商品名称
     */
    val goodsName: String
        get() = fieldData.goodsName.ifBlank { title }

    /**
     * 商品最低版本号
     */
    val version: String
        get() = fieldData.startVerID

    /**
     * 是否限时打折
     */
    @Deprecated("1.0版本讨论结果是不做限时打折", replaceWith = ReplaceWith("false"))
    fun isDiscount(): Boolean {
        // Always returns false whatever the data holds.
        return false
    }

    /**
     * 是否显示原价
     */
    fun isShowOriginPrice(): Boolean {
        // With originalPrice 10 and price_2 8 this is true; equal values give false.
        return fieldData.originalPrice > fieldData.price_2
    }

    val productPlace: String
        get() = localProductPlace

    /**
     * 获取原价格
     */
    val goodsOriginPrice: String get() = fieldData.getPriceTag() + "  " + fieldData.formatOriginalPrice

    val inAppProductID: String
        get() = fieldData.inAppProductID

    /**
     * 当前商品价格
     */
    val goodsPrice: String get() = fieldData.getPriceTag() + " " + fieldData.formatPrice

    /**
     * 商品来源
     */
    val from: String get() = if (isBanner) "大banner" else groupName

    /**
     * The quotient has type Float, so a zero originalPrice gives Infinity or NaN instead of
     * throwing.
     */
    private val discount: Float
        get() = fieldData.price_2 / fieldData.originalPrice

    /**
     * Clamps the ratio to 0..0.99, scales it by 100 or 10 and truncates. For 8/10, percent gives
     * "80" and the other mode "8"; a ratio of 1.2 gives "99" or "9"; NaN gives "0" because toInt
     * maps NaN to zero.
     */
    fun getDiscountText(isPercent: Boolean): String {
        var discountTemp = discount
        if (discountTemp > 1) {
            discountTemp = 0.99f
        } else if (discountTemp < 0) {
            discountTemp = 0f
        }
        return (discountTemp * if (isPercent) {
            100f
        } else {
            10f
        }).toInt().toString()
    }

    fun setProductPlace(place: String) {
        localProductPlace = place
    }

    /**
     * 转换商品原价格
     */
    fun setFormatOriginPrice(price: Long) {
        try {
            // Works back from the price to a full price and divides by 1000000; price 8000000 with
            // ratio 0.8 gives 10.0. If the result is NaN, roundToInt throws and the catch leaves
            // original_Price unchanged.
            val fullPrice = price / (fieldData.price_2 / fieldData.originalPrice) / 1000000f
            // Whole values print without decimals, so 10.0 becomes "10", while 12.5 becomes
            // "12.50"; Locale.CHINESE keeps a dot as the decimal separator on any device locale.
            fieldData.original_Price = if (fullPrice.roundToInt() - fullPrice == 0f) {
                String.format(Locale.CHINESE, "%.0f", fullPrice)
            } else {
                String.format(Locale.CHINESE, "%.2f", fullPrice)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the goodsId and goodsName fallbacks, so blank detail fields yield areaDataID and title.
     */
    val showEvent: SharjahEvent
        get() = SharjahEvent.CREATE.show(goodsId, goodsName, style)

    val aioInfo: String
        get() {
            // For groupName "A", groupId "7", name "X" and ID "3", this yields "A/7_X/3".
            return if (isBanner) {
                "大banner_$goodsName/$goodsId"
            } else {
                "${groupName}/${groupId}_$goodsName/$goodsId"
            }
        }

    fun getClickEvent(selectStyle: String): SharjahEvent =
        SharjahEvent.CREATE.click(productPlace, goodsId, goodsName, style, selectStyle)

    fun getClickFeedbackAction(selectAction: String = ""): SharjahEvent =
        SharjahEvent.CREATE.clickFeedback(goodsId, goodsName, selectAction)

    fun getPayEvent(pageCode: String): SharjahEvent =
        SharjahEvent.CREATE.pay(goodsId, goodsName, style, pageCode)

    /**
     * Banner state wins over picType; unknown picType values fall to the purchase-page label.
     */
    val style: String
        get() = if (isBanner) "顶部大Banner" else when (fieldData.picType) {
            "1" -> "小图"
            "2" -> "竖屏"
            "3" -> "横图"
            "4" -> "通屏"
            "5" -> "大图"
            else -> "详情页购买"
        }

    /**
     *  标签
     */
    val tag: Tag?
        get() = when {
            // The first matching branch wins and each check is a substring test, so a markTag
            // containing both "新" and "热" gives NEW; LIMITED_TIME_FREE is never returned here.
            markTag.contains(Tag.REMOTE_TAG.key) -> {
                Tag.REMOTE_TAG
            }

            markTag.contains(Tag.FREE_TRY.key) -> {
                Tag.FREE_TRY
            }

            markTag.contains(Tag.NEW.key) -> {
                Tag.NEW
            }

            markTag.contains(Tag.HOT.key) -> {
                Tag.HOT
            }

            else -> null
        }

    /**
     * 解析 标签
     */
    enum class Tag(val key: String, val iconInland: Int, val iconOverseas: Int) {
        /**
         * Zero icon IDs because useRemoteImage shows a remote image for this tag.
         */
        REMOTE_TAG("纯标签图", 0, 0),
        NEW("新", R.drawable.eshop_inland_tag_new, R.drawable.eshop_overseas_tag_new),
        HOT("热", R.drawable.eshop_inland_tag_hot, R.drawable.eshop_overseas_tag_hot),
        LIMITED_TIME_FREE(
            "限时打折",
            R.drawable.eshop_inland_tag_limited_time_free,
            R.drawable.eshop_overseas_tag_limited_time_free
        ),
        FREE_TRY(
            "限时免费",
            R.drawable.eshop_inland_tag_free_try,
            R.drawable.eshop_overseas_tag_limited_time_free
        )
    }

    /**
     * Appends every match; the greedy pattern normally yields one span. On an exception the input
     * comes back unchanged.
     */
    private fun getNumber(number: String): String {
        try {
            val sb = StringBuffer()
            // The match is greedy from the first digit to the last digit, so "¥12.50" gives
            // "12.50". A single digit such as "¥6" gives "6"; text with no digit leaves an empty string.
            Pattern.compile("\\d+(.*\\d+)?").matcher(number)
                .also { while (it.find()) sb.append(it.group()) }
            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return number
    }

    fun priceTag(tag: String) {
        fieldData.setPriceTag(tag)
    }

    /**
     * 解析 价格标签
     */
    fun parsePriceTag(price: String): String {
        // Removes the numeric part and keeps the rest, so "¥12.50" gives "¥" and "12.50元" gives
        // "元".
        return price.replace(getNumber(price), "")
    }

    fun setTitle(title: String) {
        fieldData.goodsName = title
    }

    fun setPrice(price: String) {
        fieldData.price = price
    }

    fun setOriginPrice(originPrice: String) {
        fieldData.original_Price = originPrice
    }

    fun setBannerState(state: Boolean) {
        isBanner = state
    }

    /**
     * Only fieldData is written, so the constructor fields, groupName, groupId, banner state and
     * product place return to defaults after a round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(fieldData))
    }

    private fun readFromParcel(parcel: Parcel) {
        fieldData = Gson().fromJson(parcel.readString(), GoodsDetailData::class.java)
    }

    /**
     * Starts from all default values and then restores fieldData; it reads one string, matching
     * the single write in writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * Android looks up this companion through the static CREATOR field to rebuild instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<GoodsData> {
        override fun createFromParcel(parcel: Parcel): GoodsData {
            return GoodsData(parcel)
        }

        override fun newArray(size: Int): Array<GoodsData?> {
            return arrayOfNulls(size)
        }
    }
}
