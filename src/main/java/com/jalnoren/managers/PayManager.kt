/*
 * Payment entry points built on the optional GamePay module. Every call looks the module up again,
 * and when it is missing or is not a PayPlugin, the plugin-backed calls do nothing or return null.
 * The purchased-items list is only ever replaced whole, by onPaySuccess and by the async refresh,
 * and each outcome is mirrored into AppStateManager2.
 */
package com.jalnoren.managers

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.plugin.purchaseview.common.PurchaseResultHolder
import com.jalnoren.plugins.interfaces.PayPlugin
import com.jalnoren.plugins.pao.PaoConfig
import com.ralbetec.jalnoren.account.base.base.AccountState
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import rx.Observer

/**
 * 支付入口：支付插件（GamePay 组件）与已购商品列表
 */
object PayManager {
    private const val PAY_MODULE = "GamePay"
    private const val PAY_CONFIG_KEY = "matrix_GamePay_Config"

    /**
     * Volatile so that a list swapped in by the query callback is seen by other threads;
     * getOwnPurchases and getPurchaseList hand out this same list object.
     */
    @Volatile
    private var ownPurchases: MutableList<OwnPurchaseBean> = mutableListOf()

    /**
     * 支付插件；未加载支付组件时为 null
     */
    fun getPayPlugin(): Any? = AppModuleManager.get().getModule(PAY_MODULE)

    fun getOwnPurchases(): MutableList<OwnPurchaseBean> = ownPurchases

    fun getPurchaseList(): List<OwnPurchaseBean> = ownPurchases

    /**
     * 支付配置：支付插件已加载时为它，否则为 null
     */
    fun getPayConfig(): Any? = getPayPlugin()

    /**
     * 游戏选定、等待支付的方案
     */
    @Volatile
    var payMethod: PayMethod? = null

    /**
     * Same result as getPayMethod, so it is null when no PayPlugin is loaded.
     */
    fun findPayMethod(id: String): PayMethod? = getPayMethod(id)

    /**
     * 让支付插件拉取这些模块的商品信息
     */
    fun updateModules(moduleIDList: List<String>?) {
        (getPayPlugin() as? PayPlugin)?.getSkuDetails(moduleIDList, null)
    }

    /** 同一对象，供 PayManager.instance 的写法 */
    @JvmField
    val instance: PayManager = this

    /** 订阅支付成功：记下结果并重新查询已购商品 */
    fun markPaid() {
        // Takes the same path as any other success, so the state entry reads "success subs".
        onPaySuccess("subs")
    }

    /** 游戏内购用广告解锁的方式（timeLimit、oneDay、forever、once），来自配置中心；未配置时为空串 */
    fun currentPayType(): String? = ConfigManager.getInstance().getConfig(PAY_CONFIG_KEY, "payType", "")

    /** 限时解锁的时长（毫秒），来自配置中心 */
    fun unlockTime(): Long = ConfigManager.getInstance().getConfig(PAY_CONFIG_KEY, "unlockTime", 0L)

    /** 解锁方式的名称（埋点用） */
    fun getPayTypeName(type: String?): String = when (type) {
        "timeLimit" -> "限时解锁"
        "oneDay" -> "一天解锁"
        "forever" -> "永久解锁"
        "once" -> "单次解锁"
        else -> type ?: ""
    }

    /** 当前用户 id，未登录时为 0 */
    fun getUserId(): Long = AccountState.Default.getUserId()

    /** 用户与其已购商品（埋点用）："用户id:sku1,sku2" */
    fun getPurchaseInfo(userId: Long): String = "$userId:" + ownPurchases.joinToString(",") { it.sku }

    /**
     * 购买页放开支付方案（选了付费购买）：交给商店购买，结果给购买页等待结果的观察者
     */
    fun releasePayMethod(method: PayMethod) {
        // The callback is read from PurchaseResultHolder at the moment of this call, so whichever
        // observer is held there then receives the result.
        PaoConfig.pay(method, PurchaseResultHolder.getCallback())
    }

    /**
     * 支付插件为 id 创建的支付信息；没有支付插件时为 null
     */
    fun getPayMethod(id: String): PayMethod? = (getPayPlugin() as? PayPlugin)?.createPayMethodData(id)

    /**
     * 支付成功：记下结果，先取支付插件记下的已购（含刚买的），再重新查询已购商品
     */
    fun onPaySuccess(purchaseType: String) {
        // The state entry is written before the plugin lookup, so it is recorded even without a
        // PayPlugin; in that case ownPurchases keeps its old list and refresh returns at once.
        AppStateManager2.INSTANCE.put("payResult", "success $purchaseType")
        (getPayPlugin() as? PayPlugin)?.let { ownPurchases = it.queryPurchases() }
        refresh()
    }

    fun onPayFailed() {
        AppStateManager2.INSTANCE.put("payResult", "failed")
    }

    /**
     * 从支付插件重新查询已购商品；没有支付插件时保持原列表
     */
    fun refresh() {
        val plugin = getPayPlugin() as? PayPlugin ?: return
        plugin.queryPurchasesAsync(object : Observer<MutableList<OwnPurchaseBean>> {
            override fun onCompleted() {
            }

            // A failed query leaves ownPurchases as it was and records only the message, giving
            // "error: null" when the throwable or its message is null.
            override fun onError(e: Throwable?) {
                AppStateManager2.INSTANCE.put("ownPurchases", "error: " + e?.message)
            }

            override fun onNext(list: MutableList<OwnPurchaseBean>?) {
                // A null list becomes a new empty list, so ownPurchases is never null; the state
                // entry then holds the size, for example "3".
                ownPurchases = list ?: mutableListOf()
                AppStateManager2.INSTANCE.put("ownPurchases", ownPurchases.size.toString())
            }
        })
    }
}
