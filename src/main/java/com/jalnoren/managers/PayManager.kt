package com.jalnoren.managers

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.plugins.interfaces.PayPlugin
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import rx.Observer

/**
 * 支付入口：支付插件（GamePay 组件）与已购商品列表
 */
object PayManager {
    private const val PAY_MODULE = "GamePay"

    @Volatile
    private var ownPurchases: MutableList<OwnPurchaseBean> = mutableListOf()

    /**
     * 支付插件；未加载支付组件时为 null
     */
    fun getPayPlugin(): Any? = AppModuleManager.get().getModule(PAY_MODULE)

    fun getOwnPurchases(): MutableList<OwnPurchaseBean> = ownPurchases

    /**
     * 从支付插件重新查询已购商品；没有支付插件时保持原列表
     */
    fun refresh() {
        val plugin = getPayPlugin() as? PayPlugin ?: return
        plugin.queryPurchasesAsync(object : Observer<MutableList<OwnPurchaseBean>> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                AppStateManager2.INSTANCE.put("ownPurchases", "error: " + e?.message)
            }

            override fun onNext(list: MutableList<OwnPurchaseBean>?) {
                ownPurchases = list ?: mutableListOf()
                AppStateManager2.INSTANCE.put("ownPurchases", ownPurchases.size.toString())
            }
        })
    }
}
