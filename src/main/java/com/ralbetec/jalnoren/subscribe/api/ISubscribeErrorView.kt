package com.ralbetec.jalnoren.subscribe.api

import android.view.View

/**
 * Optional custom error page; ISubscribeUi.bindErrorView returns it or null.
 */
interface ISubscribeErrorView {
    /**
     * 显示加载错误
     */
    fun showEmpty()

    /**
     * 显示无网络
     */
    fun showNoNet()

    /**
     * 点击整个页面
     * @param clickListener View.OnClickListener
     */
    fun setOnClick(clickListener: View.OnClickListener)

    /**
     * 重试
     * @param clickListener View.OnClickListener
     */
    fun setOnRetry(clickListener: View.OnClickListener)

    /**
     * 返回点击
     * @param clickListener View.OnClickListener
     */
    fun setBackOnClick(clickListener: View.OnClickListener)

    /**
     * 隐藏返回
     */
    fun hideBackView()

    /**
     * 隐藏页面
     */
    fun hideLayout()

    /**
     * 处理刘海屏
     * @param left Int 左边距
     * @param top Int 上边距
     * @param right Int 右边距
     * @param bottom Int 下边距
     * @receiver ISubscribeErrorView
     */
    fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int)
}
