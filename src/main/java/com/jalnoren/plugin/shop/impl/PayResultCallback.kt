/*
 * Receives the outcome of a purchase started with a pay bean and its analytics data. On success it
 * refreshes the shop for the bought goods id, which may be null, then records the success with
 * both analytics managers. On failure it records the failure message with both.
 */
package com.jalnoren.plugin.shop.impl

import com.jalnoren.plugin.shop.PluginShop
import com.jalnoren.plugin.shop.manager.PurchaseManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean

/**
 * Describe: 支付结果监听器
 */
class PayResultCallback(
    private val bean: EshopPayDataBean?,
    private val analyse: EshopAnalyse
) : PurchaseManager.PurchaseListener {

    override fun onSuccess() {
        PluginShop.refresh(bean?.rxGoodsId)
        SharjahEventManager.get().recordPaySuccess(analyse.fromPage, analyse.payEvent)
        EshopAioManager.recordPaySuccess(analyse.aioKey)
    }

    override fun onFailure(message: String) {
        SharjahEventManager.get().recordPayFail(analyse.fromPage, analyse.getPayEventWithFailMsg(message))
        EshopAioManager.recordPayFail(message)
    }
}
