/*
 * Handles subscription payments through PaoConfig in three flows: look up store details for
 * backend packages and pick one offer per sku, buy a subscription, and restore owned purchases.
 * Each flow stores its caller's callback in a field and clears its posted flag, then starts an
 * asynchronous rx Observer query. The matching dispatch helper lets only that flow's first outcome
 * through and posts it to the UI thread. Payment first looks up owned purchases, so the buy
 * request can carry an owned subscription's sku and token. releasePurchasesService drops all three
 * callbacks and releases PaoConfig.
 */
package com.jalnoren.plugin.subscribe.impl

import android.app.Activity
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.PricingPhasesBean
import com.jalnoren.bean.PurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.PayManager
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.plugin.subscribe.R
import com.jalnoren.plugins.pao.PaoConfig
import com.jalnoren.utils.DeviceUtil
import com.jalnoren.utils.LogUtil2
import com.jalnoren.utils.SubscribeChecker
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.subscribe.api.ISubscribePay
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.bean.SubscribePayBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductGoogleBean
import com.ralbetec.jalnoren.utils.HandlerUtil
import rx.Observer

class SubscribePayImpl : ISubscribePay {

    /**
     * Callback of the latest onPay call. It is replaced on every call and nulled by
     * releasePurchasesService, and the safe call then silently drops any result that arrives
     * later.
     */
    private var payCallback: ((status: SubscribePayStatus, error: String?) -> Unit)? = null
    private var skuCallback: ((status: SubscribePayStatus, skuList: List<SubscribeProductGoogleBean>?) -> Unit)? =
        null
    private var restoreCallback: ((status: SubscribePayStatus, error: String?) -> Unit)? = null

    /**
     * One-shot guards. Each is cleared when its flow starts and set by the first dispatch, so
     * later onNext or onError events of that flow are ignored until the next call.
     */
    private var payPosted = false
    private var skuPosted = false
    private var restorePosted = false

    /**
     * The flag is set before posting, so a second call is rejected even while the first action
     * still waits in the UI queue.
     */
    private fun dispatchPay(action: () -> Unit) {
        if (payPosted) return
        payPosted = true
        HandlerUtil.runOnUiThread {
            action()
        }
    }

    /**
     * Same one-shot rule as dispatchPay, applied to sku lookup results.
     */
    private fun dispatchSkuDetail(action: () -> Unit) {
        if (skuPosted) return
        skuPosted = true
        HandlerUtil.runOnUiThread {
            action()
        }
    }

    /**
     * Same one-shot rule as dispatchPay, applied to restore results.
     */
    private fun dispatchRestore(action: () -> Unit) {
        if (restorePosted) return
        restorePosted = true
        HandlerUtil.runOnUiThread {
            action()
        }
    }

    /**
     * No check is made here: every call reports SUCCESS, whatever the activity and payBean.
     */
    override suspend fun canPay(
        activity: Activity,
        payBean: SubscribePayBean
    ): SubscribePayStatus {
        return SubscribePayStatus.SUCCESS
    }

    /**
     * 查询指定套餐信息
     *
     * @param packages 套餐列表
     * @param result 回调
     */
    override fun getSkuDetail(
        packages: List<VipPackageInfoBean>,
        result: ((status: SubscribePayStatus, skuList: List<SubscribeProductGoogleBean>?) -> Unit)
    ) {
        // Cleared first so this call's result can be dispatched. The stored callback is whichever
        // getSkuDetail call came last.
        skuPosted = false
        skuCallback = result

        // 存放googleProductId与packageTag的对应关系
        val packageTagMap = mutableMapOf<String, String>()

        // 查询后台对接的google产品
        val googleSubsList =
            ArrayList<PurchaseBean>()
        packages.forEach {
            val skuId = it.apple_ProductID
            // packageTag is wrapped in commas below, e.g. "pro,year" becomes ",pro,year,". The
            // later contains(",$element,") test then matches whole tags only. If two packages
            // share a sku, the later one's entry replaces the earlier.
            val packageTag = it.packageTag

            LogUtil2.i("SubscribeLog", "超级vip套餐：sku:$skuId packageTag:$packageTag")

            // 逗号开头
            packageTagMap[skuId] = "${
                if (packageTag.startsWith(",")) "" else ","
            }$packageTag${
                if (packageTag.endsWith(",")) "" else ","
            }"

            val purchase =
                PurchaseBean.createSubs(skuId)
            googleSubsList.add(purchase)
        }

        // Errors report FAIL with a null list. onNext builds the product list, and onCompleted
        // does nothing.
        PaoConfig.instance.querySkuDetails(
            googleSubsList,
            object :
                Observer<MutableList<SkuDetailBean>> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable?) {
                    dispatchSkuDetail {
                        skuCallback?.invoke(SubscribePayStatus.FAIL, null)
                    }
                }

                override fun onNext(skuList: MutableList<SkuDetailBean>?) {
                    val skuListResult =
                        ArrayList<SubscribeProductGoogleBean>()

                    // 分组，为了兼容基础和pro的sku是一样的情况
                    val groupedSkuMap =
                        mutableMapOf<String, ArrayList<SkuDetailBean>>()
                    // Details are grouped by sku because the store can return several offers under
                    // one sku, for example a basic one and a pro one.
                    skuList?.forEach {
                        val sku = it.sku
                        val group = groupedSkuMap[sku] ?: ArrayList()
                        group.add(it)
                        groupedSkuMap[sku ?: ""] = group
                    }

                    // 根据google返回的sku和后台的packageTagMap，获取对应的套餐
                    groupedSkuMap.keys.forEach { sku ->
                        val packages = groupedSkuMap[sku]
                        // Null when no backend package used this sku. That detail then skips
                        // straight to the "basic" and last-detail rules.
                        val packageTag = packageTagMap[sku]

                        // 每个sku只取一个匹配的套餐
                        run matching@{
                            // Details are checked in order. Each one is tested first against the
                            // backend tags, then for a "basic" tag, and the first hit is added. So
                            // an earlier "basic" offer wins over a later backend-matched one.
                            // Example: offers [A ["intro"], B ["basic"]] with packageTag ",pro,"
                            // gives A no match, then B is added.
                            packages?.forEachIndexed { index, skuDetail ->

                                val offerTags = skuDetail?.offerTags
                                var offerTag: String? = null

                                // 以后台服务配置为主
                                if (packageTag != null && offerTags != null) {
                                    // 计算google在后台哪个套餐
                                    for (element in offerTags) {
                                        // Example: ",pro,year," contains ",year,", so the element
                                        // "year" matches, but "ye" would not.
                                        if (packageTag.contains(",$element,")) {
                                            // 后台找到对应的商品
                                            offerTag = element
                                            break
                                        }
                                    }
                                    if (offerTag != null) {
                                        LogUtil2.i("SubscribeLog", "匹配到后台配置的google套餐：sku:${sku} offerTag:$offerTag")
                                        skuListResult.add(toSubscribeProduct(skuDetail))
                                        // The labelled return leaves the run block, which ends
                                        // this sku's scan. The outer forEach then moves on to the
                                        // next sku.
                                        return@matching
                                    }
                                }

                                // 套餐为基础
                                if (offerTags?.contains("basic") == true) {
                                    LogUtil2
                                        .i("SubscribeLog", "匹配到基础的google套餐：sku:${sku} offerTag:basic")
                                    skuListResult.add(toSubscribeProduct(skuDetail))
                                    return@matching
                                }

                                // Reached only on the last detail when no earlier return fired.
                                // Adding packages[0] here means every sku group yields exactly one
                                // product. A single-detail group always adds itself.
                                if (index == packages.size - 1) {
                                    // 未找到对应的套餐，当第一个作为基础套餐
                                    LogUtil2
                                        .i("SubscribeLog", "匹配到第一个google套餐：sku:${sku} offerTag:basic")
                                    skuListResult.add(toSubscribeProduct(packages[0]))
                                }
                            }
                        }

                    }

                    // SUCCESS is sent even when the list is empty, for example when the store
                    // returned no details.
                    dispatchSkuDetail {
                        skuCallback?.invoke(SubscribePayStatus.SUCCESS, skuListResult)
                    }
                }

                // 取首个和最后一个价格阶段转换为订阅商品
                private fun toSubscribeProduct(skuDetail: SkuDetailBean): SubscribeProductGoogleBean {
                    // Only the first and last phases are kept. With one phase both come from that
                    // phase, and a null or empty list leaves both null. Example: [trial, monthly]
                    // gives first = trial and last = monthly.
                    val pricingPhases = skuDetail.pricingPhases
                    var firstPhase: PricingPhasesBean? = null
                    var lastPhase: PricingPhasesBean? = null
                    if (!pricingPhases.isNullOrEmpty()) {
                        firstPhase = pricingPhases[0]
                        lastPhase = pricingPhases[pricingPhases.lastIndex]
                    }
                    return SubscribeProductGoogleBean(
                        skuDetail.id,
                        skuDetail.sku,
                        skuDetail.name,
                        skuDetail.desc,
                        skuDetail.offerTags,
                        firstPhase?.let {
                            SubscribeProductGoogleBean.PricingPhasesBean(
                                it.price,
                                it.priceTag,
                                it.priceAmountMicros,
                                it.billingCycleCount,
                                it.billingPeriod
                            )
                        },
                        lastPhase?.let {
                            SubscribeProductGoogleBean.PricingPhasesBean(
                                it.price,
                                it.priceTag,
                                it.priceAmountMicros,
                                it.billingCycleCount,
                                it.billingPeriod
                            )
                        },
                        skuDetail.moduleIDList
                    )
                }

            }
        )
    }

    /**
     * Delegates to PaoConfig with no local state.
     */
    override fun isSubscribe(): Boolean {
        return PaoConfig.instance.isSubscribed()
    }

    override fun onPay(
        activity: Activity,
        payBean: SubscribePayBean,
        result: ((status: SubscribePayStatus, error: String?) -> Unit)
    ) {
        LogUtil.d("SubscribeLog", "onPay")
        // Cleared so this call's pay result can be dispatched, even if an earlier call already
        // posted one.
        payPosted = false
        payCallback = result

        // Every outcome of this query, error included, goes on to startPurchase. This step never
        // reports to payCallback itself.
        PaoConfig.instance.queryOwnPurchases(object : Observer<MutableList<OwnPurchaseBean>> {
            override fun onNext(purchaseList: MutableList<OwnPurchaseBean>?) {
                LogUtil.d("SubscribeLog", "onNext")

                if (!purchaseList.isNullOrEmpty()) {

                    // Only the first owned purchase that SubscribeChecker reports as subscribed is
                    // passed on. The return exits onNext, so startPurchase runs once.
                    purchaseList.forEach {
                        if (SubscribeChecker.instance.isSubscribed(it.sku)) {
                            LogUtil.d("SubscribeLog", "isSubScribeSku")

                            startPurchase(payBean, it.sku, it.purchaseToken)
                            return
                        }
                    }
                    LogUtil.d("SubscribeLog", "isSubScribeSku2222")

                    startPurchase(payBean, null, null)
                    return
                } else {
                    startPurchase(payBean, null, null)
                }
            }

            override fun onCompleted() {

            }

            // A failed owned-purchase query is not reported. The purchase goes ahead without prior
            // purchase info.
            override fun onError(e: Throwable?) {
                startPurchase(payBean, null, null)
            }

        })

    }

    private fun startPurchase(
        payBean: SubscribePayBean,
        purchaseSku: String?,
        purchaseToken: String?
    ) {
        //支付业务
        val payTimeMethod: PayMethod =
            PayMethod.forSku(payBean.sku ?: "")
        // The offer tags are copied into a new list. A null payBean.offerTags gives an empty list.
        val offerTags = ArrayList<String>()
        payBean.offerTags?.forEach {
            offerTags.add(it)
        }
        payTimeMethod.setPayType(2)
        payTimeMethod.setOfferTags(offerTags)
        // Purchase info is set only when both sku and token are present.
        if (purchaseSku != null && purchaseToken != null) {
            payTimeMethod.setPurchaseInfo(purchaseSku, purchaseToken)
        }
        LogUtil.d("SubscribeLog", "doPay22222")

        // onNext with "2" reports FAIL with the subs_is_already text. Any other value, null
        // included, counts as success. In onError the message picks the status: "2" gives CANCEL,
        // "3" gives NO_CONNECTED, and anything else gives FAIL.
        PaoConfig
            .instance
            .pay(payTimeMethod, object : Observer<String> {
                override fun onNext(ret: String?) {
                    if ("2" == ret) {
                        dispatchPay {
                            payCallback?.invoke(
                                SubscribePayStatus.FAIL,
                                DeviceUtil.getStringById(
                                    R.string.subs_is_already
                                )
                            )
                        }
                    } else {
                        // markPaid runs outside the one-shot guard. So it runs on every non-"2"
                        // onNext, even after a result was already posted.
                        PayManager.instance.markPaid()

                        dispatchPay {
                            payCallback?.invoke(SubscribePayStatus.SUCCESS, null)
                        }
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    val ret = e?.message
                    if ("2" == ret) {
                        //取消
                        dispatchPay {
                            payCallback?.invoke(SubscribePayStatus.CANCEL, null)
                        }
                    } else if ("3" == ret) {
                        // 未连接
                        dispatchPay {
                            payCallback?.invoke(SubscribePayStatus.NO_CONNECTED, null)
                        }
                    } else {
                        dispatchPay {
                            payCallback?.invoke(SubscribePayStatus.FAIL, null)
                        }
                    }
                }
            }, false)
    }

    override fun onRestorePurchases(
        activity: Activity,
        result: ((status: SubscribePayStatus, error: String?) -> Unit)
    ) {

        // Cleared so this call's restore result can be dispatched.
        restorePosted = false
        restoreCallback = result

        PaoConfig.instance.queryOwnPurchases(object : Observer<MutableList<OwnPurchaseBean>> {
            override fun onNext(purchaseList: MutableList<OwnPurchaseBean>?) {
                // A null or empty list and a list with no subscribed sku both end in FAIL with the
                // subs_information_no_found text.
                if (!purchaseList.isNullOrEmpty()) {
                    purchaseList.forEach {
                        // On success the captured result argument is called, not the field. So it
                        // reaches this call's callback even if restoreCallback was replaced or
                        // cleared meanwhile.
                        if (SubscribeChecker.instance.isSubscribed(it.sku)) {
                            LogUtil2.i("SubscribeLog", "恢复购买套餐：sku:${it.sku} token:${it.purchaseToken}")

                            dispatchRestore {
                                result.invoke(SubscribePayStatus.SUCCESS, null)
                            }
                            return
                        }
                    }

                    // 未找到，切换失败
                    dispatchRestore {
                        restoreCallback?.invoke(
                            SubscribePayStatus.FAIL,
                            DeviceUtil.getStringById(R.string.subs_information_no_found)
                        )
                    }
                } else {
                    // 当前用户没有订阅，切换失败
                    dispatchRestore {
                        restoreCallback?.invoke(
                            SubscribePayStatus.FAIL,
                            DeviceUtil.getStringById(R.string.subs_information_no_found)
                        )
                    }
                }
            }

            override fun onCompleted() {
            }

            // Errors map to statuses in the same way as in startPurchase's onError, all with a
            // null message.
            override fun onError(e: Throwable?) {
                val ret = e?.message
                if ("2" == ret) {
                    //取消
                    dispatchRestore {
                        restoreCallback?.invoke(SubscribePayStatus.CANCEL, null)
                    }
                } else if ("3" == ret) {
                    // 未连接
                    dispatchRestore {
                        restoreCallback?.invoke(SubscribePayStatus.NO_CONNECTED, null)
                    }
                } else {
                    dispatchRestore {
                        restoreCallback?.invoke(SubscribePayStatus.FAIL, null)
                    }
                }
            }
        })

    }

    /**
     * Observers still running that report through the fields will find null callbacks, so their
     * results are dropped.
     */
    override fun releasePurchasesService() {
        skuCallback = null
        payCallback = null
        restoreCallback = null
        PaoConfig.instance.release()
    }


}
