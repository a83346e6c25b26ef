/*
 * Routes image loads to a shared loader by file type, and measures images. The URL overloads of
 * loadImage fill in config and listener defaults and all end in the four-argument loadImage. That
 * method reads the suffix of the URL path and sends SVGA to a BBImageView's own player, WebP and
 * GIF to their own loader calls, and anything else to the plain loader. loadImageWithWH decodes an
 * SVGA, or loads any other image through Glide at original size, then posts the width and height
 * or a failure message through UIUtil.postTaskSafely.
 */
package com.jalnoren.managers

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.jalnoren.app.App
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widget.image.BBImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import java.io.FileInputStream
import java.net.URL

object BBImageLoader {

    private const val TAG = "BBImageLoader_TAG"

    @JvmStatic
    fun loadImage(imageView: ImageView?, url: String?) {
        loadImage(imageView, url, null, null)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView?, url: String?, imgLoadListener: ImageLoaderListener) {
        // A default-built config is passed instead of null, so this overload always hands the
        // loader a config object.
        loadImage(
            imageView,
            url,
            ImageLoadConfig.Builder().build(),
            imgLoadListener
        )
    }

    @JvmStatic
    fun loadImage(imageView: ImageView?, url: String?, @DrawableRes errorImgId: Int) {
        // The error image is shown at once, before the view or URL is checked. A null or empty url
        // still leaves this image in place, because the main loadImage then returns without
        // touching the view.
        imageView?.setImageResource(errorImgId)
        // The same resource serves as the placeholder while loading and as the error image.
        val loadConfig = ImageLoadConfig.Builder()
            .setErrorResId(errorImgId)
            .setPlaceHolderResId(errorImgId)
            .build()
        loadImage(imageView, url, loadConfig, null)
    }

    @JvmStatic
    fun loadImage(
        imageView: ImageView?,
        url: String?,
        loadConfig: ImageLoadConfig
    ) {
        loadImage(imageView, url, loadConfig, null)
    }

    /** 加载资源 **/
    @JvmStatic
    fun loadRes(
        imageView: ImageView?,
        res: Int,
        loadConfig: ImageLoadConfig?,
        imgLoadListener: ImageLoaderListener?
    ) {
        // Unlike the URL loader, a missing view is reported to the listener as an error instead of
        // being ignored.
        if (imageView == null) {
            imgLoadListener?.onError()
            return
        }
        ImageLoaderManager.getInstance().loadImage(imageView, res, loadConfig, imgLoadListener)
    }

    /**
     * 加载链接图片
     */
    @JvmStatic
    fun loadImage(
        target: ImageView?,
        url: String?,
        loadConfig: ImageLoadConfig? = null,
        imgLoadListener: ImageLoaderListener? = null
    ) {
        // A null view or a null or empty URL returns without calling the listener, so a caller
        // waiting on it gets no callback.
        if (target == null || url.isNullOrEmpty()) {
            return
        }
        when (getUrlSuffix(url)) {
            ".svga" -> {
                // Only BBImageView can play SVGA, so other image views fall back to the WebP
                // loader.
                if (target is BBImageView) {
                    target.loadImage(url, loadConfig, imgLoadListener)
                } else {
                    ImageLoaderManager.getInstance().loadWebp(target, url, loadConfig, imgLoadListener)
                }
            }
            ".webp" -> {
                ImageLoaderManager.getInstance().loadWebp(target, url, loadConfig, imgLoadListener)
            }
            ".gif" -> {
                ImageLoaderManager.getInstance().loadGif(target, url, loadConfig, imgLoadListener)
            }
            else -> {
                ImageLoaderManager.getInstance().loadImage(target, url, loadConfig, imgLoadListener)
            }
        }
    }

    /**
     * 获取url地址的后缀名
     */
    private fun getUrlSuffix(url: String): String? {
        return try {
            // URL throws for strings with no protocol, such as local file paths, and the catch
            // turns that into null.
            val path = URL(url).path
            // lastIndexOf finds the last dot anywhere in the path, so /a.b/c yields .b/c. With no
            // dot it returns -1 and substring throws, which also ends in null.
            path.substring(path.lastIndexOf("."))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 图片加载,返回图片的宽度和高度
     */
    @JvmStatic
    fun loadImageWithWH(
        url: String?,
        succeedFun: ((Pair<Int, Int>) -> Unit)?,
        failFun: ((String) -> Unit)?
    ) {
        // An empty URL is reported to failFun at once on the calling thread, while every other
        // outcome is posted through UIUtil.postTaskSafely.
        if (url.isNullOrEmpty()) {
            "图片地址为空".showLog()
            failFun?.invoke("图片地址为空")
            return
        }
        "图片地址：$url".showLog()
        // This check runs on the whole string, so an SVGA link that ends in a query string is
        // loaded through Glide instead.
        if (url.endsWith(".svga")) {
            val parser = SVGAParser(App.get())
            val completion = object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // The video size is a float and toInt truncates it, so 320.7 becomes 320.
                    val pair = videoItem.videoSize.width.toInt() to videoItem.videoSize.height.toInt()
                    "宽高：${pair.first}:${pair.second}".showLog()
                    UIUtil.postTaskSafely {
                        succeedFun?.invoke(pair)
                    }
                }

                override fun onError() {
                    UIUtil.postTaskSafely {
                        failFun?.invoke("svga 解析出错")
                    }
                }
            }
            // Remote links are fetched by the parser; anything else is opened as a local file
            // path, and a failure to open it is reported through failFun.
            try {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    parser.decodeFromURL(URL(url), completion)
                } else {
                    parser.decodeFromInputStream(
                        FileInputStream(url),
                        SVGACache.buildCacheKey(url),
                        completion,
                        true
                    )
                }
            } catch (e: Exception) {
                completion.onError()
            }
        } else {
            // SIZE_ORIGINAL keeps Glide from downsampling to a target size, so the intrinsic
            // dimensions reported below match the source image.
            val options = RequestOptions().override(SIZE_ORIGINAL, SIZE_ORIGINAL)
            // The application context ties the request to the app's lifetime instead of to a
            // screen.
            Glide.with(App.get())
                .load(url)
                .apply(options)
                .into(object : SimpleTarget<Drawable?>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        UIUtil.postTaskSafely {
                            failFun?.invoke("图片加载失败")
                        }
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable?>?
                    ) {
                        // A drawable with no intrinsic size reports -1 for that dimension, and
                        // that value is passed on as is.
                        val pair = resource.intrinsicWidth to resource.intrinsicHeight
                        "宽高：${pair.first}:${pair.second}".showLog()
                        UIUtil.postTaskSafely {
                            succeedFun?.invoke(pair)
                        }
                    }
                })
        }
    }

    private fun String.showLog() {
        if (BBHelper.isDebug()) {
            BBLogUtil.d(TAG, this)
        }
    }
}
