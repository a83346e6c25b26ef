package com.ralbetec.jalnoren.eshop.page.shop.bean

/**
 *  @desc : 商品页面信息
 */
data class GoodsPageData(
    val pageID: String, //页面ID
    val areaCount: Int, //分区数量
    val abGroupNo: String,
    val areaData: List<GoodsGroupData>, //分区信息
    val fieldData: Map<String, String>,
    val pageData: Map<String, String>,
)
