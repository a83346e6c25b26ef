package com.ralbetec.jalnoren.subscribe.ui.activity

import android.graphics.Matrix
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAImageView
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import com.ralbetec.jalnoren.base.BaseHelper
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.analysis.SubscribeAnalytics
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeEventBean
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.bean.SubscribePayBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductGoogleBean
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeActionType
import com.ralbetec.jalnoren.subscribe.databinding.SubsActivitySubscribeBinding
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeUiHelper
import com.ralbetec.jalnoren.subscribe.ui.dialog.SubscribeResultDialog
import com.ralbetec.jalnoren.subscribe.util.CommonUtil2
import com.ralbetec.jalnoren.subscribe.util.SubscribeLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubscribeActivity :
    BaseActivity<SubsActivitySubscribeBinding>(SubsActivitySubscribeBinding::inflate) {

    private val listRv by lazy {
        CommonRv.init<SubscribeProductBean>(this)
    }
    /**
     * Products are requested on every start, so returning to the screen refreshes prices and
     * status.
     */
    override fun onStart() {
        super.onStart()
        requestProducts()
    }

    override fun initView() {
        val context = binding.root.context
        binding.fmContent.add(listRv)
        setHeight(
            binding.rootLayout,
            context.getStatusHeight() + context.resources.getDimension(R.dimen.dp422).toInt()
        )
        setHeight(
            binding.listBackground,
            context.getStatusHeight() + context.resources.getDimension(R.dimen.dp196).toInt()
        )
        // Posted so the scaling runs after layout, when ivParent has a measured width; before that
        // the width reads 0.
        binding.root.post {
            SubscribeBusinessHelper.bgScaleOpen(binding.ivParent) { imageView, matrix, scope ->
                BackgroundScaler(imageView, matrix, scope)
            }
        }

        listRv.apply {
            setLayoutManager(LinearLayoutManager.VERTICAL)
            bind<SubscribeProductBean>(R.layout.subs_item_product) {
                onBindViewHolder { product ->
                    SubscribeUiAdapter.updateProductItem(
                        context,
                        product,
                        adapterPosition,
                        adapter,
                        itemView,
                        mLastSelectItem
                    )
                    // Records this position as the previously selected item for the next bind, and
                    // selectId keeps the adapter's selection tied to the product id rather than
                    // the position.
                    mLastSelectItem = adapterPosition
                    adapter.setSelectId(product.id)
                }
                itemClick {
                    SubscribeUiAdapter.handleItemClick(
                        listRv,
                        mLastSelectItem,
                        adapterPosition
                    )
                }
            }
        }
        // Every product refresh goes through ProductResultDispatcher, which applies the
        // job-cancellation check before updating the list.
        SubscribeBusinessHelper.setRefreshProductInfo { loadResult ->
            ProductResultDispatcher(ProductsLoadedCallback(), loadResult)
        }
        SubscribeUiAdapter.initConfirmBtn(
            this,
            binding.ivStart,
            mConfirmBtn,
            mConfirmBtnLayout,
            listRv,
            bean
        ) {
            // Payment starts on the IO dispatcher so the click handler does not block the main
            // thread.
            launch(Dispatchers.IO) {
                startPay()
            }
        }
        SubscribeUiAdapter.initTerms(
            this,
            binding.mutiLine,
            binding.tvPrivacy
        ) {
            launch(Dispatchers.IO) {
                SubscribeUiHelper.jump2Terms(typeTerms = true)
            }
        }
        SubscribeUiAdapter.initPrivacy(
            this,
            binding.mutiLine,
            binding.tvPrivacy
        ) {
            launch(Dispatchers.IO) {
                SubscribeUiHelper.jump2Terms(typeTerms = false)
            }
        }
        SubscribeUiAdapter.initClose(
            this,
            binding.ivClose
        ) {
            onBackPressed()
        }
        SubscribeUiAdapter.initRestore(
            context,
            binding.lLayoutRestorePurchase,
            binding.mutiLine
        ) {
            startRestore()
        }
        // The reward request fires only after the SVGA animation callback, not on the tap itself.
        SubscribeUiAdapter.initRewardBtn(
            this,
            binding.ivSvgs
        ) { view, _ ->
            view.startSVGAAnimation {
                requestReward()
            }
        }
    }

    /**
     * 按控件宽度缩放背景图，并在主线程加载
     */
    private suspend fun BackgroundScaler(
        it: ImageView, matrix: Matrix, scope: CoroutineScope
    ) {
        val width = binding.ivParent.width
        val pic = ContextCompat.getDrawable(
            BaseHelper.getApplication().applicationContext, SubscribeUiHelper.getParentBg()
        )
        // A drawable with no intrinsic width falls back to 1 so the scale division below never
        // divides by zero.
        val m = ((pic?.intrinsicWidth ?: 1) * 1.0F)
        val v = width * 1.0F
        // If the view is wider than the image, scale up uniformly to fill the width; otherwise
        // keep the original size and shift left by half the overflow so the image is centered.
        // Example: image 1200 wide in a 1000 view gives a translate of -100.
        if (v > m) {
            val scale = width * 1.0F / m
            matrix.setScale(scale, scale)
        } else {
            matrix.setTranslate(-(m - v) / 2, 0f)
        }
        // The drawable lookup and matrix math run in the caller's scope, but the matrix assignment
        // and Glide load touch the view, so they switch to the main thread.
        withContext(Dispatchers.Main) {
            it.imageMatrix = matrix
            Glide.with(this@SubscribeActivity).load(pic)
                .into(it)
        }
    }

    /**
     * The real handler is passed in as a function, so this gate applies to any callback routed
     * through it.
     */
    private fun ProductResultDispatcher(loadResult: (Boolean?) -> Unit, result: Boolean?) {
        // Results arriving when no load job exists, or after it was cancelled, are dropped so a
        // stale product response does not overwrite the list.
        if (mLoadJob == null || mLoadJob?.isCancelled == true) {
            return
        }
        SubscribeLog.error("SubscribeActivity", "处理获取套餐结果")
        loadResult(result)
    }

    inner class ProductsLoadedCallback : (Boolean?) -> Unit {
        override fun invoke(loadResult: Boolean?) {
            // Null and false both mean no usable result; the list and confirm button keep their
            // current state.
            if (loadResult == true) {
                val productList = SubscribeBusinessHelper.buildProductList()
                // An empty product list is ignored rather than clearing the items already shown.
                if (productList.isNotEmpty()) {
                    productAdapter?.setNewData(productList)
                    refreshConfirmButton()
                }
            }
        }
    }

    /**
     * RetryPayAction, RetryConnectAction and CancelPayAction all do the same thing, calling
     * startPay with their captured beans; only the dialog that holds them differs.
     */
    inner class RetryPayAction(
        private val bean: SubscribeEventBean,
        private val payBean: SubscribePayBean
    ) :
        () -> Unit {
        override fun invoke() {
            startPay(bean, payBean)
        }

    }

    inner class RetryConnectAction(
        private val bean: SubscribeEventBean,
        private val payBean: SubscribePayBean
    ) :
        () -> Unit {
        override fun invoke() {
            startPay(bean, payBean)
        }

    }

    inner class CancelPayAction(
        private val bean: SubscribeEventBean,
        private val payBean: SubscribePayBean
    ) : () -> Unit {
        override fun invoke() {
            startPay(bean, payBean)
        }

    }

    inner class PayResultHandler(
        private val selectData: SubscribeProductBean,
        private val selectDataGoogle: SubscribeProductGoogleBean,
        private val mutiLine: AutoLinearLayout,
        private val bean: SubscribeEventBean,
        private val payBean: SubscribePayBean
    ) : (SubscribePayStatus, String?) -> Unit {
        /**
         * Runs for every pay status: it logs, closes any pay dialog, and reads the tracking values
         * before branching. A missing billing price is reported as 0 micros.
         */
        override fun invoke(status: SubscribePayStatus, error: String?) {
            SubscribeLog.error("SubscribeActivity", status.des)
            getPayDialog()?.dismiss()
            val selectId = selectData.vipPackage?.packageID?.toString()
            val selectLen = selectData.vipPackage?.name
            val priceTag = selectDataGoogle.priceTag
            val priceAmountMicro =
                selectDataGoogle.currentBilling?.priceAmountMicros ?: 0L
            when (status) {
                SubscribePayStatus.SUCCESS -> {
                    SubscribeAnalytics.trackPaySuccess(
                        selectId,
                        selectLen,
                        priceTag,
                        CommonUtil2.formatPrice(priceAmountMicro)
                    )
                    val actionListener = SubscribeBusinessHelper.getActionListener()
                    actionListener?.onPaySuccess()
                    SubscribeBusinessHelper.setSubscribeVip(true)
                    // Once the user is VIP the ad view is hidden right away, without waiting for
                    // the product reload.
                    if (binding.ivAd.visibility == View.VISIBLE) {
                        binding.ivAd.visibility = View.GONE
                    }
                    SubscribeUiHelper.showDialog(
                        this@SubscribeActivity,
                        "",
                        SubscribeResultDialog.Codes.success()
                    )
                    // Products are reloaded after success so the list reflects the new
                    // subscription state.
                    requestProductsStatic(true, ProductsLoadedCallback())
                }

                // A verification failure is tracked under the FAIL status but shows no dialog and
                // offers no retry.
                SubscribePayStatus.VERIFY_FAIL -> {
                    SubscribeAnalytics.trackPayFailure(
                        SubscribePayStatus.FAIL,
                        error ?: SubscribeActionType.PAY_FAIL.des,
                        selectId,
                        selectLen,
                        priceTag,
                        CommonUtil2.formatPrice(priceAmountMicro)
                    )
                }

                // Retry reuses the same event and pay beans, so the retried purchase targets the
                // same product.
                SubscribePayStatus.FAIL -> {
                    SubscribeAnalytics.trackPayFailure(
                        SubscribePayStatus.FAIL,
                        error ?: SubscribeActionType.PAY_FAIL.des,
                        selectId,
                        selectLen,
                        priceTag,
                        CommonUtil2.formatPrice(priceAmountMicro)
                    )
                    SubscribeUiHelper.showDialog(
                        this@SubscribeActivity,
                        error ?: "",
                        SubscribeResultDialog.Codes.retry(),
                        RetryPayAction(bean, payBean)
                    )
                }

                SubscribePayStatus.NO_CONNECTED -> {
                    SubscribeAnalytics.trackPayFailure(
                        SubscribePayStatus.FAIL,
                        error ?: SubscribeActionType.NOT_CONNECTED.des,
                        selectId,
                        selectLen,
                        priceTag,
                        CommonUtil2.formatPrice(priceAmountMicro)
                    )
                    SubscribeUiHelper.showDialog(
                        this@SubscribeActivity,
                        error ?: "",
                        SubscribeResultDialog.Codes.retryConnect(),
                        RetryConnectAction(bean, payBean)
                    )
                }

                // Cancellation is tracked separately from failure, yet the dialog still offers a
                // retry with the same beans.
                SubscribePayStatus.CANCEL -> {
                    SubscribeAnalytics.trackPayFailure(
                        SubscribePayStatus.CANCEL,
                        SubscribeActionType.CANCEL.des,
                        selectId,
                        selectLen,
                        priceTag,
                        CommonUtil2.formatPrice(priceAmountMicro)
                    )
                    SubscribeUiHelper.showDialog(
                        this@SubscribeActivity,
                        "",
                        SubscribeResultDialog.Codes.retry(),
                        CancelPayAction(bean, payBean)
                    )
                }

                // Already-subscribed shows an informational dialog with no retry action.
                SubscribePayStatus.HAVE_SUBSCRIBED -> {
                    SubscribeAnalytics.trackPayFailure(
                        SubscribePayStatus.HAVE_SUBSCRIBED,
                        SubscribeActionType.HAVE_SUBSCRIBED.des,
                        selectId,
                        selectLen,
                        priceTag,
                        CommonUtil2.formatPrice(priceAmountMicro)
                    )
                    SubscribeUiHelper.showDialog(
                        this@SubscribeActivity,
                        mutiLine.resources.getString(R.string.subs_have_subscribed),
                        SubscribeResultDialog.Codes.haveSubscribed()
                    )
                }

                else -> {
                    // 其他情况不处理
                }
            }
        }
    }

    /**
     * Restore outcomes only show dialogs; only SUCCESS notifies the action listener. Other
     * statuses are ignored.
     */
    inner class RestoreResultHandler : (SubscribePayStatus, String?) -> Unit {
        override fun invoke(status: SubscribePayStatus, error: String?) {
            SubscribeLog.error("SubscribeActivity", status.des)
            when (status) {
                SubscribePayStatus.SUCCESS -> {
                    val actionListener = SubscribeBusinessHelper.getActionListener()
                    actionListener?.onRestoreSuccess()
                    SubscribeUiHelper.showDialog(
                        this@SubscribeActivity,
                        "",
                        SubscribeResultDialog.Codes.restoreSuccess()
                    )
                }

                SubscribePayStatus.FAIL -> {
                    SubscribeUiHelper.showDialog(
                        this@SubscribeActivity,
                        error ?: "",
                        SubscribeResultDialog.Codes.restoreFail()
                    )
                }

                SubscribePayStatus.NO_CONNECTED -> {
                    SubscribeUiHelper.showDialog(
                        this@SubscribeActivity,
                        error ?: "",
                        SubscribeResultDialog.Codes.restoreNoConnect()
                    )
                }

                else -> {
                    // 其他情况不处理
                }
            }
        }
    }

    /**
     * A failed reward only gets logged. On success the game callback and listener run first, then
     * the screen closes.
     */
    inner class RewardResultHandler(private val svgView: SVGAImageView) : (Boolean) -> Unit {
        override fun invoke(result: Boolean) {
            SubscribeLog.error("SubscribeActivity", if (result) "激励成功" else "激励失败")
            if (result) {
                SubscribeBusinessHelper.gameCallback(
                    getCallbackMethod(),
                    "getReward"
                )
                val actionListener = SubscribeBusinessHelper.getActionListener()
                actionListener?.onRewardSuccess()
                // The 500 ms delay before finish lets the reward feedback stay visible briefly
                // before the activity closes.
                svgView.postDelayed({
                    finish()
                }, 500)
            }
        }
    }
}
