/*
 * Throttles repeated actions with the Once library, normalizes and validates hex color strings,
 * and formats prices. Each throttle asks Once whether the tag was marked within a time span; if it
 * was not, the tag is marked now and false is returned, so the first call in each window proceeds.
 */
package com.ralbetec.jalnoren.subscribe.util

import android.text.TextUtils
import androidx.core.text.BidiFormatter
import com.ralbetec.jalnoren.utils.LanguageUtil
import jonathanfinerty.once.Once
import java.util.Locale
import kotlin.math.roundToInt

object CommonUtil2 {
    private val TAG = "CommonUtil"
    private val DEFAULT_DURATION_MS: Long = 500

    /**
     * Uses a fixed 500 ms window, so calls at 0, 300 and 600 ms return false, true and false,
     * because a true result does not re-mark the tag.
     */
    fun isDoneOnce(tag: String?): Boolean {

        if (Once.beenDone(DEFAULT_DURATION_MS, tag)) {

            return true
        }

        Once.markDone(tag)
        return false
    }

    fun expandShortHexColor(color: String): String {
        var color = color
        // Only '#' followed by three characters is expanded, so "#f0a" becomes "#ff00aa" and any
        // other input is returned unchanged.
        if (color.length == 4 && color[0] == '#') {
            // Convert from 3 digit to full 6 digit notation
            val r = "" + color[1] + color[1]
            val g = "" + color[2] + color[2]
            val b = "" + color[3] + color[3]
            color = "#$r$g$b"
        }
        return color
    }

    /**
     * 根据=时长判断某tag是否完成一次操作 判断传入的tag值是否在给定了duration的时间内已经操作过一次
     * [jonathanfinerty.once.Once.markDone]
     * [jonathanfinerty.once.Once.beenDone]
     *
     * @param tag      传入的tag
     * @param duration 在指定的传入时间内
     * @return 是否已经操作过一次
     */
    fun isDoneOnceWithin(tag: String?, duration: Long): Boolean {
        if (Once.beenDone(duration, tag)) {
            return true
        }

        Once.markDone(tag)
        return false
    }

    /**
     * 格式化价格，含有tag标识
     */
    fun formatPriceWithTag(price: Long, tag: String): String {
        var isArabic = TextUtils.equals(LanguageUtil.getLanguage(), "ar")
        val result = price / 1000000.0
        // Whole results print without decimals and others with two digits, so 2000000 gives "2"
        // and 1990000 gives "1.99". Locale.CHINESE fixes the decimal separator to a dot.
        var s = StringBuilder(if (result.roundToInt() - result == 0.0)
            result.roundToInt().toString()
        else
            String.format(Locale.CHINESE, "%.2f", result)).append(tag).toString()

        if (isArabic) {
            // Arabic text runs right to left, so the mixed number and tag are wrapped with bidi
            // marks.
            s = BidiFormatter.getInstance().unicodeWrap(s)
        }

        return s
    }

    /**
     * 判断给定字符串是否是合法的 RGB 颜色字符串
     *
     * @param colorCode 待检测的RGB颜色字符串
     * 十六进制表示方法：RGB或ARGB，如"#FF0000" #f00 "#FFFF0000"。
     * @return 检测是否合法
     */
    fun isValidHexColor(colorCode: String): Boolean {
        var isMatch = false
        if (colorCode.isNotEmpty()) {
            // Accepts 3, 6 or 8 hex digits after '#' and rejects 4-digit shorthand.
            val input = "^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$"
            isMatch = input.toRegex().matches(colorCode)
        }
        return isMatch
    }

    /**
     * 格式化阿语的价格
     *
     * @param price price
     * @return result price
     */
    fun formatPrice(price: Long): String {
        return formatPriceWithTag(price, "")
    }

    /**
     * Both common helpers use the tag "CommonUtil", so they throttle against the same record.
     */
    fun isCommonDoneOnce(): Boolean {
        return isDoneOnce("CommonUtil")
    }

    fun isCommonDoneWithin(duration: Long): Boolean {
        return isDoneOnceWithin("CommonUtil", duration)
    }
}
