/*
 * One banner page that shows a region-specific placeholder until the goods image loads, then swaps
 * in the image. The data is applied and the load started from init, so each view serves one
 * GoodsData for its whole life. Loads that don't come from the cache are reported to
 * EshopAioManager with the URL and an outcome suffix.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.databinding.GoodsBannerItemBinding
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData
import com.ralbetec.jalnoren.utils.HandlerUtil

/**
 * One page of the top banner: the goods image over its placeholder.
 */
class GoodsBannerItemView(context: Context, private val data: GoodsData) : BaseGoodsItemView(context) {
    private val binding = GoodsBannerItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setGoodsData(data)
        loadImage()
    }

    private fun loadImage() {
        val imageUrl = data.goodsImage
        binding.goodsPlaceholder.setImageResource(
            if (ShopManager.isInternationalApp()) R.drawable.eshop_overseas_placeholder else R.drawable.eshop_inland_placeholder
        )
        binding.goodsPlaceholderBox.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the image's layout size while the placeholder shows.
        binding.goodsImage.visibility = View.INVISIBLE
        binding.goodsImage.load2(context, imageUrl, false, object : GoodsImageView.LoadListener2 {
            override fun onSuccess(bitmap: Bitmap?, isCache: Boolean) {
                if (!isCache) EshopAioManager.recordImageLoad(true, imageUrl + "_加载成功")
                // The visibility swap runs on the UI thread whatever thread the listener is called
                // on.
                HandlerUtil.runOnUiThread {
                    binding.goodsPlaceholderBox.visibility = View.GONE
                    binding.goodsImage.visibility = View.VISIBLE
                }
            }

            override fun onError(message: String, isCache: Boolean) {
                // On error the placeholder stays visible, and only the failure is recorded.
                if (!isCache) EshopAioManager.recordImageLoad(false, "${imageUrl}_$message")
            }
        })
    }

    override fun onShown() {
    }
}
