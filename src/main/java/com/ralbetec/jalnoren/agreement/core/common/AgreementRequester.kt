/*
 * Fetches agreement text on RxJava's io scheduler and hands it to the caller's observer. With no
 * observeOn, the observer receives the text off the main thread. load prefers the url when
 * AgreementController allows requests, and falls back to the path when the request fails or is
 * refused.
 */
package com.ralbetec.jalnoren.agreement.core.common

import com.ralbetec.jalnoren.agreement.core.bean.AgreementRequestBean
import com.ralbetec.jalnoren.base.BaseHelper2
import okhttp3.OkHttpClient
import okhttp3.Request
import rx.Observable
import rx.Observer
import rx.schedulers.Schedulers

/**
 * 请求协议内容：有地址时联网获取，否则读本地文件（file:///android_asset/ 开头为应用资源）
 */
object AgreementRequester {
    private const val ASSET_PREFIX = "file:///android_asset/"
    private val client by lazy { OkHttpClient() }

    fun request(bean: AgreementRequestBean, observer: Observer<String>) {
        Observable.fromCallable { load(bean) }
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }

    private fun load(bean: AgreementRequestBean): String {
        val url = bean.url
        if (!url.isNullOrEmpty() && AgreementController.canRequest()) {
            try {
                // A non-success response is closed and falls through to the path.
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.isSuccessful) {
                        return response.body!!.string()
                    }
                }
            } catch (e: java.io.IOException) {
                // An IOException is rethrown only when no path can replace the download; it then
                // reaches the observer's onError.
                if (bean.path == null) throw e
            }
        }
        // When no path is left, the IllegalStateException also ends in onError.
        val path = bean.path ?: throw IllegalStateException("no agreement content: $url")
        return if (path.startsWith(ASSET_PREFIX)) {
            BaseHelper2.getContext().assets.open(path.substring(ASSET_PREFIX.length))
                .bufferedReader().use { it.readText() }
        } else {
            java.io.File(path.removePrefix("file://")).readText()
        }
    }
}
