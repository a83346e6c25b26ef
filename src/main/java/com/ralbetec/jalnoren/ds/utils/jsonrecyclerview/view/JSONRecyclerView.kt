package com.ralbetec.jalnoren.ds.utils.jsonrecyclerview.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.core.R
import com.ralbetec.jalnoren.ds.utils.jsonrecyclerview.adapter.JSONViewAdapter
import com.taldavex.magina.autolayout.util.ViewLayouts
import org.json.JSONArray
import org.json.JSONObject

/**
 * Description: JSON字符串和对象数据的JSONRecyclerView封装类
 */
class JSONRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * The view owns its own adapter; the data and style setters forward to this instance rather
     * than to whatever getAdapter() might return.
     */
    private val adapter = JSONViewAdapter(context)

    init {
        // A vertical linear list is set up at construction, so callers only need to supply JSON
        // data.
        layoutManager = LinearLayoutManager(context)
        setAdapter(this.adapter)
    }

    /**
     * 设置JSONArray数据
     * @param jsonArray JSONArray数据
     */
    fun setJsonArray(jsonArray: JSONArray) {
        this.adapter.setJsonArray(jsonArray)
    }

    /**
     * 设置JSONObject数据
     * @param jsonObject JSONObject数据
     */
    fun setJsonObject(jsonObject: JSONObject) {
        this.adapter.setJsonObject(jsonObject)
    }

    /**
     * 设置JSONString数据
     * @param jsonString JSON字符串数据
     */
    fun setJsonString(jsonString: String) {
        this.adapter.setJsonString(jsonString)
    }

    /**
     * 基础样式设置
     * @param textSize 文本大小 (最小30，最大30)
     * @param textColor 文本颜色
     * @param keyColor Key类型文本颜色
     * @param stringColor string类型文本颜色
     */
    fun setBasicStyle(textSize: Float, @ColorInt textColor: Int, @ColorInt keyColor: Int, @ColorInt stringColor: Int) {
        applyStyles(textSize, textColor, keyColor, stringColor)
    }

    /**
     * 基础样式设置 + number类型颜色
     * @param textSize 文本大小 (最小30，最大30)
     * @param textColor 文本颜色
     * @param keyColor Key类型文本颜色
     * @param stringColor string类型文本颜色
     */
    fun setStyleWithNumberColor(
        textSize: Float,
        @ColorInt textColor: Int,
        @ColorInt keyColor: Int,
        @ColorInt stringColor: Int,
        @ColorInt numberColor: Int
    ) {
        applyStyles(
            textSize,
            textColor,
            keyColor,
            stringColor,
            numberColor
        )
    }

    /**
     * 基础样式设置 + number类型颜色 + boolean类型颜色
     * @param textSize 文本大小 (最小30，最大30)
     * @param textColor 文本颜色
     * @param keyColor Key类型文本颜色
     * @param stringColor string类型文本颜色
     * @param numberColor number类型文本颜色
     * @param booleanColor boolean类型文本颜色
     */
    fun setStyleWithBooleanColor(
        textSize: Float,
        @ColorInt textColor: Int,
        @ColorInt keyColor: Int,
        @ColorInt stringColor: Int,
        @ColorInt numberColor: Int,
        @ColorInt booleanColor: Int
    ) {
        applyStyles(
            textSize,
            textColor,
            keyColor,
            stringColor,
            numberColor,
            booleanColor
        )
    }

    /**
     * 基础样式设置 + number类型颜色 + boolean类型颜色 + url类型颜色
     * @param textSize 文本大小 (最小30，最大30)
     * @param textColor 文本颜色
     * @param keyColor Key类型文本颜色
     * @param stringColor string类型文本颜色
     * @param numberColor number类型文本颜色
     * @param booleanColor boolean类型文本颜色
     * @param urlColor url类型文本颜色
     */
    fun setStyleWithUrlColor(
        textSize: Float,
        @ColorInt textColor: Int,
        @ColorInt keyColor: Int,
        @ColorInt stringColor: Int,
        @ColorInt numberColor: Int,
        @ColorInt booleanColor: Int,
        @ColorInt urlColor: Int
    ) {
        applyStyles(
            textSize,
            textColor,
            keyColor,
            stringColor,
            numberColor,
            booleanColor,
            urlColor
        )
    }

    /**
     * 基础样式设置 + number类型颜色 + boolean类型颜色 + url类型颜色+null类型颜色
     * @param textSize 文本大小 (最小30，最大30)
     * @param textColor 文本颜色
     * @param keyColor Key类型文本颜色
     * @param stringColor string类型文本颜色
     * @param numberColor number类型文本颜色
     * @param booleanColor boolean类型文本颜色
     * @param urlColor url类型文本颜色
     * @param nullColor null类型文本颜色
     */
    fun applyStyles(
        textSize: Float = 12f,
        @ColorInt textColor: Int = ContextCompat.getColor(context, R.color.default_text_color),
        @ColorInt keyColor: Int = ContextCompat.getColor(context, R.color.default_key_color),
        @ColorInt stringColor: Int = ContextCompat.getColor(context, R.color.default_string_color),
        @ColorInt numberColor: Int = ContextCompat.getColor(context, R.color.default_number_color),
        @ColorInt booleanColor: Int = ContextCompat.getColor(context, R.color.default_boolean_color),
        @ColorInt urlColor: Int = ContextCompat.getColor(context, R.color.default_url_color),
        @ColorInt nullColor: Int = ContextCompat.getColor(context, R.color.default_null_color)
    ) {
        // Every style setter routes here; parameters a setter leaves out take the defaults below,
        // so a partial setter also resets the remaining colors to their resource defaults.
        var mTextSize = textSize
        // Clamp into [minTextSize, maxTextSize]. Both bounds are the same scaled value of 30, so
        // any input, including the 12f default, ends up at that one size.
        if (textSize < minTextSize) {
            mTextSize = minTextSize
        }
        if (textSize > maxTextSize) {
            mTextSize = maxTextSize
        }
        // The adapter only stores the values; the notifyDataSetChanged call after the setters is
        // what rebinds visible rows with them.
        this.adapter.setTextSize(mTextSize)
        this.adapter.setTextColor(textColor)
        this.adapter.setKeyColor(keyColor)
        this.adapter.setStringColor(stringColor)
        this.adapter.setNumberColor(numberColor)
        this.adapter.setBooleanColor(booleanColor)
        this.adapter.setUrlColor(urlColor)
        this.adapter.setNullColor(nullColor)
        // Called once after all setters so a style change triggers a single full rebind.
        this.adapter.notifyDataSetChanged()
    }

    /**
     * 重置style为默认
     */
    fun resetStyles() {
        // With no arguments, every parameter falls back to its resource default and the text size
        // to the clamped default.
        applyStyles()
    }

    /**
     * 设置样式
     * @param textSize 文本大小 (最小30，最大30)
     */
    fun setStyles(textSize: Float) {
        applyStyles(textSize)
    }

    /**
     * 设置样式
     * @param textSize 文本大小 (最小30，最大30)
     * @param textColor 文本颜色
     */
    fun setStyleWithTextColor(textSize: Float, @ColorInt textColor: Int) {
        applyStyles(
            textSize,
            textColor
        )
    }

    /**
     * 设置样式
     * @param textSize 文本大小 (最小30，最大30)
     * @param textColor 文本颜色
     * @param keyColor Key类型文本颜色
     */
    fun setStyleWithKeyColor(textSize: Float, @ColorInt textColor: Int, @ColorInt keyColor: Int) {
        applyStyles(
            textSize,
            textColor,
            keyColor
        )
    }

    private companion object {
        /**
         * Scaled through ViewLayouts once, when the companion is initialised, so both bounds are
         * in scaled pixels rather than raw units.
         */
        val minTextSize = ViewLayouts.toPixelsScaled(
            30f
        ).toFloat()
        val maxTextSize = ViewLayouts.toPixelsScaled(
            30f
        ).toFloat()
    }
}
