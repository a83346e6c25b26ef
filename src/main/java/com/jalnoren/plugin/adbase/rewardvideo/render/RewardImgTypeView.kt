/*
 * Renders an image-type reward ad. It keeps the base view's native setup and hides the title bar.
 * It then fills the background ImageView with a blurred copy of the ad's first image. showNative
 * decides whether to load at all, requestBgImage fetches the image with Glide and blurs it when it
 * arrives, and every failure path ends in a plain white background. computeWHByRadio is a
 * standalone size helper that the rest of the class does not call.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.jalnoren.utils.ImageBlurUtil
import com.jalnoren.utils.UIUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.base.BBHelper

class RewardImgTypeView(bBaseAd: IBaseAd) : RewardBaseOwnView(bBaseAd) {

    /**
     * Builds a new list on each call that holds only llClick.
     */
    override fun getClickViewList(): MutableList<View> {
        val mutableListOf: MutableList<View> = ArrayList()
        mutableListOf.add(mBinding.llClick)
        return mutableListOf
    }

    /**
     * Same pattern as the click list: a new list containing only adIv.
     */
    override fun getImageViewList(): MutableList<ImageView> {
        val mutableListOf: MutableList<ImageView> = ArrayList()
        mutableListOf.add(mBinding.adIv)
        return mutableListOf

    }

    override fun showNative(
        param: AdParam.Native,
        iBaseNativeAdBean: AdNativeBean?,
        viewGroup: ViewGroup?,
        nativeViewListener: IBaseNativeViewListener?
    ) {
        super.showNative(param, iBaseNativeAdBean, viewGroup, nativeViewListener)
        mBinding.rlTitleBar.visibility = View.GONE
        // Background loading runs only when memory use is not limited; otherwise the background is
        // set to white at once.
        if (UIUtil.needLimitMemoryUsage().not()) {
            // Only exceptions thrown while the request is being set up land here; load failures
            // that happen later arrive asynchronously in onLoadFailed.
            try {
                requestBgImage(
                    mBinding.bgIv,
                    iBaseNativeAdBean,
                    nativeViewListener
                ) {

                }
            } catch (e: java.lang.Exception) {
                mBinding.bgIv.setBackgroundColor(
                    ContextCompat.getColor(
                        BBHelper.getAppContext()!!,
                        R.color.white
                    )
                )
            }

        } else {
            mBinding.bgIv.setBackgroundColor(
                ContextCompat.getColor(
                    BBHelper.getAppContext()!!,
                    R.color.white
                )
            )

        }

    }

    /**
     * 请求背景图
     * @param adView ImageView
     * @param iBaseNativeAdBean AdNativeBean?
     * @param nativeViewListener IBaseNativeViewListener?
     */
    fun requestBgImage(
        adView: ImageView,
        iBaseNativeAdBean: AdNativeBean?,
        nativeViewListener: IBaseNativeViewListener?,
        listener: (Pair<Int, Int>) -> Unit
    ) {
        // Each missing input (null bean, null or empty image list, empty first URL) returns
        // silently and leaves the target view as it was.
        val iBaseNativeAdBean = iBaseNativeAdBean ?: return
        val imgList = iBaseNativeAdBean.content?.imgList
        if (imgList.isNullOrEmpty()) {
            return
        }
        val imgUrl = imgList[0]
        if (TextUtils.isEmpty(imgUrl)) {
            return
        }
        // SIZE_ORIGINAL makes Glide decode at the source's full size instead of downsampling to
        // the target's size.
        var options = RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

        // A resource id of 0 means none is set, so the placeholder and error drawables are applied
        // only for nonzero ids.
        adPlaceHoldId.takeIf { it != 0 }?.let {
            options.placeholder(it)
        }
        adErrorId.takeIf { it != 0 }?.let {
            options.error(it)
        }
        //开始加载
        Glide.with(App.get())
            .load(imgUrl)
            .apply(options)
            .into(object : SimpleTarget<Drawable>() {
                // On failure bgIv is painted white, the same fallback that showNative uses.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    mBinding.bgIv.setBackgroundColor(
                        ContextCompat.getColor(
                            BBHelper.getAppContext()!!,
                            R.color.white
                        )
                    )
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {

                    this@RewardImgTypeView.showLog("onResourceReady 图片: " + resource.intrinsicWidth + "*" + resource.intrinsicHeight)


                    // If rootView is null by the time the image arrives, the loaded drawable is
                    // dropped and nothing is shown.
                    if (rootView == null) {
                        return
                    }

                    //转为模糊图后设置为背景
                    val bitmap = resource.toBitmap()
                    // The blur is sized to adView's current width and height.
                    val blurBitmap =
                        ImageBlurUtil.blurBitmap(bitmap, adView.width, adView.height)
                    adView.setImageBitmap(blurBitmap)

                }
            })
    }

    /**
     * 计算最终显示大小，宽取屏幕高度单位，高按 938/1920 的比例
     *
     * @return Pair<宽，高>
     */
    fun computeWHByRadio( isPortrait:Boolean,w: Int, resources:Int): Pair<Int,Int> {
        // Width comes from heightUnit alone, and height is width × 938 / 1920. For example,
        // heightUnit 1080 gives 1080 × 938 / 1920 = 527.625, which toInt truncates to 527, so the
        // result is (1080, 527).
        var videoWith = App.phoneConf.heightUnit * 1f
        var videoh = videoWith * 938 / 1920
        //比例压缩 和最终显示的宽高比
        this.showLog("onResourceReady 计算图片最终: $videoWith*$videoh")
        return Pair(videoWith.toInt(), videoh.toInt())
    }

}
