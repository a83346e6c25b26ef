/*
 * An ImageView that loads product images with Glide in two stages. load2 first asks Glide for a
 * cached copy only, and only on a miss starts a real load. On that miss with useCache set,
 * loadBitmap decodes the image off-screen to learn its size, may persist the size in the SizeCache
 * companion, and then hands off to loadDrawable, which displays the image. One loading flag,
 * shared by all three methods, rejects overlapping requests, and each stage clears it before the
 * next begins.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.ralbetec.android.base.util.PersistentCache
import com.bumptech.glide.Glide

class GoodsImageView : AppCompatImageView {

    /**
     * True while a request from this view is in flight. Every entry point returns early when it is
     * set, so a call made during a load is dropped, not queued.
     */
    private var loading = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 是否激活
     */
    private fun isActive(context: Context?): Boolean {
        // Returns false for a null context, or for an Activity that is destroyed or finishing. Any
        // other context, such as an application context, counts as active.
        if (context == null) return false
        when (context) {
            is Activity -> {
                if (context.isDestroyed || context.isFinishing) {
                    return false
                }
            }
            is FragmentActivity -> {
                if (context.isDestroyed || context.isFinishing) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 先加载位图以记录尺寸，再加载显示
     */
    private fun loadBitmap(
        context: Context,
        url: String,
        listener: LoadListener2
    ) {
        if (!isActive(context) || loading) return
        loading = true
        // skipMemoryCache keeps this measuring decode out of the memory cache. submit() runs it
        // without a view target, so nothing is displayed at this stage.
        Glide.with(context).asBitmap().load(url).skipMemoryCache(true).listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean
            ): Boolean {
                loading = false
                listener.onError(e.toString(), false)
                return true
            }

            override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // The flag is cleared before posting so that the guard in loadDrawable lets the
                // display load through.
                loading = false
                // The size check, cache write and next Glide request run on the view's message
                // queue. For example, an 800x600 result that shouldCacheSize accepts is stored as
                // ImageSizeCache(800, 600) under the URL.
                post {
                    if (listener.shouldCacheSize(resource.width, resource.height)) {
                        SizeCache.putSize(url, ImageSizeCache(resource.width, resource.height))
                    }
                    loadDrawable(context, url, listener)
                }
                return true
            }
        }).submit()
    }

    /**
     * 加载图片到当前视图
     */
    private fun loadDrawable(
        context: Context,
        resource: String,
        listener: LoadListener2
    ) {
        if (!isActive(context) || loading) return
        loading = true
        // Clearing first cancels any earlier request bound to this view, so its result cannot
        // overwrite the new image.
        Glide.with(context).clear(this)

        // A URL ending in .gif loads as a GIF and reports its first frame. Anything else uses the
        // default Drawable load. Both branches return false so Glide still sets the image on this
        // view, and both report isCache as false.
        if (resource.endsWith(".gif")) {
            Glide.with(context).asGif().load(resource).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).fitCenter().listener(object : RequestListener<GifDrawable> {
                override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    loading = false
                    listener.onSuccess(resource.firstFrame, false)
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                    loading = false
                    listener.onError(e.toString(), false)
                    return false
                }
            }).into(this)
        } else {
            Glide.with(context).load(resource).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).fitCenter().listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    loading = false
                    listener.onSuccess((resource as BitmapDrawable).bitmap, false)
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    loading = false
                    listener.onError(e.toString(), false)
                    return false
                }

            }).into(this)
        }
    }

    /**
     * 下载图片
     */
    fun load2(context: Context, resource: String, useCache: Boolean, listener: LoadListener2) {
        if (!isActive(context) || loading) return
        loading = true
        // With useCache set, a size stored by an earlier load is passed to the listener through
        // shouldCacheSize before any image arrives. The returned Boolean is ignored here.
        if (useCache) {
            SizeCache.getSize(resource)?.apply {
                listener.shouldCacheSize(width, height)
            }
        }

        // Runs when the cache-only request fails. It clears the flag, tells the listener a load is
        // starting, and posts either loadBitmap (measure first) or loadDrawable. Its value is the
        // Boolean from post, which fits the onFailure type.
        val doAfterDiskCacheMiss = {
            loading = false
            listener.onLoadStart()
            post {
                if (useCache) {
                    loadBitmap(context, resource, listener)
                } else {
                    loadDrawable(context, resource, listener)
                }
            }
        }
        val doOnResourceReady: (Bitmap?) -> Unit = { bitmap ->
            loading = false
            listener.onSuccess(bitmap, true)
            Unit
        }

        // onlyRetrieveFromCache makes Glide fail instead of fetching when the image is not cached,
        // which sends control to doAfterDiskCacheMiss.
        if (resource.endsWith(".gif")) {
            Glide.with(context).asGif().load(resource)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).onlyRetrieveFromCache(true).fitCenter()
                .listener(GifRequestListener(
                    onFailure = doAfterDiskCacheMiss,
                    onResult = doOnResourceReady,
                ))
                .into(this)
        } else {
            Glide.with(context).load(resource)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).onlyRetrieveFromCache(true).fitCenter()
                .listener(DrawableRequestListener(
                    onFailure = doAfterDiskCacheMiss,
                    onResult = doOnResourceReady,
                ))
                .into(this)
        }
    }

    /**
     * Pixel width and height of a decoded image, stored per URL and serialized to JSON by Gson.
     */
    data class ImageSizeCache(val width: Int, val height: Int) {
    }

    /**
     * Map from image URL to size, loaded once from PersistentCache by SizeCacheLoader on first
     * access.
     */
    companion object SizeCache {
        private val sizeCacheLazy: MutableMap<String, ImageSizeCache> by lazy(SizeCacheLoader())

        private fun getCache(): MutableMap<String, ImageSizeCache> = sizeCacheLazy

        fun getSize(url: String): ImageSizeCache? = getCache()[url]

        /**
         * Each put rewrites the whole map as one JSON string under a single key. A repeated URL
         * replaces its entry.
         */
        fun putSize(url: String, size: ImageSizeCache) {
            getCache()[url] = size
            val cacheJson = Gson().toJson(getCache())
            PersistentCache.getDefault().putString("ESHOP_IMAGE_SIZE_CACHE", cacheJson)
        }
    }

    /**
     * Callbacks for load2. shouldCacheSize receives stored sizes from load2 and decoded sizes from
     * loadBitmap, and only a true result from loadBitmap's call persists the size, while the
     * default false stores nothing. isCache is true only for results from the cache-only request.
     */
    interface LoadListener2 {
        fun shouldCacheSize(width: Int, height: Int): Boolean { return false }
        fun onLoadStart() {}
        fun onSuccess(bitmap: Bitmap?, isCache: Boolean)
        fun onError(message: String, isCache: Boolean)
    }
}
