package com.ralbetec.jalnoren.subscribe.api

import android.view.View

/**
 * setOnCloseClick defaults to doing nothing, so implementers may leave it out.
 */
interface ISubscribeLoadingView {

    /** 显示加载 */
    fun showLoading()

    /** 关闭加载 */
    fun hideLoading()

    /**
     * 设置关闭点击事件
     * @param clickListener View.OnClickListener
     */
    fun setOnCloseClick(clickListener: View.OnClickListener) {}
}
