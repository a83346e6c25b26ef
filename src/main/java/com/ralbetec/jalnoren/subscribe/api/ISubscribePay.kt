package com.ralbetec.jalnoren.subscribe.api

import android.app.Activity
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.bean.SubscribePayBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductGoogleBean

/**
 * Payment backend abstraction; results arrive through callbacks carrying a SubscribePayStatus.
 */
interface ISubscribePay {
    /**
     * 是否是订阅
     */
    fun isSubscribe(): Boolean

    /**
     * 释放订阅服务回收
     * @receiver ISubscribePay
     */
    fun releasePurchasesService()

    /**
     * 获取商品信息
     * @param packages List<VipPackageInfoBean> 获取商品列表
     * @param result [@kotlin.ParameterName] SubscribePayStatus, [@kotlin.ParameterName] List<SubscribeProductGoogleBean>) -> Unit
     */
    fun getSkuDetail(
        packages: List<VipPackageInfoBean>,
        result: (status: SubscribePayStatus, googleList: List<SubscribeProductGoogleBean>?) -> Unit
    )

    /**
     * 开始支付
     * @param activity Activity
     * @param payBean SubscribePayBean
     * @param result
     */
    fun onPay(
        activity: Activity,
        payBean: SubscribePayBean, result: (status: SubscribePayStatus, token: String?) -> Unit
    )

    /**
     * 恢复购买
     * @param activity Activity
     * @param result
     */
    fun onRestorePurchases(activity: Activity,result: (status: SubscribePayStatus, orderId: String?) -> Unit)

    /**
     * 是否支付
     * @param activity Activity
     * @param payBean SubscribePayBean
     * @return SubscribePayStatus
     */
    suspend fun canPay(activity: Activity, payBean: SubscribePayBean): SubscribePayStatus?
}
