/*
 * Invocation handler behind the window-callback proxy: every call is passed on to the wrapped
 * callback, and a touch with action 1 (ACTION_UP) first refreshes the monitor's activity time.
 */
package com.ralbetec.jalnoren.eshop.page.shop.monitor

import android.view.MotionEvent
import androidx.annotation.Keep
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

@Keep
class WindowCallbackInvocation(private val callback: Any) : InvocationHandler {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        if ("dispatchTouchEvent" == method?.name && 1 == (args?.get(0) as MotionEvent).action) {
            ActivityMonitor.get().update()
        }
        // A null argument array becomes an empty one, so calls with no arguments are still
        // forwarded.
        return method?.invoke(callback, *(args ?: arrayOf()))
    }

}
