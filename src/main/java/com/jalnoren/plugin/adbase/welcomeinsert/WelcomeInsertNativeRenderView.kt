/*
 * Renders a native interstitial ad as a centered image with a close button and an action button,
 * on top of the BaseProjectRenderView flow. findView binds the lateinit views that adapterUI, the
 * list getters and showNative all rely on, so it must run before them. showNative first defers to
 * the base class, then fetches the first image URL at its original size. Once the image is ready,
 * computeWHByRadio fits it to a screen-based box. The image, its border, the parent container, the
 * close button and the action button are then sized and shown together before the listener gets an
 * event.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.managers.BBImageLoader
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.BaseProjectRenderView
import com.jalnoren.utils.BBCommonHelp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.taldavex.magina.autolayout.util.LayoutUtil
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

class WelcomeInsertNativeRenderView : BaseProjectRenderView() {

    private lateinit var parentRl: AutoRelativeLayout
    private lateinit var adTipIv: ImageView
    private lateinit var bottomIv: ImageView// bottom action button
    private lateinit var adIv: ImageView// ad image
    private lateinit var closeRl: AutoRelativeLayout// close button
    private lateinit var closeIv: ImageView// close button image
    private lateinit var borderView: View// default border

    /**
     * Sizes in layout units: used raw for autolayout sizing in adapterUI and converted with
     * LayoutUtil.unit2Px when the parent container is sized in showNative.
     */
    private val CLOSE_PARENT_VIEW_SIZE = 98f
    private val BOTTOM_BUTTON_VIEW_HEIGHT = 160f

    override fun getTag(): String {
        return "WelcomeInsertView_TAG"
    }

    override fun getLogoView(): ImageView? {
        return adTipIv
    }

    override fun getDislikeView(): ImageView? {
        return closeIv
    }

    override fun getLogoRes(): Int {
        return R.drawable.adbase_insert_adtips
    }

    /**
     * Every lateinit field is assigned here; touching any of them before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun findView(rootView: ViewGroup) {
        parentRl = rootView.findViewById(R.id.parentRl)
        adTipIv = rootView.findViewById(R.id.adTipIv)
        bottomIv = rootView.findViewById(R.id.bottomIv)
        adIv = rootView.findViewById(R.id.adIv)
        closeRl = rootView.findViewById(R.id.closeRl)
        closeIv = rootView.findViewById(R.id.closeIv)
        borderView = rootView.findViewById(R.id.borderView)
    }

    override fun getClickViewList(): List<View>? {
        // Looked up for placement 4 on every call; a null config or flag counts as false, leaving
        // only the action button clickable.
        val bPlacementConfig: BPlacementConfig? =
            AdBaseManager.getBPlacementConfig(4)
        // The ad image is clickable only when the placement config allows full view clicks
        return if (bPlacementConfig?.interstitialFullViewClick ?: false) {
            mutableListOf(adIv, bottomIv)
        } else {
            mutableListOf(bottomIv)
        }

    }

    override fun getCloseViewList(): List<View> {
        return mutableListOf(closeRl)
    }

    /**
     * Returns null, so no image views are handed over here; adIv gets its image inside showNative
     * instead.
     */
    override fun getImageViewList(): List<ImageView>? {
        return null
    }

    override fun getLayoutRes(): Int {
        return R.layout.adbase_we_media_welcome_insert
    }

    override fun adapterUI(rootView: ViewGroup) {
        // Nothing in this block runs when the root has no layout params, so the close and action
        // buttons are then left unsized here.
        rootView.layoutParams?.let {
            if (it is RelativeLayout.LayoutParams) {
                // -1 equals RelativeLayout.TRUE, centering the root in a RelativeLayout parent;
                // other params types skip the rule but still get the sizing below.
                it.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
                rootView.layoutParams = it
            }
            // The close container is 98 units square, with a RectF whose right slot is minus half
            // that size, 49 units; its icon below is half the container size.
            BBCommonHelp.adapterViewForAutoLayout(
                closeRl,
                CLOSE_PARENT_VIEW_SIZE,
                CLOSE_PARENT_VIEW_SIZE,
                RectF(0f, 0f, -CLOSE_PARENT_VIEW_SIZE * 1f / 2, 0f)
            )
            BBCommonHelp.adapterViewForAutoLayout(
                closeIv,
                CLOSE_PARENT_VIEW_SIZE * 1f / 2,
                CLOSE_PARENT_VIEW_SIZE * 1f / 2
            )
            // -2f is the numeric value of WRAP_CONTENT, paired with a fixed 160-unit height.
            BBCommonHelp.adapterViewForAutoLayout(
                bottomIv,
                -2f,
                BOTTOM_BUTTON_VIEW_HEIGHT
            )
        }
    }

    override fun showNative(
        param: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        container: ViewGroup,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        // The base call runs first, even when no image URL exists and the method returns on the
        // next line.
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        val imgUrl: String = adNativeBean?.content?.imgList?.firstOrNull() ?: return
        val isYouImage = (adNativeBean.content?.isIrregularImage) ?: false
        showLog("onResourceReady \u56fe\u7247url:$imgUrl")
        // SIZE_ORIGINAL keeps Glide from downscaling, so intrinsicWidth and intrinsicHeight below
        // are the source's own pixel sizes.
        val requestOptions: RequestOptions = RequestOptions().override(
            Target.SIZE_ORIGINAL,
            Target.SIZE_ORIGINAL
        )
        // This Drawable is used only for its size; BBImageLoader later loads the same URL into
        // adIv. The application context ties the request to the app rather than to this view.
        Glide.with(App.get()).load(imgUrl).apply(requestOptions).into(
            object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?
                ) {
                    showLog("onResourceReady \u56fe\u7247: ${resource.intrinsicWidth}*${resource.intrinsicHeight}")
                    val widthHeightPair = computeWHByRadio(
                        resource.intrinsicWidth,
                        resource.intrinsicHeight
                    )
                    // The callback is asynchronous, so the root is checked again before any view
                    // is touched.
                    if (rootView == null) {
                        return
                    }
                    adIv.layoutParams.apply {
                        width = widthHeightPair.first
                        height = widthHeightPair.second
                    }
                    var parentView = rootView.parent
                    if (parentView is ViewGroup) {
                        // The container gets the image width plus one close-button size, and the
                        // image height plus a close-button size and the action-button height; for
                        // a 972x486 image that adds unit2Px(98) across and
                        // unit2Px(98)+unit2Px(160) down.
                        val width =
                            widthHeightPair.first * 1f + LayoutUtil.unit2Px(CLOSE_PARENT_VIEW_SIZE)
                        val height = widthHeightPair.second * 1f +
                                LayoutUtil.unit2Px(CLOSE_PARENT_VIEW_SIZE) +
                                LayoutUtil.unit2Px(BOTTOM_BUTTON_VIEW_HEIGHT)
                        BBCommonHelp.adapterViewMarginPadding(
                            parentView,
                            width,
                            height
                        )
                    }

                    // Irregular images are shown without a border
                    if (isYouImage) {
                        borderView.visibility = View.INVISIBLE
                    } else {
                        borderView.layoutParams.apply {
                            // The border is 27 units larger than the image in each axis (13 per
                            // side plus 1), leaving room for the 15-wide stroke with a 42 corner
                            // radius.
                            width = widthHeightPair.first + LayoutUtil.unit2Px(13 * 2f + 1)
                            height = widthHeightPair.second + LayoutUtil.unit2Px(13 * 2f + 1)
                        }
                        ShapeBuilder.create().stroke(15f, R.color.white).radius(42f)
                            .build(borderView)
                    }
                    BBImageLoader.loadImage(adIv, imgUrl)
                    // The image, close button and action button are made visible only here, after
                    // sizing, so none of them appears before the resource is ready.
                    adIv.visibility = View.VISIBLE
                    // Close button
                    ShapeBuilder.create().solid(R.color.white)
                        .radius(CLOSE_PARENT_VIEW_SIZE / 2)
                        .build(closeRl)
                    closeRl.visibility = View.VISIBLE
                    // Bottom action button
                    handleBottomBtn(4, adNativeBean, bottomIv)
                    // Event 1 is sent last, after every view is sized and shown.
                    nativeViewCallback?.onEventCallBack(1)
                }
            }
        )
    }

    /**
     * Fits the image into a screen-proportional area while keeping its aspect ratio
     */
    fun computeWHByRadio(srcWidth: Int, srcHeight: Int): Pair<Int, Int> {
        // When the screen is not vertical, the phoneConf width and height units are swapped.
        val screenWidth = if (App.get().isScreenVertical) {
            App.phoneConf.widthUnit
        } else {
            App.phoneConf.heightUnit
        }
        val screenHeight = if (App.get().isScreenVertical) {
            App.phoneConf.heightUnit
        } else {
            App.phoneConf.widthUnit
        }
        showLog("onResourceReady \u5c4f\u5e55: $screenWidth*$screenHeight")
        // Vertical screens allow 90% of the width and 36% of the height; otherwise the limits are
        // 68% and 70%.
        val widthAdjustment = if (App.get().isScreenVertical) 0.9f else 0.68f
        val heightAdjustment = if (App.get().isScreenVertical) 0.36f else 0.7f
        // Maximum area the image may occupy
        var imgWidth = (screenWidth * widthAdjustment).toInt()
        var imgHeight = (screenHeight * heightAdjustment).toInt()
        // For wide images the height is derived from the width first, otherwise the width from the height
        if (srcWidth >= srcHeight) {
            // Integer math truncates. Example, vertical at 1080x1920 units: the box is 972x691,
            // and a 1000x500 source gives fixHeight 500*972/1000 = 486, which fits, so the result
            // is 972x486. A taller fixHeight would instead shrink the width to match the box
            // height.
            val fixHeight = srcHeight * imgWidth / srcWidth
            if (fixHeight > imgHeight) {
                imgWidth = srcWidth * imgHeight / srcHeight
            } else {
                imgHeight = fixHeight
            }
        } else {
            // This is the mirror case for tall sources: a 500x1000 source gives fixWidth
            // 500*691/1000 = 345, which fits within 972, so the result is 345x691.
            val fixWidth = srcWidth * imgHeight / srcHeight
            if (fixWidth > imgWidth) {
                imgHeight = srcHeight * imgWidth / srcWidth
            } else {
                imgWidth = fixWidth
            }
        }
        // Both sides go through LayoutUtil.getUnitSize before returning; showNative assigns the
        // results straight to the image's layout params.
        imgWidth = LayoutUtil.getUnitSize(imgWidth).toInt()
        imgHeight = LayoutUtil.getUnitSize(imgHeight).toInt()
        showLog("onResourceReady \u8ba1\u7b97\u56fe\u7247\u6700\u7ec8: $imgWidth*$imgHeight")
        return Pair(imgWidth, imgHeight)
    }
}
