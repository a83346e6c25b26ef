/*
 * Tracks user inactivity on a window. injectInto swaps the window callback for a proxy whose
 * handler calls recordTouch on each touch release. recordTouch stamps the time, broadcasts
 * ACTION_TOUCH through the attached context and starts a one-second polling timer if none is
 * running. When a poll finds the idle time too long, it broadcasts ACTION_TIMEOUT and stops the
 * timer, so the next touch starts a new one. attach must supply a context before any broadcast
 * goes out; release stops the timer and drops the context.
 */
package com.ralbetec.jalnoren.eshop.page.shop.monitor

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.Window
import android.view.Window.Callback
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

class TouchMonitor {

    private var timerDisposable: Disposable? = null

    /**
     * 记录上次点击时间, 用于超时判断
     */
    private var lastTouchTime = System.currentTimeMillis()

    private var context: Context? = null

    private fun disposeTimer() {
        timerDisposable?.let {
            if (!it.isDisposed) it.dispose()
            timerDisposable = null
        }
    }

    private fun createTimerDisposable(): Disposable {
        return Observable
            .interval(1L, TimeUnit.SECONDS)
            .subscribe {
                val current = System.currentTimeMillis()
                // Integer division means the gap must reach 3000 ms: 2999 ms divides to 2 and does
                // not time out, 3000 ms divides to 3 and does.
                if ((current - lastTouchTime) / 1000 > 2) {
                    context?.sendBroadcast(Intent(ACTION_TIMEOUT))
                    EshopLogUtil.e("sendBroadcast")
                    timerDisposable?.let {
                        if (!it.isDisposed) it.dispose()
                        timerDisposable = null
                    }
                }
            }
    }

    fun release() {
        disposeTimer()
        context = null
    }

    /**
     * 刷新计时数据
     */
    fun recordTouch() {
        try {
            lastTouchTime = System.currentTimeMillis()
            context?.sendBroadcast(Intent(ACTION_TOUCH))
            // At most one timer runs, so a touch while it runs only moves lastTouchTime forward.
            if (timerDisposable == null) timerDisposable = createTimerDisposable()
            EshopLogUtil.e("update")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun attach(context: Context) {
        this.context = context
    }

    /**
     * 通过动态代理拦截窗口回调, 采集用户触摸事件
     */
    fun injectInto(window: Window) {
        EshopLogUtil.e("inject")
        val callback = window.callback
        // The current callback is captured before it is replaced, so the proxy forwards to the
        // window's own handler.
        val touchInterceptHandler = TouchInterceptHandler(callback)
        val proxy = Proxy.newProxyInstance(
            Callback::class.java.classLoader,
            arrayOf(Callback::class.java),
            touchInterceptHandler
        )
        window.callback = proxy as Callback
        // Counts the injection itself as a touch, so the idle timer starts at once.
        recordTouch()
    }

    object Holder {
        @SuppressLint("StaticFieldLeak")
        private val SINGLETON = TouchMonitor()

        val instance: TouchMonitor
            get() = SINGLETON
    }

    companion object {
        const val ACTION_TOUCH: String = "monitor_touch"
        const val ACTION_TIMEOUT: String = "monitor_timeout"

        val instance: TouchMonitor
            @JvmStatic
            get() = Holder.instance
    }
}
