/*
 * Adapts a Glide Drawable request to two callbacks. A successful load passes the underlying Bitmap
 * to onResult, and a failed load runs onFailure.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class DrawableRequestListener : RequestListener<Drawable> {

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
     * Returning false lets Glide still set the drawable on the target after onResult has run.
     */
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onResult.invoke((resource as BitmapDrawable).bitmap)
        return false
    }

    /**
     * Returning true marks the failure as handled, so Glide skips the target's own failure
     * handling. The Boolean that onFailure returns is ignored.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        onFailure.invoke()
        return true
    }
}
