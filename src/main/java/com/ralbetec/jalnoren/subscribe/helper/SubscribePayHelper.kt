/*
 * Runs the subscription purchase flow on top of a pluggable ISubscribePay implementation stored in
 * this singleton. startPay checks connectivity and optionally asks for parent verification.
 * launchPay then asks the service whether paying is allowed before calling onPay, and every
 * failure path answers through the same payResult callback. Only one payment job is kept, and a
 * new launch cancels the previous one. Sku queries, restore, release and subscription state go
 * straight to the service; while setSubscribePay has not been called, these do nothing or return
 * false.
 */
package com.ralbetec.jalnoren.subscribe.helper

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.jalnoren.subscribe.analysis.SubscribeAnalytics
import com.ralbetec.jalnoren.subscribe.api.ISubscribePay
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVerifyStatus
import com.ralbetec.jalnoren.subscribe.bean.SubscribePayBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductGoogleBean
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeActionType
import com.ralbetec.jalnoren.subscribe.util.SubscribeLog
import com.ralbetec.jalnoren.utils.NetUtil

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * 支付帮助类
 */
object SubscribePayHelper {
    private const val TAG = "SubscribePayHelper"

    /**
     * 支付服务
     */
    private var payService: ISubscribePay? = null

    /**
     * 当前支付任务
     */
    private var payJob: Job? = null

    /**
     * 产品列表
     */
    var productList: MutableList<SubscribeProductGoogleBean> = ArrayList()

    fun releasePurchases() {
        payService?.releasePurchasesService()
    }

    /**
     * 开始支付
     * @param payBean 支付信息
     * @param payResult 支付结果回调
     * @param isNeedVerify 是否需要家长验证
     */
    fun startPay(
        activity: ComponentActivity,
        payBean: SubscribePayBean,
        payResult: (payStatus: SubscribePayStatus, token: String?) -> Unit,
        isNeedVerify: Boolean? = true
    ) {
        SubscribeLog.error(TAG, "去支付")
        //检测网络
        if (!NetUtil.isNetActive()) {
            SubscribeLog.error(TAG, "无网络")
            //播放网络异常提示音
            SubscribeSoundHelper.playNoNetSound()
            // The no-network case is tracked with the NOT_NET action description before the caller
            // is told FAIL with no token.
            SubscribeAnalytics.trackPayFailure(
                SubscribePayStatus.FAIL, SubscribeActionType.NOT_NET.des
            )
            payResult(SubscribePayStatus.FAIL, null)
            return
        }
        //是否需要家长验证
        if (isNeedVerify == true) {
            // Because the check is == true, passing null skips verification just as false does.
            SubscribeLog.error(TAG, "家长验证")
            // Verification is asynchronous: startPay returns at once and the outcome arrives in
            // this callback. Any status other than SUCCESS ends the flow with VERIFY_FAIL and a
            // null token.
            SubscribeBusinessHelper.verifyParent { verifyStatus ->
                SubscribeLog.error(TAG, verifyStatus.des)
                SubscribeAnalytics.trackVerifyResult(verifyStatus)
                //家长验证成功，支付
                if (SubscribeVerifyStatus.SUCCESS == verifyStatus) {
                    launchPay(activity, payBean, payResult)
                } else {
                    payResult(SubscribePayStatus.VERIFY_FAIL, null)
                }
            }
            return
        }
        launchPay(activity, payBean, payResult)
    }

    /**
     * 发起支付
     */
    private fun launchPay(
        activity: ComponentActivity,
        bean: SubscribePayBean,
        function: (payStatus: SubscribePayStatus, token: String?) -> Unit
    ) {
        //取消之前的支付任务
        payJob?.cancel()
        // The job belongs to the activity's lifecycleScope, so it is cancelled when the activity
        // is destroyed. launchWhenCreated also holds the block back while the lifecycle is below
        // CREATED.
        payJob = activity.lifecycleScope.launchWhenCreated {
            // A null service yields SUCCESS here rather than a failure status.
            val payStatus = payService?.canPay(activity, bean) ?: SubscribePayStatus.SUCCESS
            // Both the result callback and onPay are invoked on the main thread.
            withContext(Dispatchers.Main) {
                // Any non-SUCCESS status from canPay goes to the caller with a null token, and
                // onPay is not called.
                if (payStatus != SubscribePayStatus.SUCCESS) {
                    function(payStatus, null)
                } else {
                    //去支付
                    payService?.onPay(activity, bean, function)
                }
            }
        }
    }

    /**
     * 设置支付服务
     * @param subscribePayImpl ISubscribePay
     */
    fun setSubscribePay(subscribePayImpl: ISubscribePay) {
        // This must be called before startPay, querySkuDetails, restorePurchases or isSubscribed
        // can reach a payment service.
        payService = subscribePayImpl
    }

    /**
     * 查询 商品信息
     * @param sku 商品列表
     * @param result 查询结果
     */
    fun querySkuDetails(
        sku: List<VipPackageInfoBean>,
        result: (payStatus: SubscribePayStatus, productDetailsList: List<SubscribeProductGoogleBean>?) -> Unit
    ) {
        // With no service set the call is skipped, so result is never invoked by this helper.
        payService?.getSkuDetail(sku, result)
    }

    /**
     * 恢复购买
     */
    fun restorePurchases(activity: Activity, payResult: (payStatus: SubscribePayStatus, msg: String?) -> Unit) {
        // As with the other calls, payResult is not invoked here when no service is set.
        payService?.onRestorePurchases(activity, payResult)
    }

    /**
     * 是否订阅
     * @return Boolean 是否订阅
     */
    fun isSubscribed(): Boolean {
        // Returns false while no service is set.
        return payService?.isSubscribe() ?: false
    }
}
