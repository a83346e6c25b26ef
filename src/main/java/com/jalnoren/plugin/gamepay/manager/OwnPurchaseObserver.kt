package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.OwnPurchaseBean
import rx.Observer

internal class OwnPurchaseObserver(
    private val observer: Observer<MutableList<OwnPurchaseBean>>?
) : Observer<MutableList<OwnPurchaseBean>> {
    override fun onNext(t: MutableList<OwnPurchaseBean>?) {
        // Only the first load clears the cache; later loads add to it.
        PurchaseManager.saveAlreadyPaid(t, PurchaseManager.firstLoad)
        //是否是第一次加载
        if (PurchaseManager.firstLoad) {
            PurchaseManager.firstLoad = false
        }
        // The caller gets the saved purchases as queryPurchases gives them (single goods typed "none").
        observer?.onNext(PurchaseManager.ownPurchases())
    }

    override fun onCompleted() {
        observer?.onCompleted()
    }

    override fun onError(e: Throwable?) {
        observer?.onError(e)
    }
}
