/*
 * Adapts a Glide GIF request to two callbacks. On success the GIF's first frame is passed to
 * onResult as a Bitmap, and on failure onFailure runs.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GifRequestListener : RequestListener<GifDrawable> {

    private val onFailure: () -> Boolean
    private val onResult: (Bitmap) -> Unit

    constructor(
        onFailure: () -> Boolean,
        onResult: (Bitmap) -> Unit
    ) {
        this.onFailure = onFailure
        this.onResult = onResult
    }

    /**
     * Returning false lets Glide still show the animated GIF in the target, while onResult only
     * receives a still frame.
     */
    override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onResult.invoke(resource.firstFrame)
        return false
    }

    /**
     * Returning true stops the target's default failure handling. The Boolean from onFailure is
     * not used.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
        onFailure.invoke()
        return true
    }
}
