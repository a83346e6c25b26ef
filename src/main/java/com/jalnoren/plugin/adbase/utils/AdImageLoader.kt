/*
 * Loads only the first URL of an asset list into an ImageView with Glide. Both a missing URL and a
 * Glide failure become onAdRenderFail with the same code, so the render listener treats them
 * alike.
 */
package com.jalnoren.plugin.adbase.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener

/**
 * 自渲染广告素材图片加载，加载失败时通知渲染失败
 */
object AdImageLoader {

    /**
     * 加载第一张图片
     *
     * @param urls     素材地址
     * @param listener 渲染回调
     */
    @JvmStatic
    fun loadImages(imageView: ImageView, urls: List<String?>?, listener: IBaseNativeViewListener?) {
        val url = urls?.firstOrNull()
        // A null list, an empty list, a null first entry and an empty string all end here without
        // starting a request.
        if (url.isNullOrEmpty()) {
            listener?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片地址为空"))
            return
        }
        // The request is tied to the view's context, so Glide manages it with that context's
        // lifecycle.
        Glide.with(imageView.context).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                listener?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片加载失败"))
                // Returning false lets Glide go on to its normal failure handling on the target
                // after the listener has been told.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide put the image into the view as usual; success needs
                // no report.
                return false
            }
        }).into(imageView)
    }
}
