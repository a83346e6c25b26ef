/*
 * Gives the game one entry point for in-app purchases. It forwards every call unchanged to the
 * PurchaseManager in this package: pay, lookup of a pay method by id, and owned purchases returned
 * either directly or through an observer.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.managers.paymethod.PayMethod
import rx.Observer

/**
 * 游戏内购入口：购买与已购查询交给 PurchaseManager
 */
object GamePayManager {

    fun pay(data: PayMethod, observer: Observer<String>?) {
        PurchaseManager.pay(data, observer)
    }

    fun queryOwnPurchases(): MutableList<OwnPurchaseBean> {
        return PurchaseManager.ownPurchases()
    }

    fun queryOwnPurchasesAsync(observer: Observer<MutableList<OwnPurchaseBean>>?) {
        PurchaseManager.loadOwnPurchases(observer)
    }

    fun findPayMethod(id: String): PayMethod? {
        return PurchaseManager.findPayMethod(id)
    }
}
