/*
 * Declares the payment plugin contract: it returns owned purchases either directly or through an
 * rx Observer, fetches SKU details, builds a PayMethod from an id, and then pays with that
 * PayMethod.
 */
package com.jalnoren.plugins.interfaces

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethod
import rx.Observer

/**
 * 支付插件接口
 */
interface PayPlugin {

    /**
     * 查询已购买的商品
     */
    fun queryPurchases(): MutableList<OwnPurchaseBean>

    /**
     * 异步查询已购商品
     */
    fun queryPurchasesAsync(observer: Observer<MutableList<OwnPurchaseBean>>?)

    /**
     * SKU details for the module id list come back through the optional Observer, not as a return
     * value.
     */
    fun getSkuDetails(moduleIDList: List<String>?, observer: Observer<MutableList<SkuDetailBean>>?)

    /**
     * 创建购买对象
     */
    fun createPayMethodData(id: String): PayMethod?

    /**
     * 购买商品
     */
    fun pay(payMethodData: PayMethod, observer: Observer<String>?)
}
