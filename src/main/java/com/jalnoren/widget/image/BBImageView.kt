/*
 * Plays SVGA animations from a local path or a remote URL inside an SVGAImageView subclass.
 * loadImage shows the configured placeholder first. It then either decodes an existing local file
 * directly, or has AudioCacheUtils download the URL to a file and decodes that file. Both paths
 * end in decodeSvgaFile, which starts playback and calls the listener on success, or shows the
 * error image on failure.
 */
package com.jalnoren.widget.image

import android.content.Context
import android.util.AttributeSet
import com.jalnoren.utils.AudioCacheUtils
import com.jalnoren.utils.BBFileUtil
import com.jalnoren.utils.UIUtil
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import java.io.File
import java.io.FileInputStream

/**
 * 支持svga加载的imageView
 */
class BBImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SVGAImageView(context, attrs, defStyle) {

    companion object {
        /**
         * Each call creates a new parser, and the cache key is built from the file path, so the
         * same path always maps to the same key.
         */
        private fun decodeSvgaFile(
            imageView: BBImageView,
            imgLoadListener: ImageLoaderListener?,
            errorResId: Int?,
            it: String
        ) {
            SVGAParser(imageView.context).decodeFromInputStream(
                FileInputStream(it),
                SVGACache.buildCacheKey(it),
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        // The item is configured, attached and started before the listener is told
                        // of success.
                        videoItem.antiAlias = true
                        imageView.setVideoItem(videoItem)
                        imageView.startAnimation()
                        imgLoadListener?.onSuccess()
                    }

                    override fun onError() {
                        // Besides null, -1 is also treated here as having no error image.
                        if (errorResId != null && errorResId != -1) {
                            imageView.setImageResource(errorResId)
                        }
                        imgLoadListener?.onError()
                    }
                }, true, null, it
            )
        }
    }

    /**
     * 加载图片，支持本地和线上
     * @param url 本地文件路径或网络链接
     */
    fun loadImage(
        url: String,
        loadConfig: ImageLoadConfig? = null,
        imgLoadListener: ImageLoaderListener? = null
    ) {
        // Read once up front, so the local path and the download path share the same error image.
        val errorResId = loadConfig?.errorResId
        // The placeholder stays visible until a decoded animation or an error image replaces it.
        loadConfig?.placeHolderResId?.let {
            setImageResource(it)
        }
        // An existing local file is decoded straight away, with no download.
        if (BBFileUtil.checkFile(url)) {
            decodeSvgaFile(this, imgLoadListener, errorResId, url)
        } else {
            // 需要从网络下载，需要缓存到本地取
            AudioCacheUtils.request(url, object : AudioCacheUtils.Listener {
                // The start of a download needs no action; only its end is handled.
                override fun onStart(filePath: String) {
                }

                override fun onSuccess(file: File) {
                    decodeSvgaFile(this@BBImageView, imgLoadListener, errorResId, file.absolutePath)
                }

                override fun onFailed(message: String) {
                    // Failure handling is posted instead of run inline, because it changes the
                    // view and notifies the listener.
                    UIUtil.postTaskSafely {
                        if (errorResId != null) {
                            setImageResource(errorResId)
                        }
                        imgLoadListener?.onError()
                    }
                }
            })
        }
    }
}
