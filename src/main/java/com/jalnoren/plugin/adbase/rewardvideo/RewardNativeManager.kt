/*
 * Holds process-wide state about the current native ad asset: whether it is landscape, the bitmap
 * size measured from its image, and the container size last computed for it. checkIsLandAsset sets
 * the orientation from the bean's declared size, or hands off to loadImgAssetSize. That method
 * uses the video aspect ratio or an asynchronous Glide load, and both of those paths call
 * updateAssetSize, while the declared-size path only sets the flag. updateAssetSize picks one of
 * four fit-in-box calculations, each shrinking one side of a fixed box to keep the asset's ratio
 * and returning null when that ratio is 0F.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.bean.AdAssetSize
import com.jalnoren.plugin.adbase.interstitial.NativeAdSizeCalculator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.taldavex.magina.autolayout.util.ViewLayouts

object RewardNativeManager {

    /**
     * Pixel size of the last bitmap delivered to BitmapSizeTarget; both are 0 until one arrives,
     * and calculateAssetRatio falls back to them only when the bean has no size.
     */
    var imgWidth = 0
        internal set
    var imgHeight = 0
        internal set

    /**
     * Starts true, and the null-bean and zero-ratio cases below set it back to true.
     */
    var isLandAsset = true
        internal set

    /**
     * Written only by updateAssetSize; it is null until that runs, or when the chosen calculation
     * finds a 0F ratio.
     */
    var assetSize: AdAssetSize? = null
        private set

    private fun log(msg: String) {
        RewardVideoController.log("RewardNativeManager_$msg")
    }

    internal fun logWith(msg: String) {
        log(msg)
    }

    internal fun updateAssetSize(adNativeBean: AdNativeBean) {
        // Phones use Ll or Lp and pads use Pl or Pp, each chosen by isLandAsset, so the flag must
        // be set before this runs.
        assetSize = if (!App.get().isPad) {
            if (isLandAsset) {
                calculateLlAssetSize(adNativeBean)
            } else {
                calculateLpAssetSize(adNativeBean)
            }
        } else {
            if (isLandAsset) {
                calculatePlAssetSize(adNativeBean)
            } else {
                calculatePpAssetSize(adNativeBean)
            }
        }
    }

    internal fun loadImgAssetSize(adNativeBean: AdNativeBean) {
        log("getAdImgAssetSize")
        val adNativeContentBean = adNativeBean.content
        if (adNativeContentBean.isHasVideo) {
            log("getAdImgAssetSize adNativeContentBean is video aspectRatio = ${adNativeContentBean.videoAspectRatio}")
            // A video ratio of 0F is treated as unknown and counted as landscape, so 0.5625 gives
            // portrait while 1.78 or 0 gives landscape.
            isLandAsset = adNativeContentBean.videoAspectRatio == 0F || adNativeContentBean.videoAspectRatio >= 1
            updateAssetSize(adNativeBean)
        } else {
            // With no image URL the method returns without touching isLandAsset or assetSize.
            val imgUrl = adNativeContentBean.imgList.firstOrNull() ?: return
            // The load is asynchronous, so isLandAsset and assetSize change later in
            // BitmapSizeTarget. override(100, 100) with AT_MOST only bounds the decoded size,
            // which keeps the ratio close to the source while decoding little.
            Glide.with(App.get().applicationContext)
                .asBitmap()
                .load(imgUrl)
                .downsample(DownsampleStrategy.AT_MOST)
                .override(100, 100)
                .into(BitmapSizeTarget(adNativeBean))
        }
    }

    fun checkIsLandAsset(adNativeBean: AdNativeBean?) {
        log("checkIsLandAsset")
        if (adNativeBean == null) {
            log("checkIsLandAsset adNativeBean is null default view land")
            isLandAsset = true
            return
        }
        // Either side being 0 means the bean gives no usable size, so the image or video ratio is
        // measured instead.
        if (adNativeBean.content.width == 0 || adNativeBean.content.height == 0) {
            log("img size is 0 get img size form url")
            loadImgAssetSize(adNativeBean)
        } else {
            // With known sizes only the flag is set here; assetSize is not recomputed on this
            // path.
            val assetRatio = calculateAssetRatio(adNativeBean)
            if (assetRatio == 0F) {
                log("checkIsLandAsset ratio = $assetRatio default view land")
                isLandAsset = true
                return
            }
            log("checkIsLandAsset ratio = $assetRatio")
            isLandAsset = if (assetRatio >= 1) {
                true
            } else {
                false
            }
            log("checkIsLandAsset isLandAsset = $isLandAsset")
        }
    }

    /**
     * Video beans return their aspect ratio as is. Images use width/height, so 1280x720 gives
     * 1.78; failing that the last measured bitmap size is used, and 0F when nothing is known.
     */
    internal fun calculateAssetRatio(adNativeBean: AdNativeBean): Float {
        log("calculateAdAssetRatio")
        val adNativeContentBean = adNativeBean.content
        if (adNativeContentBean.isHasVideo) {
            log("calculateAdAssetRatio adNativeContentBean is video aspectRatio = ${adNativeContentBean.videoAspectRatio}")
            return adNativeContentBean.videoAspectRatio
        }
        log("calculateAdAssetRatio adNativeContentBean is Image width = ${adNativeContentBean.width} height = ${adNativeContentBean.height}")
        if (adNativeContentBean.width != 0 && adNativeContentBean.height != 0) {
            return adNativeContentBean.width.toFloat() / adNativeContentBean.height
        }
        log("calculateAdAssetRatio adNativeContentBean width or height is 0")
        return if (imgWidth != 0 && imgHeight != 0) {
            log("calculateAdAssetRatio adNativeContentBean width or height is 0 use imgWidth imgHeight")
            imgWidth.toFloat() / imgHeight
        } else {
            0F
        }
    }

    internal fun calculateLlAssetSize(adNativeBean: AdNativeBean): AdAssetSize? {
        log("calculateLlAdAssetSize")
        val assetSize = AdAssetSize()
        // The ratio comes from NativeAdSizeCalculator, not from calculateAssetRatio in this
        // object.
        val assetRatio = NativeAdSizeCalculator.calculateAssetRatio(adNativeBean)
        log("adapterAdAssetRatio assetRatio = $assetRatio")
        if (assetRatio == 0F) {
            return null
        }
        // The box is the screen width by the screen height minus 224 scaled units. On a 1080x2340
        // screen where 224 scales to 224 px the box is 1080x2116 (ratio 0.51). A 1.78 asset is
        // wider, so the height becomes 1080/1.78 ≈ 606, giving 1080x606.
        var width = App.getScreenInfo().getWidth()
        var height = App.getScreenInfo().getHeight() - ViewLayouts.toPixelsScaled(224F)
        val containerRatio = width.toFloat() / height
        log("adapterAdAssetRatio adContainerWidth = $width adContainerHeight = $height")
        // A wider asset keeps the box width and shrinks the height; otherwise it keeps the height
        // and shrinks the width, truncating with toInt.
        if (assetRatio > containerRatio) {
            height = (width.toFloat() / assetRatio).toInt()
        } else {
            width = (height * assetRatio).toInt()
        }
        assetSize.width = width
        assetSize.height = height
        return assetSize
    }

    fun calculateLpAssetSize(adNativeBean: AdNativeBean): AdAssetSize? {
        log("calculateLpAdAssetSize")
        val assetSize = AdAssetSize()
        val assetRatio = NativeAdSizeCalculator.calculateAssetRatio(adNativeBean)
        if (assetRatio == 0F) {
            log("adapterAdAssetRatio assetRatio = $assetRatio")
            return null
        }
        // The box is 608 scaled units wide by the full screen height. With 608 px by 2340 (ratio
        // 0.26), a 9:16 asset (0.5625) gets height 608/0.5625 ≈ 1080, giving 608x1080.
        var width = ViewLayouts.toPixelsScaled(
            608F
        )
        var height = App.getScreenInfo().getHeight()
        val containerRatio = width.toFloat() / height
        if (assetRatio > containerRatio) {
            height = (width.toFloat() / assetRatio).toInt()
        } else {
            width = (height * assetRatio).toInt()
        }
        log("adapterAdAssetRatio assetWidth = $width, assetHeight = $height")
        assetSize.width = width
        assetSize.height = height
        return assetSize
    }

    fun calculatePlAssetSize(
        adNativeBean: AdNativeBean
    ): AdAssetSize? {
        log("calculatePlAdAssetSize")
        val assetSize = AdAssetSize()
        val assetRatio = NativeAdSizeCalculator.calculateAssetRatio(adNativeBean)
        if (assetRatio == 0F) {
            log("adapterAdAssetRatio assetRatio = $assetRatio")
            return null
        }
        // The box width is taken from the screen height, and its height is 610 scaled units. With
        // 1600 and 610 px (ratio 2.62), a 16:9 asset is narrower, so the width becomes 610*1.778 ≈
        // 1084, giving 1084x610.
        var width = App.getScreenInfo().getHeight()
        var height = ViewLayouts.toPixelsScaled(610F)
        val containerRatio = width.toFloat() / height
        if (assetRatio > containerRatio) {
            height = (width.toFloat() / assetRatio).toInt()
        } else {
            width = (height * assetRatio).toInt()
        }
        log("adapterAdAssetRatio assetWidth = $width, assetHeight = $height")
        assetSize.width = width
        assetSize.height = height
        return assetSize
    }

    fun calculatePpAssetSize(
        adNativeBean: AdNativeBean
    ): AdAssetSize? {
        log("calculatePpAdAssetSize")
        val assetSize = AdAssetSize()
        val assetRatio = NativeAdSizeCalculator.calculateAssetRatio(adNativeBean)
        if (assetRatio == 0F) {
            log("adapterAdAssetRatio assetRatio = $assetRatio")
            return null
        }
        val unitSize = NotchScreenUtil.getNotchUnitSize(App.get().applicationContext)
        var width = App.getScreenInfo().getWidth()
        // Both box sides start from the screen width, with the height losing unitSize+590 scaled
        // units. For a width of 1600, no notch and 590 px, the box is 1600x1010 (ratio 1.58), and
        // a 0.75 asset gets width 1010*0.75 ≈ 757, giving 757x1010.
        var height = App.getScreenInfo().getWidth() - ViewLayouts.toPixelsScaled((unitSize + 590).toFloat())
        val containerRatio = width.toFloat() / height
        if (assetRatio > containerRatio) {
            height = (width.toFloat() / assetRatio).toInt()
        } else {
            width = (height * assetRatio).toInt()
        }
        log("adapterAdAssetRatio assetWidth = $width, assetHeight = $height")
        assetSize.width = width
        assetSize.height = height
        return assetSize
    }

}
