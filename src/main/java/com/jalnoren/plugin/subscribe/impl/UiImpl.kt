/*
 * Supplies the default UI for the subscription screens. It builds a banner model from five bundled
 * drawables. It also places a full-size loading overlay into a container. The overlay is hidden
 * behind the ISubscribeLoadingView interface, so callers can only show or hide it.
 */
package com.jalnoren.plugin.subscribe.impl

import android.view.View
import android.view.ViewGroup
import com.jalnoren.plugin.subscribe.R
import com.jalnoren.utils.DeviceUtil
import com.jalnoren.widgets.loading.BBLoadingLayout
import com.ralbetec.jalnoren.subscribe.api.ISubscribeLoadingView
import com.ralbetec.jalnoren.subscribe.api.ISubscribeUi
import com.ralbetec.jalnoren.subscribe.bean.SubscribeBannerBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeBannerUiBean

/**
 * 描述：UI通用实现
 */
class UiImpl : ISubscribeUi {

    /**
     * A new list is built on every call, with five entries in drawable order 1 through 5. Each
     * entry has only its default image set.
     */
    override fun banner(): SubscribeBannerUiBean {
        val defaultBanner = mutableListOf(
            SubscribeBannerBean().apply {
                defaultImage = DeviceUtil.getDrawableById(R.drawable.subs_ic_banner_1)
            },
            SubscribeBannerBean().apply {
                defaultImage = DeviceUtil.getDrawableById(R.drawable.subs_ic_banner_2)
            },
            SubscribeBannerBean().apply {
                defaultImage = DeviceUtil.getDrawableById(R.drawable.subs_ic_banner_3)
            },
            SubscribeBannerBean().apply {
                defaultImage = DeviceUtil.getDrawableById(R.drawable.subs_ic_banner_4)
            },
            SubscribeBannerBean().apply {
                defaultImage = DeviceUtil.getDrawableById(R.drawable.subs_ic_banner_5)
            },
        )
        // Only defaultBanner is filled in. Any other fields keep the bean's own defaults.
        return SubscribeBannerUiBean().apply {
            this.defaultBanner = defaultBanner
        }
    }

    /**
     * The overlay is appended as the container's last child, so it is drawn above the existing
     * children. Setting a click listener makes it clickable, so taps on the overlay are consumed
     * and do not reach the views underneath.
     */
    override fun bindLoadingView(viewGroup: ViewGroup): ISubscribeLoadingView {
        // 创建自定字的 LoadingLayout
        val view = BBLoadingLayout(viewGroup.context).apply {
            // 监听遮罩点击
            setOnClickListener { view -> onLoadingClick(view) }
            // 添加到订阅弹窗的主容器中
            viewGroup.addView(
                this, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        return WrapLoadingView(view)
    }

    private fun onLoadingClick(view: View) {
        // 弹窗遮罩点击
    }

    /**
     * This wrapper passes show and hide calls straight to the BBLoadingLayout, so callers never
     * hold the layout itself.
     */
    private class WrapLoadingView(private val view: BBLoadingLayout) : ISubscribeLoadingView {
        override fun showLoading() {
            view.showLoading()
        }

        override fun hideLoading() {
            view.hideLoading()
        }

    }

}
