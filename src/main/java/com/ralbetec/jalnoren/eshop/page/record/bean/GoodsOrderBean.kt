/*
 * Holds one goods name with the ids parsed for it from the records JSON.
 */
package com.ralbetec.jalnoren.eshop.page.record.bean

data class GoodsOrderBean(
    val name: String,
    val goodsId: List<String>
)
