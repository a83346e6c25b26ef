package com.ralbetec.jalnoren.eshop.widget.gridview.bean

data class LayoutData(
    val x: Int,
    val y: Int
) {
    /** 宽度占比. 2代表双倍 */
    var width: Int = 0
        private set

    /** 高度占比 */
    var height: Int = 0
        private set

    var hasLeft: Boolean = false
        private set

    var hasBottom: Boolean = false
        private set

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun setEdges(hasLeft: Boolean, hasBottom: Boolean) {
        this.hasLeft = hasLeft
        this.hasBottom = hasBottom
    }
}
