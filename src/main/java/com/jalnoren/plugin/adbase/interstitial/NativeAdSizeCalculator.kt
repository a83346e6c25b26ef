/*
 * Works out a display size for a native ad's image or video asset and keeps it in mutable state on
 * this object, together with the asset's orientation and any measured image size. checkIsLandAsset
 * sets landAsset from the ad's own size or video ratio. When that size is zero, loadImgAssetSize
 * measures the first image with Glide, and AssetImageTarget then sets landAsset and calls
 * updateAssetSize. For ads whose size is known, checkIsLandAsset does not size them, so callers
 * must call updateAssetSize afterwards. updateAssetSize picks one of four fitters by game
 * orientation and asset orientation, and getAssetBean returns its last result.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.graphics.Bitmap
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.bean.AdAssetSize
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.taldavex.magina.autolayout.util.ViewLayouts

object NativeAdSizeCalculator {

    private fun log(msg: String) {
        InterstitialAdManager.log("InterstitialNativeManager_$msg")
    }

    /**
     * Holds the last result of updateAssetSize; it is null before that runs and also when the
     * chosen fitter finds a ratio of 0.
     */
    private var assetBean: AdAssetSize? = null

    /**
     * 广告素材图片宽
     */
    private var imgWidth = 0

    /**
     * 广告素材图片高
     */
    private var imgHeight = 0

    /**
     * 广告素材图片是否是横向的
     */
    private var landAsset = true

    /**
     * 检查广告素材图片是否是横的
     */
    fun checkIsLandAsset(adNativeBean: AdNativeBean?) {
        log("checkIsLandAsset")
        if (adNativeBean == null) {
            log("checkIsLandAsset adNativeBean is null default view land")
            landAsset = true
            return
        }

        // 素材宽高为0时，先加载素材图获取宽高
        if (adNativeBean.content.width == 0 || adNativeBean.content.height == 0) {
            log("img size is 0 get img size form url")
            loadImgAssetSize(adNativeBean)
        } else {
            // 获取比例
            val ratio = calculateAssetRatio(adNativeBean)
            // Here a ratio of 0 can only come from a video whose videoAspectRatio is 0, because
            // both image sizes are nonzero; it then defaults to landscape.
            if (ratio == 0f) {
                log("checkIsLandAsset ratio = $ratio default view land")
                landAsset = true
            } else {
                log("checkIsLandAsset ratio = $ratio")
                // 大于等于1是横向的素材图
                landAsset = ratio >= 1
                log("checkIsLandAsset isLandAsset = $landAsset")
            }
        }

    }

    /**
     * 计算广告素材比例
     * @param adNativeBean 广告数据
     */
    fun calculateAssetRatio(adNativeBean: AdNativeBean): Float {
        log("calculateAdAssetRatio")
        // 计算广告素材的比例，素材是视频 使用视频素材比例
        if (adNativeBean.content.isHasVideo) {
            log("calculateAdAssetRatio adNativeContentBean is video aspectRatio = ${adNativeBean.content.videoAspectRatio}")
            return adNativeBean.content.videoAspectRatio
        }

        // 素材是图片，使用图片宽高计算比例
        log("calculateAdAssetRatio adNativeContentBean is Image width = ${adNativeBean.content.width} height = ${adNativeBean.content.height}")
        if (adNativeBean.content.width != 0 && adNativeBean.content.height != 0) {
            return adNativeBean.content.width.toFloat() / adNativeBean.content.height
        }

        // 素材宽高获取失败，尝试使用已加载素材图的宽高
        log("calculateAdAssetRatio adNativeContentBean width or height is 0")
        // Example: a content size of 0 with a measured 100 by 50 image gives 2.0; with nothing
        // measured the result is 0, which callers treat as unknown.
        if (imgWidth != 0 && imgHeight != 0) {
            // 素材图的宽和高不为0，使用宽和高
            log("calculateAdAssetRatio adNativeContentBean width or height is 0 use imgWidth imgHeight")
            return imgWidth.toFloat() / imgHeight
        }

        return 0f
    }

    /**
     * 加载广告图素材计算比例
     * @param adNativeBean 广告数据
     */
    fun loadImgAssetSize(adNativeBean: AdNativeBean) {
        log("getAdImgAssetSize")
        // 素材是视频，直接按视频比例更新尺寸
        if (adNativeBean.content.isHasVideo) {
            log("getAdImgAssetSize adNativeContentBean is video aspectRatio = ${adNativeBean.content.videoAspectRatio}")
            val videoRatio = adNativeBean.content.videoAspectRatio
            // A video ratio of 0 counts as landscape, and the size is recomputed at once; images
            // only recompute in the Glide callback.
            landAsset = videoRatio == 0f || videoRatio >= 1
            updateAssetSize(adNativeBean)
            return
        }

        // 加载第一张素材图获取宽和高
        val imgUrl = adNativeBean.content.imgList.firstOrNull()
        if (imgUrl != null) {
            Glide.with(App.getInstance().applicationContext)
                .asBitmap()
                .load(imgUrl)
                .downsample(DownsampleStrategy.AT_MOST)
                .override(100, 100)
                .into(AssetImageTarget(adNativeBean))
        }
    }

    /**
     * 根据广告素材是否是横向的更新广告尺寸
     * @param adNativeBean 广告数据
     */
    fun updateAssetSize(adNativeBean: AdNativeBean) {
        // Game orientation comes from App.isPortrait and asset orientation from landAsset, so
        // landAsset must be set before this runs.
        this.assetBean = if (!App.getInstance().isPortrait) {
            // 横屏游戏横向素材，横屏游戏竖向素材
            if (isLandAsset()) calculateLlAssetSize(adNativeBean) else calculateLpAssetSize(adNativeBean)
        } else {
            // 竖屏游戏横向素材，竖屏游戏竖向素材
            if (isLandAsset()) calculatePlAssetSize(adNativeBean) else calculatePpAssetSize(adNativeBean)
        }
    }

    /**
     * 横屏游戏竖向素材
     * @param adNativeBean 广告数据
     */
    fun calculateLpAssetSize(adNativeBean: AdNativeBean): AdAssetSize? {
        log("calculateLpAdAssetSize")
        val assetSize = AdAssetSize()
        // 计算比例
        val assetRatio = calculateAssetRatio(adNativeBean)
        if (assetRatio == 0f) {
            log("adapterAdAssetRatio assetRatio = $assetRatio")
            return null
        }

        // 横屏游戏广告可视图高度 = 屏幕高度
        val adContainerWidth = ViewLayouts.toPixelsRounded(608f)
        val adContainerHeight = App.getScreenInfo().height

        val assetWidth: Int
        val assetHeight: Int
        // Assets wider than the box take the box width and a reduced height; others take the box
        // height and a reduced width, so for positive sizes the result fits inside the box.
        if (assetRatio > adContainerWidth / adContainerHeight.toFloat()) {
            // 素材图的比例大于广告可视图的比例，说明素材图的宽比广告容器大，使用广告容器的宽
            assetWidth = adContainerWidth
            assetHeight = (assetWidth / assetRatio).toInt()
        } else {
            // 素材图的比例小于广告可视图的比例，说明广告容器的宽比素材图大，使用广告容器的高
            assetHeight = adContainerHeight
            assetWidth = (assetHeight * assetRatio).toInt()
        }
        log("adapterAdAssetRatio assetWidth = $assetWidth, assetHeight = $assetHeight")
        assetSize.width = assetWidth
        assetSize.height = assetHeight
        return assetSize
    }

    /**
     * 横屏游戏横向素材
     * @param adNativeBean 广告数据
     */
    fun calculateLlAssetSize(adNativeBean: AdNativeBean): AdAssetSize? {
        log("calculateLlAdAssetSize")
        val assetSize = AdAssetSize()
        // 计算比例
        val assetRatio = calculateAssetRatio(adNativeBean)
        log("adapterAdAssetRatio assetRatio = $assetRatio")
        if (assetRatio == 0f) {
            return null
        }


        // 横屏游戏广告可视图高度 = 屏幕高度 - 224（可用高度）
        var adContainerWidth = App.getScreenInfo().width
        // Example: a 2400 by 1080 screen, with 224 units converting to 200 pixels, gives a 2400 by
        // 880 box of ratio about 2.73. A 16:9 asset is below that ratio, so it gets height 880 and
        // width 1564.
        var adContainerHeight = App.getScreenInfo().height - ViewLayouts.toPixelsRounded(224f)
        log("adapterAdAssetRatio adContainerWidth = $adContainerWidth adContainerHeight = $adContainerHeight")
        var assetWidth: Int
        var assetHeight: Int
        if (assetRatio > adContainerWidth / adContainerHeight.toFloat()) {
            // 素材图的比例大于广告可视图的比例，说明素材图的宽比广告容器大，使用广告容器的宽
            assetWidth = adContainerWidth
            assetHeight = (assetWidth / assetRatio).toInt()
        } else {
            // 素材图的比例小于广告可视图的比例，说明广告容器的宽比素材图大，使用广告容器的高
            assetHeight = adContainerHeight
            assetWidth = (assetHeight * assetRatio).toInt()
        }
        assetSize.width = assetWidth
        assetSize.height = assetHeight
        return assetSize
    }

    /**
     * 竖屏游戏横向素材
     * @param adNativeBean 广告数据
     */
    fun calculatePlAssetSize(adNativeBean: AdNativeBean): AdAssetSize? {
        log("calculatePlAdAssetSize")
        val assetSize = AdAssetSize()
        // 计算比例
        val assetRatio = calculateAssetRatio(adNativeBean)
        if (assetRatio == 0f) {
            log("adapterAdAssetRatio assetRatio = $assetRatio")
            return null
        }

        // 竖屏游戏横向素材可视图：宽度取屏幕信息的高度值，高度为610
        val adContainerWidth = App.getScreenInfo().height
        val adContainerHeight = ViewLayouts.toPixelsRounded(610f)

        val assetWidth: Int
        val assetHeight: Int
        if (assetRatio > adContainerWidth / adContainerHeight.toFloat()) {
            // 素材图的比例大于广告可视图的比例，说明素材图的宽比广告容器大，使用广告容器的宽
            assetWidth = adContainerWidth
            assetHeight = (assetWidth / assetRatio).toInt()
        } else {
            // 素材图的比例小于广告可视图的比例，说明广告容器的宽比素材图大，使用广告容器的高
            assetHeight = adContainerHeight
            assetWidth = (assetHeight * assetRatio).toInt()
        }
        log("adapterAdAssetRatio assetWidth = $assetWidth, assetHeight = $assetHeight")
        assetSize.width = assetWidth
        assetSize.height = assetHeight
        return assetSize
    }

    /**
     * 竖屏游戏竖向素材
     * @param adNativeBean 广告数据
     */
    fun calculatePpAssetSize(adNativeBean: AdNativeBean): AdAssetSize? {
        log("calculatePpAdAssetSize")
        val assetSize = AdAssetSize()
        // 计算比例
        val assetRatio = calculateAssetRatio(adNativeBean)
        if (assetRatio == 0f) {
            log("adapterAdAssetRatio assetRatio = $assetRatio")
            return null
        }

        // 竖屏游戏广告可视图高度 = 宽度 - 590 - 刘海屏尺寸
        val notchScreenUtil = NotchScreenUtil.getNotchUnitSize(App.getInstance().applicationContext)
        val adContainerWidth = App.getScreenInfo().width
        // The notch size and 590 are added before conversion and subtracted from the screen width.
        // Example: width 1080 with a converted 600 gives a 1080 by 480 box (ratio 2.25); a 0.75
        // asset gets height 480 and width 360.
        val adContainerHeight = App.getScreenInfo().width - ViewLayouts.toPixelsRounded(notchScreenUtil + 590f)

        val assetWidth : Int
        val assetHeight :Int
        if (assetRatio > adContainerWidth / adContainerHeight.toFloat()) {
            // 素材图的比例大于广告可视图的比例，说明素材图的宽比广告容器大，使用广告容器的宽
            assetWidth = adContainerWidth
            assetHeight = (assetWidth / assetRatio).toInt()
        } else {
            // 素材图的比例小于广告可视图的比例，说明广告容器的宽比素材图大，使用广告容器的高
            assetHeight = adContainerHeight
            assetWidth = (assetHeight * assetRatio).toInt()
        }
        log("adapterAdAssetRatio assetWidth = $assetWidth, assetHeight = $assetHeight")
        assetSize.width = assetWidth
        assetSize.height = assetHeight
        return assetSize
    }

    class AssetImageTarget(private val bean: AdNativeBean) : SimpleTarget<Bitmap>() {
        /**
         * Runs when Glide delivers the bitmap and writes the measured size into the shared fields,
         * which later zero-size ads fall back on in calculateAssetRatio; a failed load leaves
         * every field unchanged.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val width = resource.width
            val height = resource.height
            imgWidth = width
            imgHeight = height
            val ratio = width.toFloat() / height
            log("getAdImgAssetSize width = $width height = $height ratio = $ratio")
            // Uses the same ratio-of-1-or-more landscape rule as checkIsLandAsset, then recomputes
            // the size for the ad passed in at load time.
            landAsset = ratio >= 1
            updateAssetSize(bean)
        }
    }

    /**
     * While a Glide load is pending, this can return null or the previous ad's size.
     */
    fun getAssetBean(): AdAssetSize? {
        return assetBean
    }

    fun getImgWidth(): Int {
        return imgWidth
    }

    fun getImgHeight(): Int {
        return imgHeight
    }

    fun isLandAsset(): Boolean {
        return landAsset
    }
}
