package com.ralbetec.jalnoren.subscribe.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.bean.SubscribeBannerBean
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeSoundHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeUiHelper
import com.ralbetec.jalnoren.subscribe.ui.widget.NinePatchView
import com.ralbetec.jalnoren.subscribe.util.CommonUtil2
import com.ralbetec.jalnoren.utils.NetUtil
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout

/**
 * Backs an endless banner carousel. It reports Int.MAX_VALUE items and folds every display
 * position back onto the real data with a modulo, so binding, view types, item lookup and clicks
 * all see a data index. Sizes and the optional frame drawable are read once from SubscribeUiHelper
 * at construction. Whether that drawable exists decides between two styles: a nine-patch frame
 * around an unrounded image, or a rounded card with a stroke. Clicking a video banner opens its
 * video, or plays a no-network sound when offline.
 */
class SubscribeBannerAdapter(data: List<SubscribeBannerBean>) :
    BaseQuickAdapter<SubscribeBannerBean, BaseViewHolder>(R.layout.subs_layout_item_banner, data),
    BaseQuickAdapter.OnItemClickListener {

    private val defaultWidth: Float
    private val defaultBannerDrawable: Drawable?
    private val frameDrawable: Drawable?
    private val framedWidth: Float
    /**
     * Filled from SubscribeUiHelper.verticalSpacing, while verticalInset comes from
     * horizontalSpacing. In convert verticalInset widens the frame and horizontalInset heightens
     * it.
     */
    private val horizontalInset: Float
    private val verticalInset: Float
    private val hasFrame: Boolean

    // 无限轮播：将展示位置映射回数据位置
    private fun toDataPosition(position: Int): Int {
        // With 3 items, position 7 maps to 7 % 3 = 1. Positions below the size are returned
        // unchanged, and with no items any position passes through as is.
        val originalItems = this.getData()
        return if (position >= originalItems.size && originalItems.size != 0) {
            position % originalItems.size
        } else {
            position
        }
    }

    /**
     * Sizes and styles one banner cell, then chooses which image source to show.
     */
    override fun convert(helper: BaseViewHolder, item: SubscribeBannerBean) {
        val baseWidth = if (this.hasFrame) this.framedWidth else this.defaultWidth
        val itemHeight = computeItemHeight(item, baseWidth)
        val itemView = helper.itemView
        val frameView = helper.getView<NinePatchView>(R.id.iv_frame)
        val bannerLayout =
            helper.getView<AutoRelativeLayout>(R.id.rl_banner)
        val imageView = helper.getView<AutoRoundImageView>(R.id.iv)
        val defaultImageView =
            helper.getView<AutoRoundImageView>(R.id.iv_default)
        val videoIcon = helper.getView<ImageView>(R.id.iv_video)
        // The frame is the content size plus an inset on each side. For example, a width of 600
        // with verticalInset 20 gives a frame width of 640.
        if (this.hasFrame) {
            ViewLayouts.setFrameSize(
                frameView,
                baseWidth + this.verticalInset * 2.0f,
                itemHeight + this.horizontalInset * 2.0f
            )
            // hasFrame is true only when frameDrawable is non-null, so this block always runs here
            // and is the only place the frame is made visible.
            this.frameDrawable?.let {
                frameView.visibility = View.VISIBLE
                frameView.setStretchImg(it)
            }
            bannerLayout.setPadding(0, 0, 0, 0)
            ViewLayouts.setZeroMargins(bannerLayout, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
        } else {
            // Unframed cells get a solid fill, a stroke of 6 and a corner radius of 40 drawn on
            // the banner layout.
            ShapeBuilder.create().solidColor(R.color.subs_black3).stroke(
                6 * 1.0f,
                R.color.common_white80
            ).cornerRadius(40 * 1.0f).applyTo(bannerLayout)
        }

        // Corners are rounded only when no frame surrounds the image.
        imageView.setRound(if (this.hasFrame) 0.0f else ViewLayouts.toPixelsKeyed(40.0f))
        ViewLayouts.setFrameSize(imageView, baseWidth, itemHeight)
        // 首先检查是否存在imageUrl，如果存在则加载imageUrl
        val imageUrl = item.imageUrl
        val defaultImage = item.defaultImage
        // imageUrl wins over defaultImage. When both are missing, INVISIBLE keeps the image's
        // space in the layout instead of collapsing it.
        if (imageUrl != null) {
            imageView.visibility = View.VISIBLE
            SubscribeBusinessHelper.loadImageWithConfig(imageView, imageUrl)
        } else if (defaultImage != null) {
            // 如果imageUrl为空，则检查是否存在defaultImage并立即加载
            imageView.visibility = View.VISIBLE
            Glide.with(BaseHelper2.getContext())
                .load(defaultImage)
                .into(imageView)
        } else {
            // 如果两个都不存在，则隐藏imageView
            imageView.visibility = View.INVISIBLE
        }
        // The placeholder is half the base width and keeps the aspect ratio of the default
        // drawable. For example, base 600 gives width 300, and a 200x100 drawable gives height
        // 300*100/200 = 150. A missing drawable falls back to a 1:1 ratio.
        val defaultImageWidth = baseWidth / 2.0f
        val defaultImageHeight =
            (defaultImageWidth * (this.defaultBannerDrawable?.intrinsicHeight ?: 1)) / (this.defaultBannerDrawable?.intrinsicWidth
                ?: 1)
        ViewLayouts.setFrameSize(
            defaultImageView,
            defaultImageWidth,
            defaultImageHeight
        )
        videoIcon.visibility = if (item.isVideoType) View.VISIBLE else View.GONE
    }

    init {
        // frameIcon is used as a drawable resource id; when it is null, no frame drawable is
        // created.
        val number: Number?
        this.setEnableLoadMore(false)
        this.setLoadMoreView(null)
        this.setOnItemClickListener(this)
        number = SubscribeUiHelper.frameIcon
        this.frameDrawable = number?.let {
            ContextCompat.getDrawable(
                BaseHelper2.getApplication(),
                it.toInt()
            )
        }
        this.defaultWidth = SubscribeUiHelper.bannerWidth
        this.framedWidth = SubscribeUiHelper.contentWidth
        this.horizontalInset = SubscribeUiHelper.verticalSpacing
        this.verticalInset = SubscribeUiHelper.horizontalSpacing
        this.defaultBannerDrawable =
            ContextCompat.getDrawable(
                BaseHelper2.getApplication().applicationContext,
                R.drawable.subs_ic_banner_default_google
            )
        // Derived from the resolved drawable, so a frameIcon that resolves to null also selects
        // the unframed style.
        this.hasFrame = this.frameDrawable != null
    }

    companion object {
        /**
         * Keeps the bean's aspect ratio at the given width. For example, 750x300 at base 600 gives
         * 300*600/750 = 240. A null or zero width or height falls back to half the base width.
         */
        private fun computeItemHeight(bean: SubscribeBannerBean, baseWidth: Float): Float {
            val height =
                if (bean.height != null && bean.height != 0 && bean.width != null && bean.width != 0) {
                    ((bean.height ?: 1).toFloat() * baseWidth) / (bean.width ?: 1).toFloat()
                } else {
                    baseWidth / 2.0f
                }
            return height
        }
    }

    override fun getItemCount(): Int {
        // Makes the list effectively endless, so every position below is mapped through
        // toDataPosition.
        return Int.MAX_VALUE
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is taken from the data position, not the display position.
        return super.getItemViewType(toDataPosition(position))
    }

    override fun getItem(position: Int): SubscribeBannerBean? {
        // Click handling and any other lookup by display position resolve to the real item through
        // this mapping.
        return super.getItem(toDataPosition(position))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // A click is handled only while CommonUtil2.isCommonDoneOnce() returns false.
        if (!CommonUtil2.isCommonDoneOnce()) {
            val bannerBean = getItem(position)
            bannerBean?.let { item ->
                if (item.isVideoType) {
                    item.videoUrl?.let {
                        if (!NetUtil.isNetActive()) {
                            SubscribeSoundHelper.playNoNetSound()
                        } else {
                            SubscribeBusinessHelper.openVideo(it)
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        positions: Int
    ) {
        // Binds straight from mData with the mapped index instead of going through the base class
        // binding, so convert always receives a real data item.
        var position = positions
        position = toDataPosition(position)
        convert(holder, mData[position])
    }
}
