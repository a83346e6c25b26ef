/*
 * Records purchase-flow analytics events through AnalysisManager: start, success, payment type and
 * failure. Each event uses its own fixed event id and carries the SKU. Every method returns
 * without recording anything when the SKU is null or empty.
 */
package com.jalnoren.plugin.purchaseview.common

import android.text.TextUtils
import com.jalnoren.managers.PayManager
import com.ralbetec.jalnoren.base.proxy.AnalysisManager

object PurchaseAnalytics {

    fun recordPurchaseStart(sku: String?) {
        if (TextUtils.isEmpty(sku)) return
        AnalysisManager.recordEvent("TB1AA88ED_BFD6_DED5_8B0C_969A0A30BDF5", sku)
    }

    fun recordPurchaseSuccess(sku: String?) {
        if (TextUtils.isEmpty(sku)) return
        AnalysisManager.recordEvent("O92509661_B5B2_7D61_4657_EF3138606547", sku)
    }

    fun recordPurchaseType(sku: String?, type: String) {
        if (TextUtils.isEmpty(sku)) return
        // The raw type is passed through PayManager.getPayTypeName, so the event carries the
        // mapped name rather than the type string itself.
        AnalysisManager.recordEvent("UF2467081_9BAE_451B_6048_4E363D2237AB", sku, PayManager.getPayTypeName(type))
    }

    fun recordPurchaseFail(sku: String?) {
        if (TextUtils.isEmpty(sku)) return
        AnalysisManager.recordEvent("D545951A1_866E_EFF8_CFC4_C07F7428F005", sku)
    }
}
