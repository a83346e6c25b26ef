/*
 * Renders a native banner into a fixed layout by choosing one of three presentations: a big image,
 * an icon with title and description, or text only. setViews runs the base setup, caches the child
 * views and adds a click sound, then calls bindAdContent, which hides every content view and picks
 * the path from the ad content. Big images are loaded by URL suffix: webp and gif load straight
 * into bigImageView, and any other suffix is handed to BannerImageLoadCallback. A failed webp, gif
 * or icon load reports render error 50004, and the webp and gif failures then fall back to the
 * icon-or-text choice in loadIconOrTexts.
 */
package com.jalnoren.plugin.adbase.banner.renderview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.managers.ImageLoader
import com.jalnoren.plugin.adbase.R
import com.jalnoren.utils.ActivityUtils
import com.jalnoren.utils.ListUtils
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.taldavex.magina.autolayout.util.ViewLayouts

class BannerARenderView(
    private var activityName: String?
) : BannerRenderView() {

    var adInfo: BAdInfo? = null

    /**
     * These are cached in setViews and stay null until it runs.
     */
    private var parentView: View? = null
    private var bigImageView: ImageView? = null
    private var iconView: ImageView? = null
    private var adTipView: ImageView? = null
    private var titleTextView: TextView? = null
    private var descTextView: TextView? = null

    override fun setViews(
        context: Context?,
        adNativeBean: AdNativeBean?,
        privateParams: AdParam.Native?,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        // The lookups below read rootView, so the base setup has to run before them.
        super.setViews(context, adNativeBean, privateParams, nativeViewCallback)
        parentView = rootView.findViewById(R.id.parentRl)
        bigImageView = rootView.findViewById(R.id.bigImageIv)
        iconView = rootView.findViewById(R.id.iconIv)
        titleTextView = rootView.findViewById(R.id.titleTv)
        descTextView = rootView.findViewById(R.id.desTv)
        adTipView = rootView.findViewById(R.id.adTipIv)
        BBAnimatorUtil.setClickSound(parentView)
        // Content is bound before the ad tip view gets its fixed size and margins.
        bindAdContent(adNativeBean, nativeViewCallback)
        setLogoLayout(adNativeBean)
    }

    private fun setLogoLayout(adNativeBean: AdNativeBean?) {
        if(adNativeBean == null) {
            return
        }
        // The ad tip view gets the same fixed size and margin values as the H5 banner, but only
        // when an ad bean exists.
        ViewLayouts.setFrameSizeMargins(adTipView, 108f, 39f, 0f,0f,15f, 15f)
    }

    /**
     * Title, description, video, icon, image list and dislike all return null, so the base class
     * is given no view for these roles. Only the logo view and the click list are supplied.
     */
    override fun getTitleView(): TextView? {
        return null
    }

    override fun getDescView(): TextView? {
        return null
    }

    override fun getVideoLayout(): ViewGroup? {
        return null
    }

    override fun getIconView(): ImageView? {
        return null
    }

    override fun getLogoView(): ImageView? {
        return adTipView
    }

    override fun getLayoutRes(): Int {
        return R.layout.adbase_banner_a
    }

    override fun getLogoRes(): Int {
        return R.drawable.adbase_insert_adtips
    }

    override fun getImageViewList(): MutableList<ImageView>? {
        return null
    }

    override fun getDislikeView(): ImageView? {
        return null
    }

    /**
     * A new list is built on each call and holds only parentRl, so the whole banner is the single
     * click target.
     */
    override fun getClickViewList(): MutableList<View>? {
        val list = mutableListOf<View>()
        list.add(rootView.findViewById<View>(R.id.parentRl))
        return list
    }

    private fun bindAdContent(
        adNativeBean: AdNativeBean?,
        baseNativeViewListener: IBaseNativeViewListener?
    ) {
        // Every content view starts hidden, so only the path chosen below makes anything visible.
        bigImageView?.visibility = View.GONE
        iconView?.visibility = View.GONE
        titleTextView?.visibility = View.GONE
        descTextView?.visibility = View.GONE

        val aContent = adNativeBean?.content
        // Only the first image URL is used: ["a.gif", "b.jpg"] gives "a.gif". A null or empty list
        // yields an empty string, which fails the check below.
        val imgList = if (ListUtils.isEmpty(aContent?.imgList)) "" else aContent?.imgList?.get(0)
        //图片加载
        if (!TextUtils.isEmpty(imgList)) {
            // isOwn is true only when the provider type's index equals OWN's index. It matters
            // only to the standard bitmap callback.
            var isOwn = false
            if (adNativeBean != null) {
                val adType = adNativeBean.adProviderType
                isOwn = adType != null && adType.index == AdProviderType.OWN.index
            }
            loadImage2(aContent, imgList, isOwn, baseNativeViewListener)
        } else if (!TextUtils.isEmpty(aContent?.icon)) {
            //图标缩略图加载
            loadIcon(aContent, aContent?.icon, baseNativeViewListener)
        } else {
            // With no image and no icon, the banner shows just the title and description.
            bindTitleAndDesc(aContent)
        }
    }


    /**
     * Title and description are checked on their own. Each one becomes visible only when its text
     * is non-empty, otherwise it stays hidden from bindAdContent.
     */
    private fun bindTitleAndDesc(aContent: AdNativeContentBean?) {
        //标题
        if (!TextUtils.isEmpty(aContent?.title)) {
            titleTextView?.run {
                text = aContent?.title
                visibility = View.VISIBLE
            }
        }

        //描述
        if (!TextUtils.isEmpty(aContent?.description)) {
            descTextView?.run {
                text = aContent?.description
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * A null bitmap leaves the icon hidden. The width is rescaled before the bitmap is shown so
     * that it matches the banner height.
     */
    private fun showIcon(bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }
        scaleImageWidth(iconView, bitmap)
        iconView?.visibility = View.VISIBLE
        iconView?.setImageBitmap(bitmap)
    }

    /**
     * This is the fallback after a big image fails, and it makes the same icon-or-text choice that
     * bindAdContent makes when there is no image.
     */
    private fun loadIconOrTexts(
        aContent: AdNativeContentBean?,
        baseNativeViewListener: IBaseNativeViewListener?
    ) {
        if (!TextUtils.isEmpty(aContent?.icon)) {
            loadIcon(aContent, aContent?.icon, baseNativeViewListener)
        } else {
            bindTitleAndDesc(aContent)
        }
    }

    /**
     * Nothing loads when rootView has no context or its Activity is destroyed, and then the text
     * views also stay hidden. Success and error both bind the title and description, so the text
     * appears next to the icon or on its own.
     */
    private fun loadIcon(aContent: AdNativeContentBean?, icon: String?, baseNativeViewListener: IBaseNativeViewListener?) {
        if (rootView?.context != null) {
            if (rootView?.context is Activity) {
                if (ActivityUtils.isActivityDestroyed(rootView?.context as Activity)) {
                    return
                }
            }
            ImageLoaderManager.getInstance().loadBitmap(rootView?.context, icon, object : BitmapLoaderListener {
                override fun onSuccess(resource: Bitmap?) {
                    showIcon(resource)
                    bindTitleAndDesc(aContent)
                }

                override fun onError() {
                    // The failure is reported to the listener, but rendering still continues with
                    // text only.
                    baseNativeViewListener?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片加载失败"))
                    bindTitleAndDesc(aContent)
                }
            })
        }
    }

    /**
     * The loader is picked by URL suffix, and the match is case-sensitive, so "X.GIF" takes the
     * standard bitmap path and not the gif path. Nothing happens when bigImageView has no context
     * or sits in a destroyed Activity.
     */
    private fun loadImage2(
        aContent: AdNativeContentBean?,
        imgList: String?,
        ownType: Boolean,
        baseNativeViewListener: IBaseNativeViewListener?
    ) {
        if (bigImageView?.context != null) {
            if (bigImageView?.context is Activity) {
                if (ActivityUtils.isActivityDestroyed(bigImageView?.context as Activity)) {
                    return
                }
            }
            //pic url判空
            if (TextUtils.isEmpty(imgList)) {
                baseNativeViewListener?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片地址为空"))
                return
            }
            //webp加载
            if (imgList?.endsWith(".webp") == true) {
                // The view is made visible before loading so the loader draws into it. If the load
                // fails, the view is hidden again, 50004 is reported, and the icon or text is
                // tried.
                bigImageView?.visibility = View.VISIBLE
                ImageLoader.loadWebp(bigImageView, imgList, object : ImageLoaderListener {
                    override fun onSuccess() {}
                    override fun onError() {
                        bigImageView?.visibility = View.GONE
                        baseNativeViewListener?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片加载失败"))
                        loadIconOrTexts(aContent, baseNativeViewListener)
                    }
                })
                return
            }
            //gif加载
            if (imgList?.endsWith(".gif") == true) {
                bigImageView?.visibility = View.VISIBLE

                // The gif branch differs from webp only by loading through a config marked as gif.
                val imageLoadConfig = ImageLoadConfig.Builder().apply { setAsGif(true) }.build()
                ImageLoaderManager.getInstance().loadImage(bigImageView, imgList, imageLoadConfig, object : ImageLoaderListener {
                    override fun onSuccess() {}
                    override fun onError() {
                        bigImageView?.visibility = View.GONE
                        baseNativeViewListener?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片加载失败"))
                        loadIconOrTexts(aContent, baseNativeViewListener)
                    }
                })
                return
            }
            //std图片加载
            val imageLoaderListener = BannerImageLoadCallback(ownType, this, baseNativeViewListener, aContent)
            ImageLoaderManager.getInstance().loadBitmap(rootView?.context, imgList, imageLoaderListener)
        }
    }
}
