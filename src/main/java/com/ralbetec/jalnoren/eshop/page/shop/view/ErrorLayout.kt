/*
 * State panel that inflates layout_error into itself and switches between an empty-data view and a
 * network-error view. showEmpty uses iconRes, which starts as the error icon and can be changed by
 * useEmptyIcon or setIconRes before it is called. showNetworkError always uses its own icon and
 * shows the retry link, which is underlined at construction. Both show methods make the panel
 * visible, and hide removes it from layout.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.eshop.R
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.taldavex.magina.autolayout.widget.AutoTextView

class ErrorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * These lookups work only after the init block has inflated the layout into this view.
     */
    private val retryView: AutoTextView by lazy { findViewById(R.id.retry) }
    private val iconView: ImageView by lazy { findViewById(R.id.icon_state) }
    private val hintView: AutoTextView by lazy { findViewById(R.id.hint_text) }
    private var iconRes = R.drawable.eshop_icon_error

    fun setRetryListener(listener: View.OnClickListener) {
        retryView.setOnClickListener(listener)
    }

    /**
     * 空数据Icon风格
     *
     */
    fun useEmptyIcon() {
        iconRes = R.drawable.eshop_icon_empty
        // Also resizes the icon view with the given width and height values and zero margins.
        ViewLayouts.setRelativeSizeMarginsKeyed(
            iconView,
            335f, 252f, 0f, 0f, 0f, 0f
        )
    }

    fun showEmpty() {
        iconView.setBackgroundResource(iconRes)
        hintView.text = resources.getString(R.string.eshop_record_empty)
        // The empty state has nothing to retry, so the retry link is removed.
        retryView.visibility = GONE
        visibility = VISIBLE
    }

    fun showNetworkError() {
        iconView.setBackgroundResource(R.drawable.eshop_icon_network_error)
        hintView.text = resources.getString(R.string.eshop_net_error)
        retryView.visibility = VISIBLE
        visibility = VISIBLE
    }

    fun setIconRes(iconRes: Int) {
        this.iconRes = iconRes
    }

    fun hide() {
        visibility = GONE
    }

    /**
     * 蓝色主题（PC 入口的交易记录）
     */
    fun applyTheme() {
        retryView.setTextColor(Color.parseColor("#27B1F1"))
    }

    init {
        // Must run before any of the lazy views is read, since they are found inside this inflated
        // layout.
        inflate(context, R.layout.layout_error, this)
        retryView.paint.setFlags(Paint.UNDERLINE_TEXT_FLAG)
        // 使文字的边缘更加平滑，即抗锯齿
        retryView.paint.setAntiAlias(true)
    }
}
