/*
 * Loads the in-app goods list from the server and serves later callers from memory. With a cache
 * present, loadSkuDetails sends it through a price merge. Otherwise it remembers the caller as
 * pendingObserver and starts a request unless one is open, and GoodsResponseObserver then fills
 * the cache or reports a failure. Failures reach pendingObserver either through the platform's
 * lookup of the requested module IDs or as an error followed by completion.
 */
package com.jalnoren.plugin.gamepay.manager

import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.plugin.gamepay.api.PurchaseService
import com.jalnoren.plugins.pao.PaoConfig
import com.ralbetec.jalnoren.baseservice.net.BBDomain
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import rx.Observer

internal object SkuDetailLoader {
    private val domain =
        BBDomain.Builder().setTitle("用户配置管理域名")
            .setDevDomain("https://udb.development.platform.example")
            .setDebugDomain("https://udb.development.platform.example")
            .setPreDomain("https://udb.development.platform.example")
            .setReleaseDomain("https://udbconfig.example")
            .build()

    /**
     * 商品路径
     */
    private const val GOODS_PATH = "/InAppApi/GetInAppGoods/"

    /**
     * Set by GoodsResponseObserver after a successful, non-empty reply; until then each call goes
     * to the server.
     */
    internal var cachedSkuDetails: MutableList<SkuDetailBean>? = null
    /**
     * Holds the open request; GoodsResponseObserver sets it on subscribe and clears it when the
     * reply arrives.
     */
    internal var disposable: Disposable? = null
    internal var pendingObserver: Observer<MutableList<SkuDetailBean>>? = null

    fun loadSkuDetails(
        moduleIDList: List<String>?,
        observer: Observer<MutableList<SkuDetailBean>>?
    ) {
        val cached = cachedSkuDetails
        if (cached != null) {
            dispatchSkuDetails(moduleIDList, cached, observer)
            return
        } else {
            pendingObserver = observer
        }
        // A call made while a request is open starts nothing new.
        if (disposable == null || disposable!!.isDisposed) {
            val url = domain.url + GOODS_PATH
            PurchaseService.ServiceHolder.service.getSkuDetailByMiddleGround(url)
                .subscribeOn(Schedulers.io()).subscribe(
                    GoodsResponseObserver(observer, moduleIDList)
                )
        }
    }

    private fun dispatchSkuDetails(
        moduleIDList: List<String>?,
        skuDetailList: MutableList<SkuDetailBean>,
        observer: Observer<MutableList<SkuDetailBean>>?
    ) {
        if (skuDetailList.isEmpty()) {
            pendingObserver = observer
            failWithMessage(moduleIDList, "数据为空")
            return
        }
        PurchaseManager.mergeSkuDetails(skuDetailList, observer)
    }

    internal fun failWithMessage(moduleIDList: List<String>?, message: String?) {
        val errorMessage = if (message.isNullOrEmpty()) "未知错误" else message
        notifyFailure(moduleIDList, Throwable(errorMessage))
    }

    /**
     * A non-empty module ID list sends pendingObserver to the platform's own SKU lookup for those
     * IDs, so the caller may still get details; otherwise the caller gets the error and then
     * completion.
     */
    internal fun notifyFailure(moduleIDList: List<String>?, error: Throwable) {
        if (!moduleIDList.isNullOrEmpty()) {
            PaoConfig.fetchSkuDetails(moduleIDList.toMutableList(), pendingObserver)
        } else {
            pendingObserver?.let {
                it.onError(error)
                it.onCompleted()
            }
        }
    }


    internal fun disposeRequest() {
        val disposableTask = disposable
        if (disposableTask != null) {
            if (!disposableTask.isDisposed) {
                disposableTask.dispose()
            }
            // Clearing the field lets the next loadSkuDetails start a fresh request.
            disposable = null
        }
    }
}
