package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.OwnPurchaseBean
import rx.Observer

internal class OwnPurchaseObserver(
    private val observer: Observer<MutableList<OwnPurchaseBean>>?
) : Observer<MutableList<OwnPurchaseBean>> {
    override fun onNext(t: MutableList<OwnPurchaseBean>?) {
        // The caller is notified before the cache is saved.
        observer?.onNext(t)
        // Only the first load clears the cache; later loads add to it.
        PurchaseManager.saveAlreadyPaid(t, PurchaseManager.firstLoad)
        //是否是第一次加载
        if (PurchaseManager.firstLoad) {
            PurchaseManager.firstLoad = false
        }
    }

    override fun onCompleted() {
        observer?.onCompleted()
    }

    override fun onError(e: Throwable?) {
        observer?.onError(e)
    }
}
