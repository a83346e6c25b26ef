/*
 * Holds the subscription page's shared state and data assembly in one singleton. Server packages
 * land in packageList through PackageListCallback and store details in
 * SubscribePayHelper.productList. buildProductList then joins both with remote extra config by
 * product id into subscribedProducts. loadProducts decides which of these to fetch, so
 * buildProductList and hasProducts reflect new data only after its callback fires. Welfare and
 * banner data come from remote config with built-in fallbacks. Image, video, game and parental
 * check calls are forwarded to the ISubscribeBusiness set through setBusinessImpl.
 */
package com.ralbetec.jalnoren.subscribe.helper

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.android.account.ordercenter.mvp.persent.VipModelPresenter
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.api.ISubscribeBusiness
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVerifyStatus
import com.ralbetec.jalnoren.subscribe.base.listener.SubscribeActionListener
import com.ralbetec.jalnoren.subscribe.bean.SubscribeBannerBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeBannerConfigBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductConfigBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductGoogleBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeWelfareBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeWelfareConfigBean
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeBannerShowType
import com.ralbetec.jalnoren.subscribe.util.SubscribeLog
import com.ralbetec.jalnoren.subscribe.util.StorageUtil
import com.ralbetec.jalnoren.subscribe.util.BitmapUtil2 as BitmapUtil

/**
 * As an object, its fields are one shared instance for the whole process.
 */
object SubscribeBusinessHelper {

    private const val TAG = "SubscribeBusinessHelper"

    /**
     * Stays null until setBusinessImpl; every forwarding method below uses a safe call, so before
     * then they do nothing.
     */
    private var businessImpl: ISubscribeBusiness? = null
    private var actionListener: SubscribeActionListener? = null

    /**
     * 是否是订阅会员
     */
    private var subscribeVip = false

    /**
     * Plain flag: reading or setting it triggers no reload or check.
     */
    fun isSubscribeVip(): Boolean {
        return subscribeVip
    }

    fun setSubscribeVip(isSubscribeVip: Boolean) {
        this.subscribeVip = isSubscribeVip
    }

    /**
     * 商品信息
     */
    private var subscribedProducts: MutableList<SubscribeProductBean> = mutableListOf()
    /**
     * 套餐
     */
    private val packageList: MutableList<VipPackageInfoBean> = mutableListOf()

    /**
     * Returns the live list, not a copy, so PackageListCallback clears and refills the same
     * instance that loadProducts checks as its cache.
     */
    internal fun getPackageList(): MutableList<VipPackageInfoBean> {
        return packageList
    }

    /**
     * Wraps each cached package in a SubscribeProductBean and attaches its store details and extra
     * config when they exist.
     */
    fun buildProductList(): List<SubscribeProductBean> {

        // Null when the config is absent, in which case no product gets extra config.
        val extraInfo =
            ConfigManager.getInstance().getAllConfig(
                "matrix_Oversea_Vip_Product_Extra_Info",
                SubscribeProductConfigBean::class.java
            )

        subscribedProducts.clear()
        // Order follows packageList. apple_ProductID is the key for both lookups and the first
        // match wins. For example, a package whose id is X gets the store entry whose sku is X, or
        // none.
        packageList.forEach {
            val item = SubscribeProductBean(it)
            val targetGoogle =
                SubscribePayHelper.productList.firstOrNull() { google ->
                    it.apple_ProductID == google.sku
                }

            if (targetGoogle != null) {
                item.setProductGoogle(targetGoogle)
            }
            val target =
                extraInfo?.firstOrNull { extra ->
                    it.apple_ProductID == extra.sku
                }
            if (target != null) {
                item.setProductConfig(target)
            }
            subscribedProducts.add(item)
        }
        // Returns the shared field itself, so a later call clears and refills the list an earlier
        // caller still holds.
        return subscribedProducts
    }

    /**
     * Builds the benefit section from remote config if present, else from built-in resources.
     */
    fun getWelfareBean(): SubscribeWelfareBean {
        val welfare = SubscribeWelfareBean()
        val data =
            ConfigManager.getInstance().getConfig(
                "matrix_Oversea_Vip_Benefit_Introduction",
                null,
                SubscribeWelfareConfigBean::class.java
            )
        // Without remote config, exactly three fixed items come from local icons and string
        // resources.
        if (data == null) {
            val res = BaseHelper2.getApplication().resources
            val ui = SubscribeUiHelper
            welfare.bgImage = ui.welfareBg
            val item1 = SubscribeWelfareBean.Item()
            item1.icon = ui.welfareIconFirst
            item1.desc = res.getString(R.string.subs_page_subtitle_1)
            val item2 = SubscribeWelfareBean.Item()
            item2.icon = ui.welfareIconSecond
            item2.desc = res.getString(R.string.subs_page_subtitle_2)
            val item3 = SubscribeWelfareBean.Item()
            item3.icon = ui.welfareIconThird
            item3.desc = res.getString(R.string.subs_page_subtitle_3)
            welfare.items = listOf(item1, item2, item3)
        } else {
            // The remote background URL is set together with the local background, which stays
            // available as a fallback image.
            welfare.bgImageUrl = data.bgImage
            welfare.bgImage = SubscribeUiHelper.welfareBg
            val items = mutableListOf<SubscribeWelfareBean.Item>()
            data.items?.let {
                //最多展示4条
                val target =
                    if (it.size >= 4) listOf(
                        it[0],
                        it[1],
                        it[2],
                        it[3]
                    ) else it
                target.forEach {
                    val item = SubscribeWelfareBean.Item()
                    item.iconUrl = it.icon
                    item.desc = it.desc
                    items.add(item)
                }
            }
            welfare.items = items
        }

        return welfare
    }

    /**
     * 获取banner图数据
     */
    fun getBannerList(
        externalDefaultBannerPaths: List<String>? = null
    ): List<SubscribeBannerBean> {
        // Banners come from the first source that yields data: remote config, then
        // externalDefaultBannerPaths, then SubscribeUiHelper.defaultBanners.
        val context: Context = BaseHelper2.getApplication().applicationContext
        val data =
            ConfigManager.getInstance().getConfig(
                "matrix_Oversea_Vip_Promotional_Image",
                null,
                SubscribeBannerConfigBean::class.java
            )
        val banners = data?.images
        val result = mutableListOf<SubscribeBannerBean>()
        // A config with an empty images list counts as unconfigured and falls through to the
        // fallbacks.
        if (!banners.isNullOrEmpty()) {
            //使用运营配置banner
            banners.forEach {
                val item = SubscribeBannerBean()
                item.showType = it.showType
                it.image?.let { url ->
                    val uri = Uri.parse(url)
                    item.imageUrl = url
                    // Size comes from the w and h query parameters, so an image URL ending in
                    // ?w=750&h=400 gives 750 by 400; a missing or non-numeric value gives null.
                    item.width = uri.getQueryParameter("w")?.toIntOrNull()
                    item.height = uri.getQueryParameter("h")?.toIntOrNull()
                }
                val showType = it.showType
                // Only the two video types set videoUrl; any other showType leaves it null.
                if (showType == SubscribeBannerShowType.VIDEO.type) {
                    //图片后跟视频
                    item.videoUrl = it.videoUrl
                } else if (showType == SubscribeBannerShowType.YOUTUBE_VIDEO.type) {
                    //图片后跟YouTube视频
                    if (!it.videoIds.isNullOrBlank()) {
                        // Only a non-blank videoIds yields a player page address, with the ids
                        // placed in its ids query parameter; otherwise videoUrl stays unset.
                        item.videoUrl =
                            "https://cdn.example/activity/youtube/index.html?ids=${it.videoIds}"
                    }
                }
                result.add(item)
            }
        } else {
            //运营未配置banner
            if (!externalDefaultBannerPaths.isNullOrEmpty()) {
                //1.使用外部传入的banner图路径
                for (externalDefaultBannerPath in externalDefaultBannerPaths) {
                    val item = SubscribeBannerBean()
                    //按路径的存储类型解码图片
                    val bitmap =
                        when (StorageUtil.getStorageType(externalDefaultBannerPath)) {
                            17 -> {
                                BitmapUtil.decodeFile(externalDefaultBannerPath)
                            }

                            18 -> {
                                BitmapUtil.decodeSampledFile(externalDefaultBannerPath)
                            }

                            19 -> {
                                BitmapUtil.loadAssetBitmap(context, externalDefaultBannerPath)
                            }

                            else -> null
                        }

                    // Paths that fail to decode are skipped, so the result can be shorter than the
                    // input, or empty.
                    bitmap?.let {
                        val drawable = BitmapDrawable(context.resources, it)
                        item.defaultImage = drawable
                        item.width = drawable.intrinsicWidth
                        item.height = drawable.intrinsicHeight
                        result.add(item)
                    }
                }
            } else {
                //2.本地banner里兜底
                val localBanners = SubscribeUiHelper.defaultBanners
                // These banner objects are changed in place and returned as they are, so each call
                // rewrites their sizes.
                if (localBanners != null) {
                    for (banner in localBanners) {
                        banner.imageUrl?.let { url ->
                            val uri = Uri.parse(url)
                            // Width and height are overwritten with the query values even when
                            // those are absent (null). The default image's intrinsic size then
                            // fills only what stays null.
                            banner.width = uri.getQueryParameter("w")?.toIntOrNull()
                            banner.height = uri.getQueryParameter("h")?.toIntOrNull()
                        }
                        val defaultImage = banner.defaultImage
                        if (defaultImage != null) {
                            if (banner.width == null) {
                                banner.width = defaultImage.intrinsicWidth
                            }
                            if (banner.height == null) {
                                banner.height = defaultImage.intrinsicHeight
                            }
                        }
                    }
                    // If defaultBanners is null as well, the result is empty.
                    result.addAll(localBanners)
                }
            }
        }
        return result
    }

    /**
     * 获取订阅商品信息
     * @param isForceRefresh 是否强制刷新，默认不强制刷新
     */
    fun loadProducts(isForceRefresh: Boolean? = null, callBack: ((Boolean) -> Unit)? = null) {
        //先获取本地服务器套餐信息
        if (packageList.isNotEmpty()) {
            // With cached packages the server is never asked again. isForceRefresh only re-queries
            // the store details.
            SubscribeLog.error(TAG, "获取到套餐信息缓存")
            if (isForceRefresh == true) { //如果强制刷新，刷新google套餐信息
                SubscribeLog.error(TAG, "强制刷新google套餐信息")
                fetchGoogleProducts(callBack)
            } else if (SubscribePayHelper.productList.isEmpty()) {
                SubscribeLog.error(TAG, "没有google套餐信息缓存")
                fetchGoogleProducts(callBack)
            } else {
                SubscribeLog.error(TAG, "获取到套餐信息缓存后刷新")
                // When both caches are present and no refresh is forced, success is reported at
                // once without any request.
                callBack?.invoke(true)
            }
        } else {
            // With no cached packages, a PackageListCallback wrapping callBack is bound to a new
            // presenter. Its onVipPackagesLoaded then fills packageList and calls
            // fetchGoogleProducts.
            VipModelPresenter(null).apply {
                bindCancelCallback(PackageListCallback(callBack))
            }
        }
    }

    /**
     * Queries store details for the current packageList and replaces
     * SubscribePayHelper.productList with the answer.
     */
    internal fun fetchGoogleProducts(callBack: ((Boolean) -> Unit)? = null) {
        SubscribeLog.error(TAG, "尝试获取google套餐信息")
        SubscribePayHelper.querySkuDetails(packageList) { status: SubscribePayStatus, list: List<SubscribeProductGoogleBean>? ->
            if (status == SubscribePayStatus.SUCCESS) {
                SubscribeLog.error(TAG, "获取到google套餐信息, 个数为${list?.size ?: 0}")
                // A null list on success keeps the previous store details.
                list?.let {
                    //清空，防止回来一次加一次
                    SubscribePayHelper.productList.clear()
                    SubscribePayHelper.productList.addAll(list)
                }
            } else {
                // On failure the earlier productList is kept.
                SubscribeLog.error(TAG, "获取到google套餐信息失败")
            }
            SubscribeLog.error(TAG, "获取完google套餐信息后刷新")
            // This runs with true whatever the status, so a failed store query still reads as
            // success; only PackageListCallback.onError passes false.
            callBack?.invoke(true)
        }
    }

    /**
     * Keeps the items whose isHide is anything other than 1, in order. Null or empty input gives a
     * new empty list.
     */
    internal fun filterVisiblePackages(data: List<VipPackageInfoBean>?): List<VipPackageInfoBean> {
        val visiblePackages = mutableListOf<VipPackageInfoBean>()
        if (!data.isNullOrEmpty()) {
            for (item in data) {
                if (item.isHide != 1) {
                    visiblePackages.add(item)
                }
            }
        }
        return visiblePackages
    }

    /**
     * Reflects the last buildProductList run, not packageList, so it is false until
     * buildProductList has been called with packages present.
     */
    fun hasProducts(): Boolean {
        return subscribedProducts.isNotEmpty()
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setActionListener(subscribeActionListener: SubscribeActionListener) {
        this.actionListener = subscribeActionListener
    }

    /**
     * 获取action
     */
    fun getActionListener(): SubscribeActionListener? {
        return actionListener
    }

    /**
     * Replaces any earlier implementation; the methods below then forward to it.
     */
    fun setBusinessImpl(subscribeBusinessImpl: ISubscribeBusiness) {
        this.businessImpl = subscribeBusinessImpl
    }

    fun gameCallback(name: String?, callback: String?) {
        businessImpl?.gameCallback(name, callback)
    }

    /**
     * @param name 游戏名
     * @param key 获取msg中的哪个字段
     * @param callback H5方法名
     */
    fun gameCallbackWithKey(name: String?, key: String?, callback: String?) {
        businessImpl?.gameCallback(name, key, callback)
    }

    /**
     * Calls to getActionListener return null afterwards, until setActionListener is called again.
     */
    fun clearActionListener() {
        if (actionListener != null) {
            actionListener = null
        }
    }

    /**
     * These loaders pass their arguments straight through. When businessImpl is unset nothing
     * loads and no listener is notified.
     */
    fun loadImageWithConfig(
        imageView: ImageView?,
        url: String?,
        config: ImageLoadConfig? = null,
        listener: ImageLoaderListener? = null
    ) {
        businessImpl?.loadImage(imageView, url, config, listener)
    }

    fun loadImage(imageView: ImageView?, url: String?, resId: Int) {
        businessImpl?.loadImage(imageView, url, resId)
    }

    fun loadImageSized(imageView: ImageView?, url: String?, resId: Int, width: Int, height: Int) {
        businessImpl?.loadImage(imageView, url, resId, width, height)
    }

    fun openVideo(url: String) {
        businessImpl?.openVideoWebView(url)
    }

    /**
     * If businessImpl is unset, result is never called, so a caller waiting on it gets no answer.
     */
    fun verifyParent(result: (SubscribeVerifyStatus) -> Unit) {
        businessImpl?.onParentVerify(result)
    }
}
