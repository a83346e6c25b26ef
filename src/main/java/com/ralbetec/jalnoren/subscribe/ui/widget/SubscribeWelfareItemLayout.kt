/*
 * Displays one welfare item as an icon with stroked text beneath or over it. Every constructor
 * calls init, which inflates the layout into this frame and turns off child clipping. updateView
 * then chooses between a local drawable and a remote image, applies the tip text and colors from
 * SubscribeUiHelper, and sizes the icon.
 */
package com.ralbetec.jalnoren.subscribe.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.databinding.SubsLayoutItemWelfareBinding
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeUiHelper
import com.taldavex.magina.autolayout.util.ViewLayouts
import com.taldavex.magina.autolayout.widget.AutoFrameLayout

class SubscribeWelfareItemLayout : AutoFrameLayout {
    /**
     * lateinit because it is set in init, which each constructor has to call before updateView can
     * be used.
     */
    private lateinit var binding: SubsLayoutItemWelfareBinding

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        binding =
            SubsLayoutItemWelfareBinding.inflateAttach(LayoutInflater.from(context), this, true)
        // Lets children, such as the stroked text, draw outside this layout's bounds and padding.
        clipChildren = false
        clipToPadding = false
    }

    fun updateView(
        defaultImg: Int?,
        imgUrl: String?,
        tip: String?,
        imageSize: Float
    ) {
        // With no URL and no default drawable, the icon is left as it was, so a reused view keeps
        // its previous image.
        if (imgUrl == null) {
            if (defaultImg != null) {
                binding.welfareIcon.setImageResource(defaultImg)
            }
        } else {
            // The last argument is the drawable passed as a fallback for the remote image.
            SubscribeBusinessHelper.loadImage(
                binding.welfareIcon,
                imgUrl,
                R.drawable.subs_ic_title_header_subtitle_default
            )
        }
        binding.welfareText.apply {
            text = tip
            setTextColor(SubscribeUiHelper.contentTextColor)
            setStrokeColor(SubscribeUiHelper.welfareTextStrokeColor)
        }
        //图标大小设置
        ViewLayouts.setRelativeSize(
            binding.welfareIcon,
            imageSize, imageSize
        )
    }
}
