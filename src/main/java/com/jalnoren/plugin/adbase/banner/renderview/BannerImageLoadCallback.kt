/*
 * Receives the result of loading a banner's big image. On success it puts the bitmap into the
 * bigImageIv view inside the render view's root and makes that view visible. On failure it tells
 * the native-view listener that rendering failed, using the same error code that AdImageLoader
 * uses.
 */
package com.jalnoren.plugin.adbase.banner.renderview

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.jalnoren.plugin.adbase.R
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener

/**
 * Banner 大图加载结果：成功时显示大图，失败时上报渲染失败
 *
 * @param ownType 是否自有广告
 */
class BannerImageLoadCallback(
    private val ownType: Boolean,
    private val renderView: BannerARenderView,
    private val listener: IBaseNativeViewListener?,
    private val content: AdNativeContentBean?
) : BitmapLoaderListener {

    override fun onSuccess(resource: Bitmap?) {
        // If the render view has no root, or the root has no bigImageIv, the result is dropped and
        // nothing is shown.
        val imageView = renderView.rootView?.findViewById<ImageView>(R.id.bigImageIv) ?: return
        imageView.setImageBitmap(resource)
        imageView.visibility = View.VISIBLE
    }

    override fun onError() {
        listener?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片加载失败"))
    }
}
