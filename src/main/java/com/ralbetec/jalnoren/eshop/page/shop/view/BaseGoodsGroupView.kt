/*
 * Abstract base for a relative layout that shows a group of goods: subclasses render it from a
 * GoodsGroupData in bindData and report through isReady whether that rendering has finished.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData

abstract class BaseGoodsGroupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * 填充商品数据
     */
    abstract fun bindData(data: GoodsGroupData)

    /**
     * 是否已经渲染数据完毕
     */
    abstract fun isReady(): Boolean
}
