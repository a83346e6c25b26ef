/*
 * Styling settings for one goods area; GoodsGroupData reads layout, headerTitle, headerShow and
 * the fontColor entry of fieldData.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

data class GoodsGroupStyle(
    val areaStyleID: Int,
    val headerShow: Int, //标题显示 0不显示
    val headerTitle: String, //标题
    val headerIco: String,
    val headerMore: Int,
    val headerMoreTag: String,
    val headerMoreID: String,
    val moreColumn: Int,
    val rollType: Int,
    val layout: String, //布局
    val readCount: Int,
    val fieldData: Map<String, String>
)
