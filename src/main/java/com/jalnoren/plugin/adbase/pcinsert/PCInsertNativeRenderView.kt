/*
 * Shows a native interstitial ad for placement 16 by laying a fetched image into a bordered frame
 * with a close button and a bottom button. showNative runs the base class first, then fetches the
 * first image URL with Glide to learn its size. When the image is ready, the image view is resized
 * to fit a 1305 by 734 unit box and the image is displayed. For ads whose provider type index
 * matches WEMEDIA, a tag is shown, and click actions go through a callback registered under the
 * key "16". After that, the listener receives event 1.
 */
package com.jalnoren.plugin.adbase.pcinsert

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.bean.WeMediaData
import com.jalnoren.managers.BBImageLoader
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.BaseProjectRenderView
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.jalnoren.plugin.adbase.wemedia.NormalWeMediaClickCallbackImpl
import com.jalnoren.plugin.adbase.wemedia.WeMediaClickCallbackManager
import com.jalnoren.utils.ScreenAdapterUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.taldavex.magina.autolayout.util.LayoutUtil

class PCInsertNativeRenderView : BaseProjectRenderView() {

    /**
     * These views are assigned in findView, so reading them earlier through the list getters or
     * showNative throws UninitializedPropertyAccessException.
     */
    private lateinit var adIv: ImageView
    private lateinit var bottomIv: ImageView
    private lateinit var closeIv: ImageView
    private lateinit var adTipIv: ImageView
    private lateinit var adTagTextView: TextView
    private lateinit var borderView: View

    override fun findView(rootView: ViewGroup) {
        adIv = rootView.findViewById(R.id.adIv)
        closeIv = rootView.findViewById(R.id.closeIv)
        adTipIv = rootView.findViewById(R.id.adTipIv)
        bottomIv = rootView.findViewById(R.id.bottomIv)
        borderView = rootView.findViewById(R.id.borderView)
        adTagTextView = rootView.findViewById(R.id.adTipTextView)
    }

    override fun adapterUI(rootView: ViewGroup) {
    }

    override fun getClickViewList(): MutableList<View>? {
        val config = AdBaseManager.getBPlacementConfig(16)
        // A missing config or an unset flag counts as false, so only bottomIv takes clicks; with
        // the flag set, the ad image takes clicks as well.
        val isNativeFullScreenClick = config?.nativeFullScreenClick ?: false
        return if (isNativeFullScreenClick) mutableListOf(adIv, bottomIv) else mutableListOf(bottomIv)
    }

    override fun getImageViewList(): MutableList<ImageView>? = null

    override fun getCloseViewList(): MutableList<View>? {
        return mutableListOf(closeIv)
    }

    override fun getTag(): String {
        return "PCInsertNativeRenderView"
    }

    override fun getLayoutRes(): Int {
        return R.layout.adbase_we_media_parent_insert
    }

    override fun getLogoRes(): Int {
        return R.drawable.adbase_insert_adtips
    }

    override fun getLogoView(): ImageView? {
        return adTipIv
    }

    override fun showNative(
        param: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        container: ViewGroup?,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        val adNativeContentBean = adNativeBean?.content
        // Only the first image of the ad content is used. A null bean, null content or null image
        // list ends the method here, after the base class has already run. An empty list ends it
        // here as well.
        val url = adNativeContentBean?.imgList?.firstOrNull() ?: return
        showLog("onResourceReady 图片url:$url")
        val param: ViewGroup.LayoutParams = adIv.layoutParams

        // This is a fixed 1283 by 626 unit size used while the image loads; onResourceReady
        // replaces it with a size computed from the real image.
        param.width = LayoutUtil.getUnitSize(1283).toInt()
        param.height = LayoutUtil.getUnitSize(626).toInt()

        handleBottomBtn(16, adNativeBean, bottomIv)

        val shapeBuilder = ShapeBuilder.create()
            .stroke(
                14f, R.color.white
            )
            .radius(
                42f
            )
        shapeBuilder.build(borderView)

        // The placeholder and error drawables are the same, so a failed load looks the same as a
        // pending one.
        val options =
            RequestOptions().placeholder(R.drawable.adbase_pc_insert_default_bg)
                .error(R.drawable.adbase_pc_insert_default_bg)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

        // The request is tied to the application context, not to this view, so the callback can
        // arrive after the view is released; the rootView check below handles that case.
        Glide.with(App.get())
            .load(url)
            .apply(options)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    showLog("onResourceReady 图片: ${resource.intrinsicWidth}*${resource.intrinsicHeight}")
                    // The returned pair supplies width as first and height as second, and both are
                    // truncated to Int when applied.
                    val wh = ScreenAdapterUtil.computeWHByImageWh(
                        LayoutUtil.getUnitSize(1305), LayoutUtil.getUnitSize(734),
                        resource.intrinsicWidth,
                        resource.intrinsicHeight
                    )
                    if (rootView == null) {
                        return
                    }
                    // Skip when the render view has already been released
                    val param: ViewGroup.LayoutParams = adIv.layoutParams
                    param.width = wh.first.toInt()
                    param.height = wh.second.toInt()
                    // The Glide target above only measures the drawable and never sets it on a
                    // view. The displayed image is loaded again here from the same URL with the
                    // same default drawable.
                    BBImageLoader.loadImage(
                        adIv,
                        url,
                        R.drawable.adbase_pc_insert_default_bg
                    )

                    val isWeMedia: Boolean =
                        adNativeBean?.adProviderType?.index == AdProviderType.WEMEDIA.index
                    if (isWeMedia) {
                        AdBaseUtil.showWeMediaAdTag(adTagTextView)
                        val appName = adNativeBean?.content?.weMediaMap?.get("appName")
                        val appKey = adNativeBean?.content?.weMediaMap?.get("appKey")
                        val data = WeMediaData()
                        data.appKey = appKey
                        data.appName = appName
                        data.places = "16"
                        // The content callback below looks this entry up by the key "16" each time
                        // it is called instead of holding the instance, so both keys must match.
                        WeMediaClickCallbackManager.getInstance().setCallback(
                            "16",
                            NormalWeMediaClickCallbackImpl(data)
                        )
                        adNativeBean?.content?.setWeMediaClickCallback(object :
                            AdNativeContentBean.IWeMediaClickCallback {
                            override fun actionState(
                                state: Int,
                                map: Map<String, String>?,
                                runnable: Runnable?,
                                cancelRunnable: Runnable?
                            ) {
                                // Each click action is forwarded, with its runnables unchanged, to
                                // whichever callback is registered under "16" at the time of the
                                // call.
                                WeMediaClickCallbackManager.getInstance()
                                    .getCallback("16")
                                    .actionState(
                                        state,
                                        map,
                                        runnable,
                                        cancelRunnable
                                    )
                            }

                            override fun filterCallback(): Boolean {
                                // If no callback is registered under "16", the result is true.
                                return WeMediaClickCallbackManager.getInstance()
                                    .getCallback("16")?.filterCallback()
                                    ?: true
                            }
                        })
                    }

                    // This runs only when the image loaded and rootView was still set. A failed
                    // load or the early return above sends no event.
                    nativeViewCallback?.onEventCallBack(1)
                }
            })
    }
}
