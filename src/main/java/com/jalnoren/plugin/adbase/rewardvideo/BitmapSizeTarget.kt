/*
 * Glide target for the downsampled bitmap that RewardNativeManager.loadImgAssetSize requests. It
 * records the bitmap's pixel size in the manager's shared fields, sets the orientation flag and
 * then recomputes assetSize.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean

class BitmapSizeTarget(private val adNativeBean: AdNativeBean) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?,
    ) {
        val width = resource.width
        val height = resource.height
        RewardNativeManager.imgWidth = width
        RewardNativeManager.imgHeight = height
        val ratio = width.toFloat() / height
        RewardNativeManager.logWith("getAdImgAssetSize width = $width height = $height ratio = $ratio")
        // A square bitmap (ratio exactly 1) counts as landscape, and 100x52 gives about 1.92,
        // which also sets it true.
        if (ratio >= 1) {
            RewardNativeManager.isLandAsset = true
        } else {
            RewardNativeManager.isLandAsset = false
        }
        RewardNativeManager.updateAssetSize(adNativeBean)
    }

}
