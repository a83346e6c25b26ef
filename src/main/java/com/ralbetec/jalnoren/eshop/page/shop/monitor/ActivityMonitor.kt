/*
 * Process-wide singleton that detects user inactivity. inject wraps a window's callback in a proxy
 * whose touch-up events call update; update stamps the time, broadcasts MONITOR_TOUCH and starts a
 * once-per-second poll if none runs. When the poll sees more than two whole seconds since the last
 * update, it broadcasts MONITOR_TIMEOUT and stops itself, so the next update starts a fresh poll.
 * attach must supply a context before broadcasts can go out, and onDestroy stops polling and drops
 * it.
 */
package com.ralbetec.jalnoren.eshop.page.shop.monitor

import android.content.Context
import android.content.Intent
import android.view.Window
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

class ActivityMonitor {

    private var context: Context? = null

    //心跳标识
    private var disposable: Disposable? = null

    //上次操作时间，第一次认为就操作了
    private var recordTime = System.currentTimeMillis()

    companion object {
        const val MONITOR_TIMEOUT = "monitor_timeout"//超时回调
        const val MONITOR_TOUCH = "monitor_touch"//操作回调

        @JvmStatic
        fun get():ActivityMonitor{
            return Holder.holder
        }
    }

    /**
     * The holder object is initialised on first access, which creates the single instance lazily.
     */
    object Holder {
        val holder = ActivityMonitor()
    }

    fun attach(context: Context) {
        this.context = context
    }

    /**
     * 检测倒计时
     */
    private fun createDisposable(): Disposable {
        return Observable.interval(1, TimeUnit.SECONDS)
            .subscribe {
                // Integer division means 2999 ms counts as 2 and does not fire; timeout needs at
                // least 3000 ms, seen on the next one-second tick.
                if ((System.currentTimeMillis() - recordTime) / 1000 > 2) {//超过两秒没操作
                    // Does nothing while no context is attached.
                    context?.sendBroadcast(Intent(MONITOR_TIMEOUT))
                    EshopLogUtil.e("sendBroadcast")
                    disposable?.let {
                        if (!it.isDisposed) {
                            it.dispose()
                        }
                        // Clearing the field lets update create a new poll after a timeout.
                        disposable = null
                    }
                }
            }
    }

    /**
     * 重写window的内容分发截取用户操作，也就是触摸屏幕
     */
    fun inject(window: Window) {
        EshopLogUtil.e("inject")
        // The original callback is kept and handed to the proxy so every window event still
        // reaches it.
        val callback: Window.Callback = window.callback
        val invocationHandler = WindowCallbackInvocation(callback)
        val handler: Any =
            Proxy.newProxyInstance(
                Window.Callback::class.java.classLoader,
                arrayOf<Class<*>>(Window.Callback::class.java),
                invocationHandler
            )
        window.callback = handler as Window.Callback

        // Counts injection as activity, so the poll starts at once.
        update()
    }

    fun update() {
        try {
            recordTime=System.currentTimeMillis()
            context?.sendBroadcast(Intent(MONITOR_TOUCH))
            // Keeps to one running poll; repeated touches only refresh recordTime.
            if (disposable == null) {//进行轮询
                disposable = createDisposable()
            }
            EshopLogUtil.e("update")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //取消计时器
    private fun cancel() {
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            disposable = null
        }
    }

    fun onDestroy(){
        cancel()
        // Dropping the context releases it and silences later broadcasts until attach is called
        // again.
        context=null
    }

}
