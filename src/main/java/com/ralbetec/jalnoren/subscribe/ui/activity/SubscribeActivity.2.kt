/*
 * Runs a subscription sales page: onCreate inflates the binding, initViews themes and wires every
 * section from SubscribeUiHelper, SubscribeBusinessHelper and intent extras, and initData then
 * checks network or cache before requestProducts loads products in a coroutine that only runs
 * while the page is resumed. The loaded list fills the product adapter, and the selected item
 * drives both the confirm button text and the Google purchase started through SubscribePayHelper,
 * with a loading dialog that the onPayResult lambda dismisses. Banner auto-scroll (an RxJava
 * interval), the pay button pulse and an optional reward-video SVGA entry run alongside. finish()
 * tears all of these down and then sends a "close" game callback when the caller passed a callback
 * method.
 */
package com.ralbetec.jalnoren.subscribe.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.api.ISubscribeErrorView
import com.ralbetec.jalnoren.subscribe.api.ISubscribeLoadingView
import com.ralbetec.jalnoren.subscribe.analysis.SubscribeAnalysis
import com.ralbetec.jalnoren.subscribe.analysis.SubscribeAnalytics
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeEventBean
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.bean.SubscribeBannerBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribePayBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductGoogleBean
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeActionType
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeEventType
import com.ralbetec.jalnoren.subscribe.databinding.SubsActivitySubscribeBinding
import com.ralbetec.jalnoren.subscribe.helper.SubscribeAgreementHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeEventHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribePayHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeRewardVideoHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeSoundHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeUiHelper
import com.ralbetec.jalnoren.subscribe.manager.SubscribeManager
import com.ralbetec.jalnoren.subscribe.ui.adapter.SubscribeBannerAdapter
import com.ralbetec.jalnoren.subscribe.ui.adapter.SubscribeProductAdapter
import com.ralbetec.jalnoren.subscribe.ui.dialog.LoadingDialog
import com.ralbetec.jalnoren.subscribe.ui.widget.SubscribeWelfareItemLayout
import com.ralbetec.jalnoren.subscribe.util.CommonUtil2
import com.ralbetec.jalnoren.subscribe.util.SubscribeLog
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import com.taldavex.magina.autolayout.AutoLayoutConfig
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.taldavex.magina.autolayout.widget.AutoLinearLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job

/**
 * @description: 订阅售卖页面
 */
internal class SubscribeActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any setup runs; finish() and every setup method read it, so
     * calling them before inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SubsActivitySubscribeBinding

    /**
     * Stays true until the first non-empty product load, so retries from the error view do not
     * repeat the add-to-cart, goods, exposure, auto-scroll and sound steps.
     */
    private var firstExposure = true
    /**
     * Read from the "intent_callback_method" extra in initData; when non-null, finish() sends a
     * "close" callback with it, and onRewardClick nulls it first to send its own callback instead.
     */
    private var callbackMethod: String? = null
    /**
     * Set in setupStateViews and nulled in onDestroy, so every use is null-safe and becomes a
     * no-op after destroy.
     */
    private var loadingView: ISubscribeLoadingView? = null
    private var errorView: ISubscribeErrorView? = null
    /**
     * Created in setupProductList; its selected item is read by updateConfirmButton and
     * onBuyClick.
     */
    private var productAdapter: SubscribeProductAdapter? = null
    /**
     * Holds the current banner interval subscription; startAutoScroll disposes it and replaces it,
     * so only one interval ticks at a time.
     */
    private var scrollDisposable: Disposable? = null
    /**
     * Built lazily on the first startPulseAnimation call and reused afterwards.
     */
    private var pulseAnimator: AnimatorSet? = null
    /**
     * Set by onBuyClick just before startPay, which does nothing while it is null; finish() clears
     * it.
     */
    private var onPayResult: ((SubscribePayStatus, String) -> Unit)? = null
    /**
     * Only the most recent loadProducts job is kept, because each call overwrites it, so finish()
     * can cancel only that one.
     */
    private var loadJob: Job? = null

    /**
     * Created in applyTheme, shown in startPay, and dismissed by onPayResult or onDestroy.
     */
    private var payDialog: LoadingDialog? = null

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    /**
     * Releases the helpers, stops the animations and cancels the pending load before
     * super.finish(), so no timer, sound or coroutine keeps touching the page once it is
     * finishing.
     */
    override fun finish() {
        SubscribeBusinessHelper.clearActionListener()
        SubscribeSoundHelper.release()
        SubscribeRewardVideoHelper.destroyReward()
        SubscribePayHelper.releasePurchases()
        stopPulseAnimation()
        stopAutoScroll()
        binding.ivAd.clear()
        // A null job yields null, which is not equal to false, so the cancel is skipped; a
        // completed job is not cancelled and still goes through cancel().
        if (loadJob?.isCancelled == false) {
            loadJob?.cancel()
            loadJob = null
        }
        onPayResult = null
        // The game callback runs after super.finish(), so the page is already finishing when the
        // caller is told it closed. The reward path in onRewardClick clears callbackMethod before
        // it calls finish(), so the caller gets only the reward callback.
        super.finish()
        callbackMethod?.let {
            //游戏回调
            SubscribeBusinessHelper.gameCallback(it, "close")
        }
    }

    /**
     * initViews must run before initData: it creates loadingView, errorView and payDialog, which
     * initData and requestProducts use right away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubsActivitySubscribeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        initData()
    }

    /**
     * A dialog still showing when its activity is destroyed leaks its window, so payDialog is
     * dismissed here before super.onDestroy().
     */
    override fun onDestroy() {
        loadingView?.hideLoading()
        loadingView = null
        errorView?.hideLayout()
        errorView = null
        payDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            payDialog = null
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Only pauses; no matching resume of the sound exists on this page.
        SubscribeSoundHelper.pauseSound()
    }

    /**
     * 刘海区域适配
     */
    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Default side padding is 20 design units scaled by AutoLayoutConfig, e.g. a scale of 1.5
        // gives 30 px.
        val padding = (20 * AutoLayoutConfig.getScale()).toInt()
        // A zero inset means that side has no notch and takes the default padding; a non-zero
        // inset replaces it. Top and bottom padding are always 0.
        binding.rlTop.setPadding(if (left == 0) padding else left, 0, if (right == 0) padding else right, 0)
        errorView?.onNotchUpdate(left, top, right, bottom)
    }

    /**
     * 初始化数据
     */
    private fun initData() {

        // 回调方法
        callbackMethod = intent.getStringExtra("intent_callback_method")

        // Stops only when the device is offline and no product cache exists; with a cache the page
        // goes on loading offline.
        if (!NetUtil.isNetActive() && !SubscribeManager.haveSubscribeProductCache()) {
            SubscribeLog.error(TAG, "无网络")
            SubscribeSoundHelper.playNoNetSound()
            errorView?.showNoNet()
            return
        }

        //加载语音
        SubscribeSoundHelper.downloadConfigSound()

        //首次获取数据
        requestProducts()
    }

    /**
     * launchWhenResumed starts the block only once the lifecycle is at least RESUMED and suspends
     * it while below that, so the result callback never runs on a paused page. A null
     * isForceRefresh is passed through as is.
     */
    private fun loadProducts(
        isForceRefresh: Boolean? = null,
        loadResult: (Boolean?) -> Unit
    ) {
        loadJob = lifecycleScope.launchWhenResumed {
            SubscribeBusinessHelper.loadSubscribeProducts(isForceRefresh) { loadResult(it) }
        }
    }

    /**
     * The load callback ignores its Boolean result and rebuilds the list from
     * SubscribeBusinessHelper.buildProductList, so whatever list the helper holds decides between
     * the empty view and the product view.
     */
    private fun requestProducts() {
        loadingView?.showLoading()
        loadProducts {
            loadingView?.hideLoading()
            val list = SubscribeBusinessHelper.buildProductList()
            if (list.isEmpty()) {
                errorView?.showEmpty()
            } else {
                // A single product gets the taller button background and a height of 186 units;
                // two or more get the normal background and 168 units.
                if (list.size == 1) {
                    binding.llPay.background = ContextCompat.getDrawable(
                        BaseHelper2.getApplication(),
                        SubscribeUiHelper.getButtonBgHigher()
                    )
                    ViewLayouts.setRelativeSize(binding.llPay, 0f, 186f)
                } else {
                    binding.llPay.background = ContextCompat.getDrawable(
                        BaseHelper2.getApplication(),
                        SubscribeUiHelper.getButtonBg()
                    )
                    ViewLayouts.setRelativeSize(binding.llPay, 0f, 168f)
                }
                productAdapter?.setNewData(list)
                // Must follow setNewData, because the confirm button text comes from the adapter's
                // selected item in the new list.
                updateConfirmButton()
                if (firstExposure) {
                    if (list.isNotEmpty()) {
                        //加入购物车
                        val goodIds = list.map { it.vipPackage?.packageID?.toString() ?: "" }
                            .filter { !TextUtils.isEmpty(it) }
                        if (goodIds.isNotEmpty()) {
                            SubscribeAnalytics.addGoods(goodIds)
                        }
                        //商品详情
                        for (item in list) {
                            val goodsID = item.vipPackage?.packageID?.toString()
                            val goodsName = item.vipPackage?.name
                            // Goods details are reported only for items that have both an ID and a
                            // name.
                            if (!goodsID.isNullOrEmpty() && !goodsName.isNullOrEmpty()) {
                                SubscribeAnalytics.reportGoods(goodsID, goodsName)
                            }
                        }

                    }
                    //上报曝光事件事件
                    SubscribeAnalytics.trackExposure()
                    //banner 滚动
                    startAutoScroll()
                    //曝光音效
                    SubscribeSoundHelper.playExposureSound()
                    //首次曝光标志
                    firstExposure = false
                }
            }
        }
    }

    /**
     * 初始化时加载状态布局
     */
    private fun setupStateViews() {
        // When the helper returns no custom loading view, the view stub is inflated and cast
        // instead; that fallback gets no close click here, and the cast throws if the stub root
        // does not implement ISubscribeLoadingView.
        loadingView = SubscribeUiHelper.createLoadingView(binding.root)
            ?.apply {
                setOnCloseClick {
                    finish()
                }
            } ?: run {
            binding.stubBaseLoading.inflate() as ISubscribeLoadingView
        }
        // Starts hidden; the same listener is used for both the retry button and a general click
        // on the layout.
        errorView = SubscribeUiHelper.createErrorView(binding.root).apply {
            hideLayout()
            setBackOnClick { finish() }
            // 重试点击
            val retryClickListener = View.OnClickListener {
                // The same CommonUtil2.isCommonDoneOnce() guard is used by every click handler
                // here except the close button.
                if (CommonUtil2.isCommonDoneOnce()) {
                    return@OnClickListener
                }
                val isNetActive = NetUtil.isNetActive()
                if (!isNetActive) {
                    SubscribeLog.error(TAG, "无网络")
                    SubscribeSoundHelper.playNoNetSound()
                    return@OnClickListener
                }
                // The error layout is hidden before requestProducts shows the loading view, so the
                // two states never overlap.
                hideLayout()
                requestProducts()
            }
            setOnRetry(retryClickListener)
            setOnClick(retryClickListener)
        }
    }

    /**
     * 赋值主题色
     */
    private fun applyTheme() {
        binding.ivParent.setBackgroundColor(SubscribeUiHelper.getBackgroundColor())
        binding.tvTitle.setTextColor(SubscribeUiHelper.getTitleColor())

        binding.tvTitle.setStrokeColor(SubscribeUiHelper.getTitleStrokeColor())

        // Initial pay button background; requestProducts may swap it for the taller variant once
        // it knows there is a single product.
        binding.llPay.background = ContextCompat.getDrawable(
            BaseHelper2.getApplication(),
            SubscribeUiHelper.getButtonBg()
        )

        binding.tvResume.setTextColor(SubscribeUiHelper.getContentTextColor())
        binding.vUnderline.setBackgroundColor(SubscribeUiHelper.getContentTextColor())
        binding.tvUserAgreement.setTextColor(SubscribeUiHelper.getContentTextColor())
        binding.tvUserAgreementVertical.setTextColor(SubscribeUiHelper.getContentTextColor())
        binding.tvPrivacyAgreement.setTextColor(SubscribeUiHelper.getContentTextColor())
        binding.tvPrivacyAgreementVertical.setTextColor(SubscribeUiHelper.getContentTextColor())

        binding.vLine.setBackgroundColor(SubscribeUiHelper.getContentTextColor())
        binding.bgProtocol.setBackgroundColor(SubscribeUiHelper.getRenewalBgColor())
        binding.tvProtocolTitle.setTextColor(SubscribeUiHelper.getContentTextColor())
        binding.tvProtocolTitle.setBackgroundColor(SubscribeUiHelper.getRenewalBgColor())
        binding.tvProtocolContent.setTextColor(SubscribeUiHelper.getContentTextColor())
        binding.tvProtocol.setTextColor(SubscribeUiHelper.getContentTextColor())

        //自动续费
        binding.bgRenewal.setBackgroundColor(SubscribeUiHelper.getRenewalBgColor())
        val drawable1 = AppCompatResources.getDrawable(
            this,
            R.drawable.subs_btn_resume,
        )
        binding.ivResume.setImageDrawable(drawable1)
        // The tint is applied after setImageDrawable, so the icon takes SubscribeUiHelper's icon
        // colour rather than the drawable's own.
        ImageViewCompat.setImageTintList(
            binding.ivResume, ColorStateList.valueOf(SubscribeUiHelper.getIconColor())
        )

        val drawable2 = AppCompatResources.getDrawable(
            this,
            R.drawable.subs_btn_protocol_more,
        )
        binding.ivNext.setImageDrawable(drawable2)
        ImageViewCompat.setImageTintList(
            binding.ivNext, ColorStateList.valueOf(SubscribeUiHelper.getIconColor())
        )
        // The scroll view's third value is 60 units on wide screens and 40 otherwise.
        ViewLayouts.setRelativeSizeMarginsKeyed(
            binding.scrollView,
            0f,
            0f,
            if (SubscribeUiHelper.isWideScreen()) 60f else 40f,
            0f,
            0f,
            0f
        )
        // The dialog exists only after applyTheme runs, and initViews calls that first, so it is
        // ready before any buy click.
        payDialog = LoadingDialog.Builder().create(this)

    }

    /**
     * 全部的初始化
     */
    private fun initViews() {

        //主题刷新
        applyTheme()
        //关闭按钮
        setupCloseButton()
        //处理页面状态
        setupStateViews()
        //Banner列表
        setupBannerList()
        //ImageView
        setupImageMatrix()
        //权益内容
        setupWelfare()
        //订阅内容
        setupProductList()
        //协议,续订弹窗
        setupFooter()
        //恢复购买
        setupRestoreButton()
        //吸底按钮
        setupTitleGradient()
        //设置激励广告
        setupRewardEntry()
    }

    /**
     * Banner 列表
     */
    private fun setupBannerList() {
        // Items come from the "intent_banner_paths" extra through
        // SubscribeBusinessHelper.buildBannerList; with an empty list no adapter is set, but the
        // scroll listener is still added.
        val bannerPaths = intent.getStringArrayListExtra("intent_banner_paths")
        val recyclerView = binding.rvBanner
        recyclerView.layoutManager = LinearLayoutManager(this)
        val list: List<SubscribeBannerBean> = SubscribeBusinessHelper.buildBannerList(bannerPaths)
        if (list.isNotEmpty()) {
            val adapter = SubscribeBannerAdapter(list)
            recyclerView.adapter = adapter
            // Starting at the middle leaves room to scroll either way, e.g. 1000 items start at
            // position 500.
            recyclerView.scrollToPosition(adapter.itemCount / 2)
        }
        // 手动滑动时暂停自动滚动，停止后恢复
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Any non-idle state, dragging or settling, stops the interval, and returning to idle
            // restarts it; this can start the scroll before the first product load does.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startAutoScroll()
                } else {
                    stopAutoScroll()
                }
            }
        })
    }

    private fun setupWelfare() {
        val bean = SubscribeBusinessHelper.getWelfareBean()
        val ivWelfareBg = binding.ivWelfareBg
        val icon = bean.bgImage
        val iconUrl = bean.bgImageUrl
        // A missing bgImage falls back to -1, which is passed to Glide or loadImage as the
        // resource.
        val resId = icon ?: -1
        val url = iconUrl
        if (url.isNullOrBlank()) {
            Glide.with(BaseHelper2.getContext())
                .load(resId)
                .into(ivWelfareBg)
        } else {
            SubscribeBusinessHelper.loadImage(ivWelfareBg, url, resId)
        }
        val linearLayout = binding.llWelfare
        val welfareItems = bean.items
        // 判断item数量判断是行距和字体尺寸
        val isHorizontalWelfare = (welfareItems?.size ?: 0) > 3
        welfareItems?.forEachIndexed { index, item ->
            addWelfareItem(
                linearLayout,
                isHorizontalWelfare,
                item.icon,
                item.iconUrl, item.desc, index == 0
            )
        }
    }

    /**
     * Runs from a post in setupFooter, after layout, so both widths are measured. When the
     * horizontal protocol row is wider than the title, it is swapped for the vertical one. Only
     * the set that stays visible gets click listeners and exposure reports.
     */
    private fun layoutAgreements(layout: AutoLinearLayout, activity: SubscribeActivity) {
        val width = layout.width
        // 判断板式
        if (width > activity.binding.tvTitle.width) {
            activity.binding.protocolLayout.visibility = View.GONE
            activity.binding.protocolVerticalLayout.visibility = View.VISIBLE
            setupUserAgreement(binding.tvUserAgreementVertical)
            setupPrivacyAgreement(binding.tvPrivacyAgreementVertical)
        } else {
            setupUserAgreement(binding.tvUserAgreement)
            setupPrivacyAgreement(binding.tvPrivacyAgreement)
        }
    }

    /**
     * 用户协议
     */
    private fun setupUserAgreement(view: View) {
        // Exposure is reported each time this runs, which is once per layoutAgreements call.
        SubscribeAnalysis.reportUserAgreement(SubscribeEventType.EXPOSURE)
        view.setOnClickListener {
            if (CommonUtil2.isCommonDoneOnce()) {
                return@setOnClickListener
            }
            BBSoundUtil.get().playClickSound()
            SubscribeAnalysis.reportUserAgreement(SubscribeEventType.CLICK)
            SubscribeAgreementHelper.showUserAgreement(this)
        }
    }

    /**
     * 隐私协议
     */
    private fun setupPrivacyAgreement(view: View) {
        SubscribeAnalysis.reportPrivacyAgreement(SubscribeEventType.EXPOSURE)
        view.setOnClickListener {
            if (CommonUtil2.isCommonDoneOnce()) {
                return@setOnClickListener
            }
            BBSoundUtil.get().playClickSound()
            SubscribeAnalysis.reportPrivacyAgreement(SubscribeEventType.CLICK)
            SubscribeAgreementHelper.showPrivacyAgreement(this)
        }
    }

    /**
     * 添加权益
     */
    private fun addWelfareItem(
        linearLayout: AutoLinearLayout,
        isHorizontalWelfare: Boolean,
        icon: Int?,
        iconUrl: String?,
        desc: String?,
        isFirst: Boolean
    ) {
        // Every size and margin value takes its horizontal or vertical variant from
        // isHorizontalWelfare; only the first item gets 0 in the fourth value, while the rest get
        // a negative one (-14 or -8).
        val welfareLayout = SubscribeWelfareItemLayout(this)
        welfareLayout.apply {
            updateView(icon, iconUrl, desc, if (isHorizontalWelfare) 84f else 104f)
            linearLayout.addView(this)
            ViewLayouts.setRelativeSizeMarginsKeyed(
                this,
                0f,
                0f,
                if (isHorizontalWelfare) 56f else 46f,
                if (isFirst) 0f else if (isHorizontalWelfare) -14f else -8f,
                if (isHorizontalWelfare) 27f else 17f,
                0f
            )
        }
    }

    /**
     * 设置产品列表
     */
    private fun setupProductList() {
        val recyclerView = binding.rvProduct
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        productAdapter = SubscribeProductAdapter().apply {
            setOnItemSelectListener(object : SubscribeProductAdapter.OnItemSelectListener {
                // Every selection change refreshes the confirm button, then reports the click with
                // an ID and name that may be null.
                override fun onItemSelected(position: Int, data: SubscribeProductBean) {
                    updateConfirmButton()
                    //商品点击
                    SubscribeAnalytics.trackProductClick(
                        data.vipPackage?.packageID?.toString(),
                        data.vipPackage?.name
                    )
                }
            })
        }
        recyclerView.adapter = productAdapter
    }

    /**
     * 购买按钮点击
     */
    private fun onBuyClick(payView: AutoLinearLayout) {
        // The subscribe click is reported before the network check, so an offline click reports
        // both a click and a no-net event from the same bean, with clickAction changed in between.
        if (CommonUtil2.isCommonDoneOnce()) {
            return
        }
        val product = productAdapter?.getSelectedItem()
        val eventBean = SubscribeEventBean()
        eventBean.goodsID = product?.vipPackage?.packageID?.toString()
        eventBean.goodsName = product?.vipPackage?.name
        eventBean.clickAction = SubscribeActionType.SUBSCRIBE.des
        SubscribeEventHelper.reportSubscribeClick(eventBean)
        if (!NetUtil.isNetActive()) {
            SubscribeSoundHelper.playNoNetSound()
            eventBean.clickAction = SubscribeActionType.NOT_NET.des
            SubscribeEventHelper.reportNoNet(eventBean)
            return
        }
        BBSoundUtil.get().playClickSound()
        val google = product?.google
        // Only products that carry Google data can be bought; any other product, or no selection,
        // shows the wait toast.
        if (product != null && google != null) {
            val payBean = SubscribePayBean()
            payBean.sku = google.sku
            payBean.offerTags = google.offerTags
            // The result lambda ignores the status and message and only dismisses the loading
            // dialog.
            onPayResult = { _, _ ->
                payDialog?.dismiss()
            }
            startPay(eventBean, payBean)
            return
        }
        ToastUtil.showToastShort(R.string.subs_wait_patiently)
    }

    /**
     * 开始支付逻辑
     */
    private fun startPay(bean: SubscribeEventBean, payBean: SubscribePayBean) {
        // Needs onPayResult to be set first; the same event bean is reused with clickAction
        // overwritten to START_PAY.
        onPayResult?.let {
            payDialog?.show()
            bean.clickAction = SubscribeActionType.START_PAY.des
            SubscribeEventHelper.reportStartPay(bean)
            SubscribePayHelper.startPay(this, payBean, it)
        }
    }

    /**
     * 设置底部布局
     */
    private fun setupFooter() {
        //调整协议
        val protocolLayout = binding.protocolLayout
        // Widths are zero before layout, so the agreement layout choice is deferred until the view
        // is measured.
        protocolLayout.post {
            layoutAgreements(protocolLayout, this)
        }
        //自动续费
        val renewalLayout = binding.llRenewalAgreement
        SubscribeAnalysis.reportRenewalAgreement(SubscribeEventType.EXPOSURE)
        renewalLayout.setOnClickListener {
            if (CommonUtil2.isCommonDoneOnce()) {
                return@setOnClickListener
            }
            BBSoundUtil.get().playClickSound()
            SubscribeAnalysis.reportRenewalAgreement(SubscribeEventType.CLICK)
            SubscribeAgreementHelper.showRenewalAgreement(this)
        }
    }

    /**
     * 恢复购买
     */
    private fun setupRestoreButton() {
        val restoreView = binding.tvResume

        SubscribeAnalysis.reportRestore(SubscribeEventType.EXPOSURE)
        restoreView.setOnClickListener {
            if (CommonUtil2.isCommonDoneOnce()) {
                return@setOnClickListener
            }
            SubscribeAnalysis.reportRestore(SubscribeEventType.CLICK)
            BBSoundUtil.get().playClickSound()
            SubscribePayHelper.restorePurchases(this, object : SubscribePayHelper.ResultListener {

                // finish() runs before the success sound and toast, so the page is already closing
                // when they play.
                override fun onPaySuccess(google: SubscribeProductGoogleBean?) {
                    SubscribeLog.error(TAG, "onResume : onPaySuccess $google")
                    finish()
                    SubscribeSoundHelper.playPaySuccessSound()
                    ToastUtil.showToastShort(R.string.subs_resume_success)
                }

                override fun onPayFail(reason: String?) {
                    SubscribeLog.error(TAG, "onResume : onPayFail $reason")
                    ToastUtil.showToastShort(R.string.subs_resume_fail)
                }

                // A cancelled restore shows the same failure toast as a failed one.
                override fun onPayCancel() {
                    SubscribeLog.error(TAG, "onResume : onPayCancel ")
                    ToastUtil.showToastShort(R.string.subs_resume_fail)
                }

                override fun onDismiss() {
                    SubscribeLog.error(TAG, "onResume : onDismiss ")
                }

                override fun onNoRepeatedPurchase() {
                    SubscribeLog.error(TAG, "onResume : onNoRepeatedPurchase ")
                    ToastUtil.showToastLong(R.string.subs_no_resume)
                }
            })
        }
    }

    /**
     * The entry shows only when the "intent_is_show_reward" extra is true and the user is not VIP.
     * If the ad has not loaded yet, the SVGA waits for the load listener, which plays it only when
     * loaded is true.
     */
    private fun setupRewardEntry() {
        if (!intent.getBooleanExtra("intent_is_show_reward", false)) {
            return
        }
        if (SubscribeBusinessHelper.isSubscribeVip()) {
            return
        }
        if (SubscribeRewardVideoHelper.isRewardLoaded()) {
            playRewardSvga(this)
        } else {
            SubscribeRewardVideoHelper.setRewardLoadedListener { loaded ->
                if (loaded) {
                    playRewardSvga(this)
                }
            }
        }
    }

    /**
     * 吸底按钮渐变
     */
    private fun setupTitleGradient() {
        startPulseAnimation()
        // The pulse runs from setup onward and stops only in finish().
        binding.llPay.setOnClickListener {
            onBuyClick(binding.llPay)
        }
        val pay = binding.tvConfirm
        val color1 = Color.parseColor("#FFFFFCD1")
        val color2 = Color.parseColor("#FFFFE99C")
        // 给文字画笔设置渐变
        pay.paint.shader = LinearGradient(
            0f, 0f, 0f, pay.paint.textSize,
            intArrayOf(color1, color2),
            floatArrayOf(0f, 1f), // 渐变起始和终止颜色的位置
            Shader.TileMode.CLAMP // 渐变的类型
        )
        pay.invalidate()
    }

    /**
     * RecyclerView 自动滚动
     */
    private fun startAutoScroll() {
        // 清除之前的自动滚动
        stopAutoScroll()
        // The first tick comes after 100 ms, then one every 16 ms, each moving the banner 1 px,
        // about 62 px per second. interval emits off the main thread, so observeOn moves scrollBy
        // onto the UI thread.
        scrollDisposable = Observable.interval(100, 16L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.rvBanner.scrollBy(0, 1)
            }
    }

    /**
     * 关闭自动滚动
     */
    private fun stopAutoScroll() {
        // Disposes without nulling the reference; the next startAutoScroll disposes it again and
        // replaces it.
        scrollDisposable?.dispose()
    }

    /**
     * 初始化图片的背景
     */
    private fun setupImageMatrix() {
        val ivParent = binding.ivParent
        // Deferred with post so ivParent is measured. MATRIX scale type makes the view draw with
        // its image matrix; the helper call waits until the page is resumed.
        ivParent.post {
            ivParent.scaleType = ImageView.ScaleType.MATRIX
            val matrix = Matrix()
            lifecycleScope.launchWhenResumed {
                SubscribeBusinessHelper.setImageMatrix(this@SubscribeActivity, matrix, ivParent)
            }
        }
    }

    /**
     * 购买按钮允许 脉冲动画
     */
    private fun startPulseAnimation() {
        if (pulseAnimator == null) {
            // Each animator scales from 1 to 0.9 and back; with the 1000 ms duration set on the
            // AnimatorSet, a full shrink-and-grow cycle takes 2000 ms and repeats forever.
            val scaleX = ObjectAnimator.ofFloat(binding.llPay, "scaleX", 1f, 0.9f)
            val scaleY = ObjectAnimator.ofFloat(binding.llPay, "scaleY", 1f, 0.9f)
            scaleX.repeatCount = ValueAnimator.INFINITE
            scaleY.repeatCount = ValueAnimator.INFINITE
            scaleX.repeatMode = ValueAnimator.REVERSE
            scaleY.repeatMode = ValueAnimator.REVERSE
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(scaleX, scaleY)
            animatorSet.duration = 1000 // 设置动画时长
            pulseAnimator = animatorSet
        }
        pulseAnimator?.start()
    }

    /**
     * 关闭脉冲动画
     */
    private fun stopPulseAnimation() {
        // cancel() leaves the scale wherever the animation stopped, so it is reset to 1
        // explicitly.
        pulseAnimator?.let {
            it.cancel()
            binding.llPay.scaleX = 1f
            binding.llPay.scaleY = 1f
        }
    }

    private fun playRewardSvga(activity: SubscribeActivity) {
        //已订阅
        if (SubscribeBusinessHelper.isSubscribeVip()) {
            return
        }
        val ivAd = binding.ivAd
        // A weak reference to the image view, so the decode callback shows nothing if the view has
        // already been collected when decoding completes; onError leaves the entry hidden.
        val activityRef = WeakReference(ivAd)
        SVGAParser(activity)
            .decodeFromAssets(
                "subscribe_reward.svga",
                object : SVGAParser.ParseCompletion {

                    override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                        activityRef.get()?.let {
                            svgaVideoEntity.setAntiAlias(true)
                            it.setVideoItem(svgaVideoEntity)
                            it.visibility = View.VISIBLE
                            it.startAnimation()
                            SubscribeAnalysis.reportReward(SubscribeEventType.EXPOSURE)
                            SubscribeAnalytics.trackEvent(
                                "激励广告入口",
                                mapOf("lifeAction" to SubscribeEventType.EXPOSURE.des)
                            )
                            it.setOnClickListener {
                                onRewardClick(activity, ivAd)
                            }
                        }
                    }

                    override fun onError() {

                    }
                })
    }

    /**
     * 进入激励视频
     */
    private fun onRewardClick(activity: SubscribeActivity, svgaView: SVGAImageView) {
        if (CommonUtil2.isCommonDoneOnce()) {
            return
        }

        SubscribeAnalysis.reportReward(SubscribeEventType.CLICK)
        SubscribeAnalytics.trackEvent(
            "激励广告入口",
            mapOf("lifeAction" to SubscribeEventType.CLICK.des)
        )
        BBSoundUtil.get().playClickSound()
        // With no loaded ad the click only shows a toast; the result listener is set after
        // showRewardVideo is called.
        if (SubscribeRewardVideoHelper.isRewardLoaded()) {
            SubscribeRewardVideoHelper.showRewardVideo()
            SubscribeLog.error(TAG, "播放激励广告")
            SubscribeRewardVideoHelper.setRewardResultListener(object :
                SubscribeRewardVideoHelper.RewardResultListener {
                override fun onReward(amount: Int) {
                    SubscribeBusinessHelper.setRewardVipDays(amount)
                    SubscribeLog.error(TAG, "RewardResultListener onReward")
                    SubscribeSoundHelper.playRewardSuccessSound()
                    SubscribeAnalysis.reportReward(SubscribeEventType.ACCOMPLISH)
                    SubscribeAnalytics.trackEvent(
                        "激励广告入口",
                        mapOf("lifeAction" to SubscribeEventType.ACCOMPLISH.des)
                    )
                    svgaView.clear()
                    // callbackMethod is cleared before finish() so finish() does not send its
                    // plain "close". The caller then gets "close" with the reward in seconds:
                    // amount × 86400, so 3 days gives "259200". This is Int arithmetic, so amounts
                    // above 24855 overflow.
                    val method = callbackMethod
                    callbackMethod = null
                    finish()
                    method?.let {
                        //游戏回调
                        SubscribeBusinessHelper.gameCallback(it, "close", "${amount * 24 * 60 * 60}")
                    }
                }
            })
        } else {
            ToastUtil.showToastShort(R.string.subs_record_empty)
        }
    }

    /**
     * 关闭按钮
     */
    private fun setupCloseButton() {
        SubscribeAnalysis.reportClose(SubscribeEventType.EXPOSURE)
        // Unlike the other click handlers, there is no isCommonDoneOnce guard here, so repeated
        // taps each play the sound, report the click and call finish().
        binding.ivClose.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            SubscribeAnalysis.reportClose(SubscribeEventType.CLICK)
            finish()
        }
    }

    /**
     * The seven-day flag is checked first, so a product with both trial flags shows the seven-day
     * text. No selection, or no Google data, gives the plain confirm text with the icon shown.
     */
    private fun updateConfirmButton() {
        val selectedItem = productAdapter?.getSelectedItem()
        val google = selectedItem?.google
        val buttonText: String
        if (google != null && google.isSevenDayFree) {
            binding.ivConfirm.visibility = View.GONE
            buttonText = resources.getString(R.string.subs_7_day_free_trial)
        } else if (google != null && google.isThreeDayFree) {
            binding.ivConfirm.visibility = View.GONE
            buttonText = resources.getString(R.string.subs_3_day_free_trial)
        } else {
            binding.ivConfirm.visibility = View.VISIBLE
            buttonText = resources.getString(R.string.subs_confirm)
        }
        // A fresh Paint with the default typeface measures the text rather than tvConfirm's own
        // paint.
        val paint = Paint()
        // 设置文本大小
        paint.textSize = ViewLayouts.scaleFloatKeyed(60f)
        // Both sizes are scaled by the same factor, so this compares the width of text at 60 units
        // against 900 units. For example, a text 950 units wide hides the icon, drops to 50 units
        // and adds side margins of 50.
        if (paint.measureText(buttonText) > ViewLayouts.scaleFloatKeyed(900f)) {
            binding.ivConfirm.visibility = View.GONE
            binding.tvConfirm.setUnitTextSize(50f)
            binding.tvConfirmShadow.setUnitTextSize(50f)
            // 调整间隙、
            ViewLayouts.setRelativeSizeMarginsKeyed(
                binding.flConfirm,
                0f,
                0f,
                50f,
                0f,
                50f,
                0f
            )
        } else {
            binding.tvConfirm.setUnitTextSize(60f)
            binding.tvConfirmShadow.setUnitTextSize(60f)
            // 调整间隙
            ViewLayouts.setRelativeSizeMarginsKeyed(
                binding.flConfirm,
                0f,
                0f,
                0f,
                0f,
                0f,
                0f
            )
        }
        // The shadow view always gets the same text as the confirm label.
        binding.tvConfirm.text = buttonText
        binding.tvConfirmShadow.text = buttonText
    }


    companion object {
        private const val TAG = "SubscribeActivity"
    }
}
