/*
 * Holds a product's loading color string and its background ints for the selected, unselected and
 * only-one states.
 */
package com.ralbetec.jalnoren.subscribe.bean

/**
 * 商品模块对应的商品样式
 */
class SubscribeProductUiBean {
    var productLoadingColor: String? = null
    var productBgSelect: Int? = null
    var productBgUnSelect: Int? = null
    var productBgOnlyOne: Int? = null
}
