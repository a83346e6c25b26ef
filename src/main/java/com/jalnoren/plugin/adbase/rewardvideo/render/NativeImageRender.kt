/*
 * Shows an image reward ad: the click layout and ad image view go to the base view, and showNative
 * hides the extra layout. Unless the device is low-end, it also loads the first image URL of the
 * ad content through Glide, blurs it and puts it in the background view. Any failure, whether
 * thrown while starting the load or reported by Glide, turns that view's background white.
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
import com.jalnoren.utils.BlurUtil
import com.jalnoren.utils.DeviceUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd
import com.ralbetec.jalnoren.base.BaseHelper2

class NativeImageRender(
    private val baseAd: IBaseAd?
) : RewardBaseOwnView(baseAd) {
    /**
     * 获取点击及展示view的list
     * @return list
     */
    override fun getClickViewList(): List<View> {
        // Only the click layout is returned, so clicks and impressions are tracked on that one
        // view.
        val answerList = mutableListOf<View>()
        answerList.add(mBinding.clickLayout)
        return answerList
    }

    /**
     * 获取图片展示的view的List
     * @return list
     */
    override fun getImageViewList(): List<ImageView> {
        val imageList = mutableListOf<ImageView>()
        imageList.add(mBinding.adIv)
        return imageList
    }

    /**
     * 显示原生广告
     */
    override fun showNative(param: AdParam.Native?, adNativeBean: AdNativeBean?, container: ViewGroup?, nativeViewCallback: IBaseNativeViewListener?) {
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        mBinding.extraLayout.visibility = View.GONE
        // 低端设备不加载背景图，直接使用白色背景
        if (!DeviceUtil.isLowEndDevice()) {
            try {
                // The catch covers only exceptions thrown while building and starting the Glide
                // request; failures during the asynchronous load arrive in onLoadFailed, which
                // also sets white.
                loadBackgroundImage(mBinding.bgIv, adNativeBean, nativeViewCallback, { })
            } catch (th: Exception) {
                mBinding.bgIv.setBackgroundColor(ContextCompat.getColor(BaseHelper2.getContext(), R.color.white))
            }
        } else {
            mBinding.bgIv.setBackgroundColor(ContextCompat.getColor(BaseHelper2.getContext(), R.color.white))
        }
    }

    /**
     * 按1920*938的比例，以屏幕宽度计算图片的最终尺寸
     */
    fun computeScreenImageSize(isScreenVertical: Boolean, intrinsicWidth: Int, intrinsicHeight: Int): Pair<Int, Int> {
        // Example: a screen width of 1080 gives 938 * 1080 / 1920 = 527.625, truncated to 527, so
        // the pair is 1080 by 527.
        val width = App.getScreenInfo().getWidth() * 1.0f
        val height = 938 * width / 1920
        printLog("onResourceReady 计算图片最终: $width*$height")
        return Pair(width.toInt(), height.toInt())
    }

    fun loadBackgroundImage(adView: ImageView, adNativeBean: AdNativeBean?, nativeViewCallback: IBaseNativeViewListener?, succeedFun: ((Pair<Int, Int>) -> Unit)?) {
        val imgList = adNativeBean?.content?.imgList
        // With no images, or an empty first URL, nothing is loaded and the background view is left
        // as it was.
        if (!imgList.isNullOrEmpty()) {
            val resourceId = 0
            val imgUrl = imgList[resourceId]
            if (TextUtils.isEmpty(imgUrl)) {
                return
            }

            val imgSetRequestOptions = RequestOptions()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            // A zero id means no resource, so a placeholder or error drawable is set only when its
            // getter returns a nonzero id.
            getExtraHeight().takeIf { it != 0 }?.also {
                imgSetRequestOptions.placeholder(it)
            }
            getDefaultBgRes().takeIf { it != 0 }?.also {
                imgSetRequestOptions.error(it)
            }
            // The request is bound to the application context, so it follows the app lifecycle
            // rather than an activity's.
            Glide.with(App.getContext())
                .load(imgUrl)
                .apply(imgSetRequestOptions)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // 加载失败，背景改为白色
                        mBinding.bgIv.setBackgroundColor(ContextCompat.getColor(BaseHelper2.getContext(), R.color.white))
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        printLog("onResourceReady 图片: ${resource.intrinsicWidth}*${resource.intrinsicHeight}")
                        // Without a root view, the loaded image is dropped rather than drawn.
                        if (rootView == null) {
                            return
                        }
                        // The blur target is the view's current width and height when the image
                        // arrives, not the image's intrinsic size.
                        adView.setImageBitmap(BlurUtil.blur(resource.toBitmap(), adView.width, adView.height))
                    }
                })
        }
    }
}
