/*
 * Exposes the purchase dialog as a payment plugin module whose implementation is itself. Its show
 * call hands the pay method, SKU details and result observer straight to the chooser activity's
 * launcher. Both getModuleName and desc report "PurchaseView".
 */
package com.jalnoren.plugin.purchaseview

import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.plugin.purchaseview.activity.PurchaseChooseActivity
import com.jalnoren.plugins.interfaces.PaymentPlugin
import rx.Observer

/**
 * 描述：购买弹窗
 */
class PluginPurchaseView(context: Context?) :
    AppModule<PaymentPlugin>(context), PaymentPlugin {
    public override fun getModuleName(): String {
        return "PurchaseView"
    }

    public override fun desc(): String {
        return "PurchaseView"
    }

    public override fun show(data: PayMethod, detail: SkuDetailBean, observer: Observer<String>) {
        PurchaseChooseActivity.Launcher.launch(data, detail, observer)
    }

    protected override fun getModuleImpl(): PaymentPlugin {
        return this
    }
}
