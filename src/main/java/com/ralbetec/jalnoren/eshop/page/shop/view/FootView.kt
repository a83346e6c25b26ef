/*
 * Footer row of the goods list, with the legal links, transaction records, the restore and
 * contact-us buttons, and an unread badge. Link taps go straight to the host callback with the
 * hosting Activity. Restore and contact go through the GoodsActionListener, which also decides,
 * once at construction, whether those two buttons show. The badge follows the host only while the
 * view is attached to a window.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.ralbetec.jalnoren.eshop.ShopCallback
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.databinding.FootViewBinding
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsActionListener
import com.ralbetec.jalnoren.eshop.page.shop.adapter.UiConfig
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsGroupData

/**
 * The list's last row: privacy policy, terms of service, transaction records, restore and
 * contact-us buttons, with the unread number of the feedback replies.
 */
class FootView(
    context: Context,
    private val config: UiConfig,
    private val action: GoodsActionListener
) : BaseGoodsGroupView(context) {
    private val binding = FootViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.privacyPolicyItem.setOnClickListener {
            // Skipped when the context isn't an Activity, such as a wrapped context, or when no
            // host callback is set.
            activity()?.let { ShopManager.getCallback()?.onPrivacyPolicy(it) }
        }
        binding.termsOfServiceItem.setOnClickListener {
            activity()?.let { ShopManager.getCallback()?.onTermsOfService(it) }
        }
        binding.transactionRecordItem.setOnClickListener {
            activity()?.let { ShopManager.getCallback()?.onTransactionRecord(it) }
        }
        binding.refreshButton.setOnClickListener { action.onRestoreRequest() }
        binding.feedbackButton.setOnClickListener { action.onContactUsClick() }
        // Visibility is read only once here, so later changes on the host side don't show until a
        // new footer is built.
        binding.refreshButton.visibility = if (action.isShowRestore()) View.VISIBLE else View.GONE
        binding.feedbackButtonBox.visibility = if (action.isShowContactUs()) View.VISIBLE else View.GONE
        // Starts at zero until the host reports a number after attach.
        binding.unreadNumber.setBadgeNumber(0)
    }

    private fun activity(): Activity? = context as? Activity

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The update is posted, so the badge changes on the view's thread whatever thread the host
        // calls from; the unregister in onDetachedFromWindow pairs with this call.
        ShopManager.getCallback()?.registerUnreadNumber { number ->
            post { binding.unreadNumber.setBadgeNumber(number) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ShopManager.getCallback()?.unregisterUnreadNumber()
    }

    /**
     * No per-group data: the footer looks the same for every group.
     */
    override fun bindData(data: GoodsGroupData) {
    }

    override fun isReady(): Boolean = true
}
