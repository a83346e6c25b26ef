/*
 * Shows an error state with an icon, a hint message, an underlined retry text and an optional back
 * icon. showEmpty and showNoNet fill the icon and text for each case and make the whole layout
 * visible, and hideLayout hides it again. Click handlers for the back icon, the retry text and the
 * whole layout are supplied by the caller, and onNotchUpdate moves the back icon away from screen
 * cutouts.
 */
package com.ralbetec.jalnoren.subscribe.ui.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.api.ISubscribeErrorView
import com.ralbetec.jalnoren.subscribe.databinding.SubsLayoutErrorBinding
import com.taldavex.magina.autolayout.util.ViewLayouts

class SubscribeErrorLayout : RelativeLayout, ISubscribeErrorView {
    /**
     * Created as a property initializer, so the binding already exists when the constructor body
     * styles the retry text.
     */
    private val binding: SubsLayoutErrorBinding =
        SubsLayoutErrorBinding.inflateAttach(LayoutInflater.from(context), this, true)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Assigning flags replaces all paint flags, anti-aliasing included, so it is turned back
        // on in the next line.
        binding.retryText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.retryText.paint.isAntiAlias = true
    }

    override fun hideBackView() {
        binding.backIcon.visibility = View.GONE
    }

    override fun hideLayout() {
        this.visibility = View.GONE
    }

    override fun onNotchUpdate(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // The left and right insets become the back icon margins, and a zero inset falls back to
        // 20; for example left 0 and right 88 give 20 and 88.
        ViewLayouts.setFrameSizeMargins(
            binding.backIcon,
            0f,
            0f,
            if (left == 0) {
                20f
            } else {
                left.toFloat()
            },
            0f,
            if (right == 0) {
                20f
            } else {
                right.toFloat()
            },
            0f
        )
    }

    override fun setBackOnClick(clickListener: OnClickListener) {
        // Makes the back icon visible again, undoing an earlier hideBackView.
        binding.backIcon.visibility = View.VISIBLE
        binding.backIcon.setOnClickListener(clickListener)
    }

    override fun setOnClick(clickListener: OnClickListener) {
        this.setOnClickListener(clickListener)
    }

    override fun setOnRetry(clickListener: OnClickListener) {
        binding.retryText.setOnClickListener(clickListener)
    }

    override fun showEmpty() {
        binding.iconState.setImageResource(R.drawable.subs_ic_error)
        binding.hintText.text = resources.getString(R.string.subs_record_empty)
        binding.retryText.visibility = View.VISIBLE
        this.visibility = View.VISIBLE
    }

    override fun showNoNet() {
        binding.iconState.setImageResource(R.drawable.subs_ic_network_error)
        binding.hintText.text = resources.getString(R.string.subs_net_error)
        binding.retryText.visibility = View.VISIBLE
        this.visibility = View.VISIBLE
    }

}
