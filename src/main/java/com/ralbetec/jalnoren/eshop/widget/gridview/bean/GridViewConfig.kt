package com.ralbetec.jalnoren.eshop.widget.gridview.bean

data class GridViewConfig(
    /** 横行数 */
    val splitCount: Int = 2,
    /** 单个item, 长宽之间的间距 */
    val spaceWidth: Int = 20,
    /** 单个item, box宽度 */
    val boxWidth: Int = 200,
    /** 单个item, box高度 */
    val boxHeight: Int = 200,
    /** 内容移动方向, true是横向 */
    val isHorizontal: Boolean = true,
    /** 是否重新排序, 也就是动画移动 */
    val isReordering: Boolean = false
) {
    override fun toString(): String {
        return "GirdViewConfig(splitCount=$splitCount, spaceWidth=$spaceWidth, boxWidth=$boxWidth, boxHeight=$boxHeight, isHorizontal=$isHorizontal, isReordering=$isReordering)"
    }
}
