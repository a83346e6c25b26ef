/*
 * Gathers one package, its Google product data and its business config into a single item, with a
 * loading flag.
 */
package com.ralbetec.jalnoren.subscribe.bean

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean

/**
 * 商品信息
 *
 */
class SubscribeProductBean {
    /** 商品信息 */
    var vipPackage: VipPackageInfoBean? = null

    /** google 商品信息 */
    var google: SubscribeProductGoogleBean? = null

    /** 业务配置信息 */
    var config: SubscribeProductConfigBean? = null

    /** 是否正在加载中 */
    var isLoading = false

    constructor(vipPackage: VipPackageInfoBean) {
        // Both constructors start in the loading state, so the item reads as loading until Google
        // data is set.
        isLoading = true
        this.vipPackage = vipPackage
    }

    constructor() {
        isLoading = true
    }

    fun setProductConfig(config: SubscribeProductConfigBean) {
        this.config = config
    }

    fun setProductGoogle(google: SubscribeProductGoogleBean) {
        // Only this setter clears loading. setProductConfig leaves the flag as it is.
        isLoading = false
        this.google = google
    }
}
