/*
 * Game in-app purchase module that registers itself as the PayPlugin implementation. It forwards
 * each payment, SKU and purchase query to GamePayManager or SkuManager. After SDK init it adds a
 * config-request callback, so that once a config fetch succeeds, the current user's purchase info
 * is recorded as an analytics event.
 */
package com.jalnoren.plugin.gamepay

import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.PayManager
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.plugin.gamepay.manager.GamePayManager
import com.jalnoren.plugin.gamepay.manager.SkuManager
import com.jalnoren.plugins.interfaces.PayPlugin
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import rx.Observer

/**
 * 游戏内购支持组件
 */
class PluginGamePay(context: Context) : AppModule<PayPlugin>(context), PayPlugin {

    override fun getModuleName(): String {
        return "GamePay"
    }

    override fun getModuleImpl(): PayPlugin {
        return this
    }

    override fun desc(): String {
        return "\u6e38\u620f\u5185\u8d2d\u652f\u6301\u7ec4\u4ef6"
    }

    override fun afterSDKInit() {
        super.afterSDKInit()
        //配置拉取完成之后上报一次 用户下的订单情况
        ConfigManager.getInstance().addRequestCallback {
            // Reporting happens only on a true result; a false result returns without recording
            // anything.
            if (!it) {
                return@addRequestCallback
            }
            // Purchase info is gathered for the user id that PayManager reports at the moment the
            // callback runs.
            val paramsMap = PayManager.getPurchaseInfo(PayManager.getUserId())
            AnalysisManager.recordEvent("Z07F9C15F_C1C0_150D_1852_71C662018F61", paramsMap)
        }
    }

    override fun pay(data: PayMethod, observer: Observer<String>?) {
        GamePayManager.pay(data, observer)
    }

    override fun getSkuDetails(
        moduleIDList: List<String>?,
        observer: Observer<MutableList<SkuDetailBean>>?
    ) {
        SkuManager.fetchSkuDetails(moduleIDList, observer)
    }

    /**
     * This is the blocking variant; queryPurchasesAsync below delivers the same kind of list
     * through the observer instead.
     */
    override fun queryPurchases(): MutableList<OwnPurchaseBean> {
        return GamePayManager.queryOwnPurchases()
    }

    override fun queryPurchasesAsync(observer: Observer<MutableList<OwnPurchaseBean>>?) {
        GamePayManager.queryOwnPurchasesAsync(observer)
    }

    override fun createPayMethodData(id: String): PayMethod? {
        // The return type is nullable, so callers must handle an id that matches no pay method.
        return GamePayManager.findPayMethod(id)
    }


}
