package com.ralbetec.jalnoren.eshop.widget.gridview.bean

import android.os.Parcelable

/**
 * 每一个item的size数据
 */
interface GridItemSize : Parcelable {
    fun getWidth(): Int
    fun getHeight(): Int
}
