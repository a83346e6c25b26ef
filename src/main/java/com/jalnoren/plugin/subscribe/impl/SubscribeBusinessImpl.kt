/*
 * Provides the app-side business hooks that SubscribeManager calls. Web pages are opened on the
 * current top activity. Images are loaded through ImageLoader. Game callbacks are forwarded to
 * Analytics2. For parent verification it shows a VerifyDialog and turns the dialog's outcome into
 * a SubscribeVerifyStatus passed to the caller's callback.
 */
package com.jalnoren.plugin.subscribe.impl

import android.widget.ImageView
import com.jalnoren.activity.BaseUnifyWebViewActivity
import com.jalnoren.app.App
import com.jalnoren.managers.ImageLoader
import com.jalnoren.managers.verify.VerifyDialog
import com.jalnoren.utils.Analytics2
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.subscribe.api.ISubscribeBusiness
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVerifyStatus

/**
 * 描述：订阅业务通用实现
 */
class SubscribeBusinessImpl : ISubscribeBusiness {

    /**
     * 使用当前栈顶Activity调用上下文
     */
    override fun openVideoWebView(url: String) {
        val topActivity = App.getInstance().topActivity
        // If there is no top activity, the URL is dropped silently and no page opens.
        topActivity?.let {
            BaseUnifyWebViewActivity.startWebView(it, false, url, null, false)
        }
    }

    override fun loadImage(
        imageView: ImageView?,
        url: String?,
        config: ImageLoadConfig?,
        listener: ImageLoaderListener?
    ) {
        ImageLoader.display(imageView, url, config, listener)
    }

    override fun loadImage(imageView: ImageView?, url: String?, resId: Int) {
        ImageLoader.displayResource(imageView, url, resId)
    }

    override fun loadImage(imageView: ImageView?, url: String?, resId: Int, w: Int, h: Int) {
        // The same resId is used for both the placeholder and the error image. For example,
        // loadImage(v, url, id, 200, 100) shows image id while the picture loads or if it fails,
        // and requests a 200x100 size.
        val config = ImageLoadConfig.Builder()
            .setErrorResId(resId)
            .setPlaceHolderResId(resId)
            .setSize(ImageLoadConfig.OverrideSize(w, h))
            .build()
        ImageLoader.display(imageView, url, config, null)
    }

    override fun gameCallback(name: String?, callback: String?) {
        Analytics2.sendGameCallback(name, callback)
    }

    override fun gameCallback(name: String?, key: String?, callback: String?) {
        Analytics2.sendGameCallbackWithKey(name, key, callback)
    }

    override fun onParentVerify(result: (SubscribeVerifyStatus) -> Unit) {
        // The dialog reports exactly one of three outcomes. Success becomes SUCCESS. A fail event
        // with true becomes CANCEL. A fail event with false becomes FAIL. It is shown over the
        // activity that BaseHelper2 reports as current.
        VerifyDialog.newInstance()
            .setTitleKind(1)
            .setRequestCode(275)
            .setPlace("内购")
            .addSuccessListener { onVerifySuccess(result) }
            .addFailListener { if (it) onVerifyCancel(result, it) else onVerifyFail(result) }
            .show(BaseHelper2.getCurrentActivity())
    }

    /**
     * The flag picks the status: true reports CANCEL and false reports FAIL.
     */
    private fun onVerifyCancel(
        result: (SubscribeVerifyStatus) -> Unit,
        isCancel: Boolean
    ) {
        if (isCancel) {
            result.invoke(SubscribeVerifyStatus.CANCEL)
        } else {
            result.invoke(SubscribeVerifyStatus.FAIL)
        }
    }

    private fun onVerifyFail(
        result: (SubscribeVerifyStatus) -> Unit
    ) {
        result.invoke(SubscribeVerifyStatus.FAIL)
    }

    private fun onVerifySuccess(
        result: (SubscribeVerifyStatus) -> Unit
    ) {
        result.invoke(SubscribeVerifyStatus.SUCCESS)
    }

}
