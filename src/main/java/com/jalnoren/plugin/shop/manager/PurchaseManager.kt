/*
 * Runs the in-app purchase flow from a singleton. purchaseGoods stores the caller's listener,
 * builds a PayMethod into payment, records an analytics event and calls startPayment. startPayment
 * hands payment to a PayPlugin or to PaoConfig together with a PayResultSubscriber. The subscriber
 * drops repeated results through Once and posts to the UI thread, where startPayment's closures
 * show a PurchaseResultDialog. Dismissing that dialog reports the result to PayManager and then to
 * the stored listener. Because payment and listener are shared fields, a new purchaseGoods call
 * replaces both. getPurchaseStatus and getPurchasedModules only read PayManager's owned purchases
 * and never start a payment.
 */
package com.jalnoren.plugin.shop.manager

import android.annotation.SuppressLint
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.PayManager
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.managers.verify.VerifyDialog
import com.jalnoren.plugin.shop.R
import com.jalnoren.plugin.shop.dialog.PurchaseResultDialog
import com.jalnoren.plugins.interfaces.PayPlugin
import com.jalnoren.plugins.pao.PaoConfig
import com.jalnoren.utils.DeviceUtil
import com.jalnoren.utils.LogUtil2
import com.jalnoren.utils.NetworkUtil
import com.jalnoren.utils.ToastUtil2
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopSkuDetailBean
import jonathanfinerty.once.Once
import rx.Observer

/**
 * 购买操作管理单例
 */
object PurchaseManager {

    /**
     * Also used by the nested PayResultSubscriber for its log lines.
     */
    private const val TAG = "PurchaseManager"

    // 当前支付方式
    private var payment: PayMethod? = null

    // 加载弹框
    @SuppressLint("StaticFieldLeak")
    private var loadingDialog: LoadingDialog? = null

    private var skuList: List<EshopSkuDetailBean>? = null
    /**
     * Set by purchaseGoods and read by onPurchaseFailed and notifyPurchaseSuccess; when it is
     * null, results reach only PayManager.
     */
    private var listener: PurchaseListener? = null

    /**
     * 支付结果回调
     */
    interface PurchaseListener {
        /**
         * Called after the success dialog is dismissed, never directly from the payment callback.
         */
        fun onSuccess()
        /**
         * Receives text of the form "code <n> message <msg>" when the failure dialog closes
         * without a retry.
         */
        fun onFailure(message: String)
    }

    /**
     * 校验当前购买类型是否可购买
     *
     * @param moduleId 商品模块id
     * @param skuData Sku数据
     *
     * @return 返回是否可购买
     */
    @Deprecated(
        "方法弃用", ReplaceWith("true")
    )
    /**
     * Ignores every argument and always returns true.
     */
    fun checkPurchaseAllowed(
        moduleId: String,
        skuData: List<EshopSkuDetailBean>?,
        isVerify: Boolean = false,
        analyse: EshopAnalyse,
        listener: PurchaseListener? = null,
    ): Boolean {
        return true
    }

    /**
     * [约定] 判断是否有购买记录
     *
     * @param moduleIds 设置的购买模块Id列表
     * @param isToast 是否弹吐司（默认false）
     * @param isLimit 是否处于限免状态（默认未传入null，用于特殊场景处理）
     * * true 限免
     * * false 不限免
     * @return 购买状态
     * * 若传入的是空 -> 0
     * * 当前模块已购买（含去广告包） -> 3
     * * 当前模块未购买，处于限免阶段 -> 1
     * * 当前模块未购买，处于E会员身份 -> 2
     * * 当前模块未购买 -> 4
     */
    fun getPurchaseStatus(
        moduleIds: List<String>?,
        isToast: Boolean = false,
        isLimit: Boolean?,
    ): Int {
        // A null or empty list gives 0 before any purchase records are read.
        if (moduleIds.isNullOrEmpty()) {
            // 传入为空，不用进一步判断
            return 0
        }

        // 获取所有已购记录
        val array = PayManager.getOwnPurchases()

        // Ids are checked in list order and the first match returns 3; blank ids are skipped.
        // Example: with ["", "a"] and a "none" record that lists "a", the result is 3.
        for (item in moduleIds) {
            if (item.isBlank()) {
                continue
            }
            // "remove_ads" returns 3 as soon as it is reached, without reading the purchase
            // records and without the toast.
            if (TextUtils.equals(item, "remove_ads")) {
                // 是否为去广告包
                return 3
            } else {
                // 是否为单个功能包
                for (bean in array ?: emptyList()) {
                    val list = bean.moduleIDList
                    if (list.isNullOrEmpty()) {
                        // 跳过没有模块Id的购买记录
                        continue
                    }
                    // Only records whose purchaseType is "none" count here; a record of any other
                    // type is passed over even when its list holds the id.
                    if (bean.purchaseType == "none") {
                        for (i in list) {
                            if (TextUtils.equals(item, i)) {
                                // The already-owned toast appears only on this path.
                                if (isToast) {
                                    showAlreadyOwnedToast()
                                }
                                return 3
                            }
                        }
                    }
                    // 不在已购列表，继续遍历
                }
            }
        }

        // Reached only when no id matched. The free-period check comes before the membership
        // check, so a member in a free period gets 1, not 2, and a null isLimit counts as false.
        if (isLimit == true) {
            // 处于限免状态
            return 1
        }

        if (BBPayHelper.isMembers()) {
            // 判定为E会员身份
            return 2
        }

        return 4
    }


    /**
     * 获取符合条件的已购列表
     * @return map，key -> 包名
     * * value -> list（支付项列表）
     */
    fun getPurchasedModules(): Map<String, List<String>> {
        // 没有已购包时直接返回空map
        val map = mutableMapOf<String, List<String>>()
        // 获取本地已购买记录
        val list = PayManager.getOwnPurchases()
        // Logs the full owned-purchase list as JSON under the "Marlow" tag, and the resulting map
        // further down.
        LogUtil2.log("Marlow", JsonUtil.toJson(list))
        for (bean in list ?: emptyList()) {
            val moduleIDList = bean.moduleIDList
            if (moduleIDList.isNullOrEmpty()) {
                // 没有模块Id，不做处理
                continue
            }
            if (bean.purchaseType != "none") {
                // 非单包，不在此列
                continue
            }
            // 单包处理
            val name = ShopManager2.getInstance().getSkuName(bean.sku)
            if (name.isBlank()) {
                // 无对应包名，不做处理
                continue
            }
            // When two records resolve to the same name, the later record's module list replaces
            // the earlier one.
            map[name] = bean.moduleIDList ?: emptyList()
        }
        LogUtil2.log("Marlow", JsonUtil.toJson(map))
        return map
    }

    /**
     * 内购
     */
    fun purchaseGoods(payBean: EshopPayDataBean?, analyse: EshopAnalyse, listener: PurchaseListener? = null): Boolean {
        // A null bean returns false without touching listener, payment or the loading dialog.
        payBean ?: return false
        // 开始购买
        this.listener = listener
        // The loading dialog covers only PayMethod creation and event recording; it is dismissed
        // and its reference dropped before startPayment runs.
        showLoadingDialog()

        // Replaces any earlier payment; startPayment and every retry from the failure dialog read
        // this field.
        payment = PayMethod.create(
            payBean.goodsName,
            "",
            payBean.goodId,
            payBean.price,
            payBean.sku,
            1,
            payBean.moduleIdList
        )
        // A home-page purchase records its event with both SharjahEventManager and
        // EshopAioManager; a detail page records it only with SharjahEventManager.
        if (analyse.isHomePage) {
            SharjahEventManager.get()
                .recordHomeItemClickFeedback(analyse.getActionEvent("调起购买"))
            EshopAioManager.recordHomeItemClickFeedback(analyse.aioKey, "调起购买")
        } else {
            SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("调起购买"))
        }

        dismissLoadingDialog()
        startPayment()
        // true means the flow was started. Payment results arrive later through the listener,
        // while no network produces only a toast.
        return true
    }

    /**
     * 开始支付，在购买逻辑中进行分流处理
     */
    private fun startPayment() {
        // Checked on every attempt, including retries. With no network only a toast is shown and
        // the listener is never called.
        if (!NetworkUtil.isConnected()) {    // 没有网络时
            showNoNetworkToast()
            return
        }

        // Captured once per attempt. If there is no top activity, or it is finishing, no dialog
        // appears, so neither PayManager nor the listener is told the result.
        val context = App.get().topActivity
        // 支付成功
        val onSuccess: () -> Unit = {
            if (context != null && !context.isFinishing) {
                val payResultDialog = PurchaseResultDialog(context, "", 0)
                payResultDialog.setOnActionListener {
                    payResultDialog.dismiss()
                }
                payResultDialog.setOnDismissListener {
                    // Always passes "1" to PayManager, whatever purchaseType the plugin reported
                    // to onNext.
                    notifyPurchaseSuccess("1")

                }
                payResultDialog.show()
            }
        }
        val onFailed: (Int, String?) -> Unit = { code, msg ->
            // 支付失败 。弹出重试的dialog
            if (context != null && !context.isFinishing) {
                // The retry button clears this flag, so the dismiss that follows it does not
                // report a failure; the retry builds a new dialog through startPayment.
                var isNeedCallOn = true

                val payResultDialog = PurchaseResultDialog(context, "", 1)
                payResultDialog.setOnActionListener { view ->
                    isNeedCallOn = false
                    payResultDialog.dismiss()
                    startPayment()
                }
                payResultDialog.setOnDismissListener { dialog ->
                    if (isNeedCallOn) {
                        onPurchaseFailed("code $code message $msg")
                    }

                }
                payResultDialog.show()
            }
        }

        // 没有支付配置时直接退出
        val paymentBean = payment ?: return
        // A new subscriber is made for each attempt, but all of them share one Once tag.
        val observer = PayResultSubscriber(
            onSuccess, onFailed
        )
        // 支付逻辑
        val payPlugin = PayManager.getPayPlugin()
        // Only a PayPlugin gets the real-pay flag set here; any other result from PayManager sends
        // the same PayMethod to PaoConfig.pay.
        if (payPlugin is PayPlugin) {
            // 调用真实支付
            paymentBean.setRealPay(true)
            payPlugin.pay(paymentBean, observer)
        } else {//usePaoPay
            PaoConfig.pay(paymentBean, observer)
        }
    }


    /**
     * 支付结果回调类
     */
    class PayResultSubscriber(
        private val onSuccess: () -> Unit,
        private val onFailed: (Int, String) -> Unit,
    ) : Observer<String> {

        // 当前订阅回调处理
        override fun onCompleted() {
        }

        /**
         * A result that arrives within 500 ms of the previous one under the shared tag is dropped,
         * whether it was a success or an error, so a duplicate delivery shows only one dialog.
         */
        override fun onNext(purchaseType: String) {
            if (Once.beenDone(500, "ShopCenter.PayResult")) {
                return
            }
            Once.markDone("ShopCenter.PayResult")
            LogUtil.d(TAG, "支付成功 purchaseType: $purchaseType")
            // Dialogs have to be created on the UI thread, so the callback is posted there.
            DeviceUtil.runOnUiThread { notifyPaySuccess(onSuccess) }
        }

        /**
         * Uses the same tag as onNext, so an error that follows a success within 500 ms is
         * ignored, and the reverse too.
         */
        override fun onError(e: Throwable) {
            if (Once.beenDone(500, "ShopCenter.PayResult")) {
                return
            }
            Once.markDone("ShopCenter.PayResult")
            LogUtil.d(TAG, "支付异常 code: ${e.message ?: ""} message: ${e.cause?.message ?: "None"}")
            DeviceUtil.runOnUiThread { notifyPayError(e, onFailed) }
        }

        // 支付成功回调
        private fun notifyPaySuccess(onSuccess: () -> Unit) {

            onSuccess.invoke()
        }

        // 支付失败回调
        private fun notifyPayError(
            e: Throwable, onFailed: (code: Int, message: String) -> Unit,
        ) {
            // 获取支付异常code，无法解析时传入 1 代表支付异常
            val code = try {
                (e.message ?: "1").toInt()
            } catch (exception: Exception) {
                // e.message is read as a numeric code. For example "6" gives 6, while a null
                // message ("1") and non-numeric text both end up as 1.
                1
            }
            // 获取支付结果描述，默认为支付异常
            val msg = e.cause?.message ?: "支付异常 原因未知"

            // The message comes from e.cause, so one exception carries both the code and the
            // description.
            onFailed.invoke(code, msg)
        }
    }

    /**
     * 初始化加载组件
     */
    private fun loadPaymentModule(
        moduleId: String,
        onNext: () -> Unit,
        onFailed: () -> Unit,
    ) {
        // A blank id fails at once and leaves payment unchanged.
        if (moduleId.isBlank()) {
            onFailed.invoke()
            return
        }
        // 优先获取已有的支付信息，没有则使用模块id创建
        val paymentItem = PayManager.getPayMethod(moduleId) ?: PayMethod.create(moduleId)
        // payment is overwritten even when both lookups return null, and in that case onFailed
        // runs.
        payment = paymentItem
        if (paymentItem == null) {
            onFailed.invoke()
        } else {
            onNext.invoke()
        }
    }

    /**
     * 家长验证成功
     */
    private fun onParentVerifySuccess(
        onNext: () -> Unit,
        analyse: EshopAnalyse,
        autoHideDialog: Boolean,
    ) {
        // onNext runs before the verification event is recorded, so the recording happens after
        // whatever onNext starts.
        onNext.invoke()
        if (analyse.isHomePage) {
            SharjahEventManager.get()
                .recordHomeItemClickFeedback(analyse.getActionEvent("家长验证成功"))
            EshopAioManager.recordHomeItemClickFeedback(analyse.aioKey, "家长验证成功")
        } else {
            SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("家长验证成功"))
        }
    }

    /**
     * 家长验证失败
     */
    private fun onParentVerifyFailed(
        onFailed: (errorMsg: String) -> Unit,
        analyse: EshopAnalyse,
        autoHideDialog: Boolean,
    ) {
        // The failure text is fixed; no detail from VerifyDialog is passed along.
        onFailed.invoke("家长验证失败")
        if (analyse.isHomePage) {
            SharjahEventManager.get()
                .recordHomeItemClickFeedback(analyse.getActionEvent("家长验证失败"))
            EshopAioManager.recordHomeItemClickFeedback(analyse.aioKey, "家长验证失败")
        } else {
            SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("家长验证失败"))
        }
    }

    /**
     * 家长验证，如果需要验证会在验证完成后回调onNext
     */
    private fun checkVerifyThenRun(
        onNext: () -> Unit,
        onFailed: (errorMsg: String) -> Unit,
        isVerify: Boolean = false,
        analyse: EshopAnalyse,
    ) {
        // The network check comes first, so with no network the verification dialog is never
        // shown.
        if (!NetworkUtil.isConnected()) {
            onFailed.invoke("无网络")
        } else if (isVerify) {
            // The dialog opens on BaseHelper2's current activity, and the request code and place
            // label go to VerifyDialog.
            VerifyDialog.newInstance()
                .setTitleKind(1)
                .setRequestCode(10015)
                .setPlace("内购")
                .addSuccessListener { autoHideDialog -> onParentVerifySuccess(onNext, analyse, autoHideDialog) }
                .addFailListener { autoHideDialog -> onParentVerifyFailed(onFailed, analyse, autoHideDialog) }
                .show(BaseHelper2.getCurrentActivity())
        } else {
            // When no verification is requested, onNext runs synchronously.
            onNext.invoke()
        }
    }

    /**
     * 展示加载弹窗
     */
    private fun showLoadingDialog() {
        // Built lazily with the application context. Because dismissLoadingDialog nulls the field,
        // each purchase builds a new dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Builder()
                .create(App.getContext())
        }
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
    }

    /**
     * 隐藏加载弹窗
     */
    private fun dismissLoadingDialog() {
        // dismiss can throw if the dialog's window is no longer attached, so errors are only
        // printed.
        try {
            if (loadingDialog?.isShowing == true) {
                loadingDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cleared even when dismiss threw, so the next show always builds a new dialog.
        loadingDialog = null
    }

    /**
     * 购买失败回调
     */
    private fun onPurchaseFailed(msg: String) {
        // PayManager is told before the listener, for both failure and success.
        PayManager.onPayFailed()
        listener?.onFailure(msg)
    }

    /**
     * 支付成功回调
     */
    private fun notifyPurchaseSuccess(purchaseType: String) {
        PayManager.onPaySuccess(purchaseType)
        listener?.onSuccess()
    }

    /**
     * 展示重试并请求购买数据Toast
     */
    private fun showRetryNetToast() {
        ToastUtil2.showToast(
            App.getContext().resources.getString(R.string.eshop_retry_net)
        )
    }

    /**
     * 展示购买成功Toast
     */
    private fun showPurchaseSuccessToast() {
        ToastUtil2.showToast(
            App.getContext().resources.getString(R.string.eshop_purchase_success)
        )
    }

    /**
     * 已拥有Toast
     */
    private fun showAlreadyOwnedToast() {
        // Posted with a 1 ms delay instead of being shown directly, and it shows the
        // purchase-success text.
        DeviceUtil.postDelayedOnUi({ showPurchaseSuccessToast() }, 1)
    }

    /**
     * 展示无网络Toast
     */
    private fun showNoNetworkToast() {
        // Posted to the UI thread so the toast can be shown whatever thread startPayment was
        // called on.
        DeviceUtil.runOnUiThread {
            showRetryNetToast()
        }
    }

    private fun getCurrentModuleIds(): List<String>? {
        // Null until a payment has been set.
        return payment?.getModuleIDList()
    }
}
