/*
 * Builds the starting contents of the GoodsImageView size cache by parsing the JSON stored under
 * the same key that putSize writes.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.android.base.util.PersistentCache

class SizeCacheLoader : () -> MutableMap<String, GoodsImageView.ImageSizeCache> {

    override fun invoke(): MutableMap<String, GoodsImageView.ImageSizeCache> {
        val cacheJson = PersistentCache.getDefault().getString("ESHOP_IMAGE_SIZE_CACHE", "")
        val token = object : TypeToken<MutableMap<String, GoodsImageView.ImageSizeCache>>() {}
        // If Gson yields null, a new empty LinkedHashMap is returned, so callers always get a
        // writable map.
        return Gson().fromJson<MutableMap<String, GoodsImageView.ImageSizeCache>>(cacheJson, token.type) ?: LinkedHashMap<String, GoodsImageView.ImageSizeCache>()
    }
}
