/*
 * Shop home page. It loads grouped goods through ShopGoodsManager, lists them in a vertical
 * RecyclerView with GoodsGroupAdapter, and shows goods detail in an embedded DetailUiManager panel
 * on the same page. The activity is the list's GoodsActionListener, so goods and buy-button clicks
 * become detail openings, payments, free trials, or restore and contact requests. The shop-center
 * state is set on create and cleared on destroy. On destroy the host callback also learns whether
 * anything was unlocked or paid, and shared shop data may be cleared.
 */
package com.ralbetec.jalnoren.eshop.page.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory
import com.ralbetec.jalnoren.eshop.databinding.ActivityEshopBinding
import com.ralbetec.jalnoren.eshop.detail.ui.DetailUiManager
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager
import com.ralbetec.jalnoren.eshop.manager.SoundPlayer
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsActionListener
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsGroupAdapter
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.eshop.utils.CommonUtil
import com.jalnoren.utils.NetworkUtil
import com.ralbetec.jalnoren.utils.ToastUtil

/**
 * 商店首页：分组商品列表，点击商品在同页打开详情
 */
class EshopActivity : BaseActivity(), GoodsActionListener {
    private lateinit var binding: ActivityEshopBinding
    private lateinit var detailUi: DetailUiManager
    private var config: EshopConfigBean? = null
    /**
     * Set when this page itself leads to an unlock, either through state 1 to 3 or a successful
     * free trial; combined with detailUi.isPaid on destroy.
     */
    private var unlockSuccess = false

    companion object {
        private const val EXTRA_INFO = "info"

        @JvmStatic
        fun start(activity: Activity, info: EshopConfigBean?) {
            val intent = Intent(activity, EshopActivity::class.java)
            if (info != null) intent.putExtra(EXTRA_INFO, JsonUtil.toJson(info))
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEshopBinding.inflate(layoutInflater)
        setContentView(binding.root)
        config = intent.getStringExtra(EXTRA_INFO)?.let { JsonUtil.fromJson(it, EshopConfigBean::class.java) }
        // Paired with setShopCenterState(false) in onDestroy.
        ShopManager.setShopCenterState(true)
        config?.let {
            FreeTryManager.getInstance().loadConfigs(it.gameFreeConfig)
            FreeTryManager.getInstance().setPropCount(it.propsTotalNum)
        }
        // The detail panel lives inside this page and starts hidden; openDetail brings it up
        // through showWithAnimation.
        detailUi = DetailUiManager(binding.eshopDetail, this, false)
        binding.eshopDetail.root.visibility = View.GONE
        binding.goodsInfoList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.buttonClose.setOnClickListener { finish() }
        // Retry reruns the whole load, including the network check.
        binding.layoutError.setRetryListener { loadData() }
        SoundPlayer.playEnterPage(this)
        loadData()
    }

    private fun loadData() {
        // When offline the method stops here with a toast and the network error view, and no
        // request is made; retry comes back through this method.
        if (!NetworkUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net)
            binding.layoutLoading.hide()
            binding.layoutError.showNetworkError()
            return
        }
        binding.layoutError.hide()
        binding.layoutLoading.show()
        val callback = object : ShopGoodsManager.LoadCallback {
            override fun onSuccess() {
                binding.layoutLoading.hide()
                // Null page data and an empty group list both show the empty state.
                val groups = ShopGoodsManager.instance.pageData?.areaData
                if (groups.isNullOrEmpty()) {
                    binding.layoutError.showEmpty()
                    return
                }
                // 列表量好尺寸后再建适配器，分组按列表的宽高排版
                binding.goodsInfoList.post {
                    binding.goodsInfoList.adapter = GoodsGroupAdapter(binding.goodsInfoList, groups, this@EshopActivity)
                }
                // 从游戏内指定了商品，直接打开详情
                val goodsId = config?.goodsId
                // Runs right after the post is queued, so the detail can open before the list
                // adapter is attached; every successful load opens it again.
                if (!goodsId.isNullOrEmpty()) openDetail(goodsId, config?.moduleId ?: "", null)
            }

            // Any failure ends in the network error view, including a failure of the page step on
            // the local-first path.
            override fun onFail() {
                binding.layoutLoading.hide()
                binding.layoutError.showNetworkError()
            }
        }
        // 海外版先用本地缓存再以网络更新（与详情页相同），其余一次拉取页面与商品
        if (ShopManager.isInternationalApp()) {
            // Two steps: page data first, then goods data. The goods step only starts after the
            // page step succeeds, and its result reaches callback.
            ShopGoodsManager.instance.loadPageDataLocalFirst(object : ShopGoodsManager.LoadCallback {
                override fun onSuccess() {
                    ShopGoodsManager.instance.loadGoodsDataLocalFirst(callback)
                }

                override fun onFail() {
                    callback.onFail()
                }
            })
        } else {
            // Reports through the same callback, so both paths share the success and failure
            // handling.
            ShopGoodsManager.instance.loadAllData(callback)
        }
    }

    private fun openDetail(goodsId: String, moduleId: String, anchor: View?) {
        // anchor is the clicked view the animation starts from, or null when no view was clicked.
        detailUi.showWithAnimation(goodsId, moduleId, anchor)
    }

    override fun onResume() {
        super.onResume()
        detailUi.onResume()
    }

    override fun onBackPressed() {
        if (detailUi.onBackPressed()) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        detailUi.release()
        ShopManager.setShopCenterState(false)
        // Counts as a success if either this page unlocked something or the detail panel recorded
        // a payment.
        ShopManager.getCallback()?.onCloseShop(config?.sharjahConfig?.source, unlockSuccess || detailUi.isPaid)
        // Shared shop data is cleared unless the config sets isNeedClear to false; a missing
        // config also clears it.
        if (config?.isNeedClear != false) ShopManager.clearData()
    }

    /**
     * The same label is used for big and small prices, so isBig makes no difference.
     */
    override fun getPriceLabel(isBig: Boolean): String? = getString(R.string.eshop_price_unit)

    /**
     * Reads login from whatever account source the factory hands out at the time of the call.
     */
    override fun isLoggedIn(): Boolean = AccountDataFactory.get().create().isLogin

    /**
     * Without a host callback the restore button stays hidden; contact us below works the same
     * way.
     */
    override fun isShowRestore(): Boolean = ShopManager.getCallback()?.isShowRestore() ?: false

    override fun isShowContactUs(): Boolean = ShopManager.getCallback()?.isShowContactUs() ?: false

    /**
     * version and isLimitFree are not used here; the state comes from the pay manager and
     * payDataBean alone.
     */
    override fun getBuyButtonState(version: String, isLimitFree: Boolean, payDataBean: EshopPayDataBean?): Int =
        EshopPayManager.getInstance().getPayStatus(payDataBean)

    override fun onPageShow() {
    }

    override fun onPageHide() {
    }

    override fun onGoodsClick(goods: GoodsData) {
        openDetail(goods.goodsId, goods.moduleId, null)
    }

    override fun onBuyButtonClick(state: Int, moduleId: String, goods: GoodsData, view: View?) {
        // Drops a click that comes within 500 ms of the last accepted one; the timestamp is shared
        // with every other CommonUtil caller.
        if (CommonUtil.isFastDoubleClick()) return
        // An empty moduleId from the button falls back to the goods' own module.
        openDetail(goods.goodsId, if (moduleId.isEmpty()) goods.moduleId else moduleId, view)
    }

    override fun onRestoreRequest() {
        ShopManager.getCallback()?.onRestorePurchases(this)
    }

    override fun onContactUsClick() {
        ShopManager.getCallback()?.onUserFeedback(this)
    }

    override fun onPayResult(
        state: Int,
        payDataBean: EshopPayDataBean?,
        moduleId: String?,
        goods: GoodsData,
        btnState: String,
        goodsState: String
    ) {
        SoundPlayer.playClick(this)
        // The state codes are 1 to 3 for unlock through the detail, 4 for pay, 6 for free trial
        // and 5 for a version error; any other value only plays the click sound.
        when (state) {
            1, 2, 3 -> {
                // 限免、vip、已购：通知游戏解锁
                unlockSuccess = true
                openDetail(goods.goodsId, moduleId ?: goods.moduleId, null)
            }
            4 -> {
                // Without pay data there is nothing to pay for; the click sound has already
                // played.
                if (payDataBean == null) return
                val analyse = EshopAnalyse(
                    false,
                    SharjahEvent.CREATE.pay(goods.goodsId, goods.goodsName, btnState, goodsState),
                    SharjahEvent.CREATE.clickFeedback(goods.goodsId, goods.goodsName, ""),
                    "商城首页_" + goods.goodsName + "/" + goods.goodsId
                )
                // fromView tags the payment as started from the home page.
                analyse.fromView = "首页购买"
                EshopPayManager.getInstance().toPay(this, payDataBean, analyse, true)
            }
            6 -> {
                // 试玩：与详情页相同，可试玩时（激励视频已开始播放）请求试玩，成功即通知游戏解锁并关闭商城
                val freeTry = FreeTryManager.getInstance().createFreeTry(goods.goodsId)
                // When no free trial is available for this goods, the click does nothing beyond
                // the sound.
                if (freeTry.isFreeTryUnlocked(goods.goodsId)) {
                    // The result is moved to the UI thread before unlockSuccess is set and the
                    // page finishes, so onDestroy then reports the unlock to the host.
                    freeTry.requestFreeTry(goods.goodsId, if (moduleId.isNullOrEmpty()) goods.moduleId else moduleId) { success ->
                        if (success) runOnUiThread { unlockSuccess = true; finish() }
                        null
                    }
                }
            }
            5 -> ToastUtil.showToastShort(R.string.eshop_version_error)
        }
    }

    override fun onDialogDismiss() {
    }
}
