package com.ralbetec.jalnoren.eshop.widget.gridview.bean

import android.view.View

interface GridItemListener {
    /**
     * 第几项点击了
     */
    fun onItemClick(index: Int, view: View)

    /**
     * 第几项长按了
     */
    fun onItemLongClick(index: Int, view: View): Boolean
}
