/*
 * Handles the result of a server package request. A loaded package list goes into
 * SubscribeBusinessHelper's packageList, is filtered for visibility, and then triggers the store
 * detail query. That query ends the flow by calling callBack. An error reports false at once.
 */
package com.ralbetec.jalnoren.subscribe.helper

import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.VipPackageCallback
import com.ralbetec.jalnoren.network.bean.ApiError
import com.ralbetec.jalnoren.subscribe.util.AppUtil
import com.ralbetec.jalnoren.subscribe.util.SubscribeLog

/**
 * callBack may be null, in which case results are stored but nobody is notified.
 */
class PackageListCallback(private val callBack: ((Boolean) -> Unit)?) : VipPackageCallback {
    override fun onMessage(msg: String?) {

    }

    /**
     * This is the only path that passes false; packageList is left as it was.
     */
    override fun onError(baseMessageResp: ApiError?) {
        callBack?.invoke(false)
    }

    override fun onStart() {
        //pass
    }

    override fun onSuccess(apiError: ApiError?) {
        //pass
    }

    override fun onFinish() {
        //pass
    }

    override fun onCancel() {
        //pass
    }

    override fun onTimeout() {
        //pass
    }

    override fun onComplete() {
        //pass
    }

    /**
     * Which source list is used depends on AppUtil.isHomelandApp: packageInfoProductList when it
     * is true, packageInfoList otherwise.
     */
    override fun onVipPackagesLoaded(list: VipPackageAndPayChannelListBean?) {
        // The old cache is cleared first, so a null list or null source field leaves packageList
        // empty rather than stale.
        SubscribeBusinessHelper.getPackageList().clear()
        val packages = mutableListOf<VipPackageInfoBean>()
        if (AppUtil.isHomelandApp) {
            list?.packageInfoProductList?.let {
                SubscribeLog.error("SubscribeBusinessHelper", "获取到专属套餐")
                packages.addAll(it)
            }
        } else {
            list?.packageInfoList?.let {
                SubscribeLog.error("SubscribeBusinessHelper", "获取到套餐")
                packages.addAll(it)
            }
        }
        // Hidden packages (isHide == 1) are dropped before caching.
        SubscribeBusinessHelper.getPackageList()
            .addAll(SubscribeBusinessHelper.filterVisiblePackages(packages))
        // Store details are fetched even when packageList ended up empty; callBack fires from
        // there.
        SubscribeBusinessHelper.fetchGoogleProducts(callBack)
    }
}
