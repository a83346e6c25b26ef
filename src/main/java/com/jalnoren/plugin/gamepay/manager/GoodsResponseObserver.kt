/*
 * Handles the server reply for in-app goods. On success it ends the open request and turns each
 * goods entry into a SKU detail. It then stores the list in PurchaseManager, asks the payment
 * platform to fill in live prices for the caller, and caches the list in SkuDetailLoader. A failed
 * or empty reply, or a network error, goes to SkuDetailLoader's failure path instead.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugin.gamepay.bean.GetInAppGoodsBean
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.disposables.Disposable
import retrofit2.Response
import rx.Observer

internal class GoodsResponseObserver(
    private val observer: Observer<MutableList<SkuDetailBean>>?,
    private val moduleIDList: List<String>?
) :
    BBResponseObserver<BBResponse<GetInAppGoodsBean>>() {

    override fun onSuccess(t: BBResponse<GetInAppGoodsBean>) {
        super.onSuccess(t)
        SkuDetailLoader.disposeRequest()
        val resultData = t.getData()
        val inAppGoodsInfoList = resultData?.inAppGoodsInfoList
        val isSuccess = t.isSuccess()
        // A success flag with a null or empty goods list still counts as a failure.
        if (!isSuccess || inAppGoodsInfoList.isNullOrEmpty()) {
            SkuDetailLoader.failWithMessage(moduleIDList, t.getMessage())
            return
        }
        val skuDetails = mutableListOf<SkuDetailBean>()
        for (data in inAppGoodsInfoList) {
            skuDetails.add(data.toSkuDetailBean())
        }
        PurchaseManager.updateSkuDetails(skuDetails)
        PurchaseManager.mergeSkuDetails(skuDetails, observer)
        SkuDetailLoader.cachedSkuDetails = skuDetails
    }

    override fun onFail(t: Response<BBResponse<GetInAppGoodsBean>>?, e: Throwable) {
        super.onFail(t, e)
        SkuDetailLoader.disposeRequest()
        SkuDetailLoader.notifyFailure(moduleIDList, e)
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // Keeping the handle makes SkuDetailLoader skip starting a second request while this one
        // is open.
        SkuDetailLoader.disposable = d
    }

}
