package com.ralbetec.jalnoren.subscribe.api

import android.widget.ImageView
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVerifyStatus

/**
 * Host-side services the subscribe module calls into for web, image, game and parent-verify needs.
 */
interface ISubscribeBusiness {

    /**
     * 打开指定的URL
     */
    fun openVideoWebView(url: String)

    /**
     * 提供图片加载
     * @param imageView ImageView
     * @param url String?
     * @param resId Int   占位图及加载失败默认图
     */
    fun loadImage(imageView: ImageView?, url: String?, resId: Int)

    /**
     * 提供图片加载
     * @param imageView ImageView
     * @param url String?
     * @param resId Int   占位图及加载失败默认图
     * @param w Int 宽
     * @param h Int 高
     */
    fun loadImage(imageView: ImageView?, url: String?, resId: Int, w: Int, h: Int)

    /**
     * 提供图片加载
     * @param imageView ImageView
     * @param url String?
     * @param config ImageLoadConfig? 图片加载配置
     * @param listener ImageLoaderListener? 加载监听器
     */
    fun loadImage(
        imageView: ImageView?,
        url: String?,
        config: ImageLoadConfig? = null,
        listener: ImageLoaderListener? = null
    )

    /**
     * 通知前端，游戏回调
     * @param name String?
     * @param callback String?
     */
    fun gameCallback(name: String?, callback: String?)

    /**
     * 通知前端，游戏回调
     * @param name String?
     * @param key String?
     * @param callback String?
     */
    fun gameCallback(name: String?, key: String?, callback: String?)

    /**
     * 家长验证
     * @param result [@kotlin.ParameterName] SubscribeVerifyStatus) -> Unit
     */
    fun onParentVerify(result: (status: SubscribeVerifyStatus) -> Unit)
}
