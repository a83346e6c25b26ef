/*
 * Forwards every window callback call to the wrapped callback unchanged; a dispatched touch whose
 * action is 1 (MotionEvent.ACTION_UP) is first reported to the shared TouchMonitor.
 */
package com.ralbetec.jalnoren.eshop.page.shop.monitor

import android.view.MotionEvent
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class TouchInterceptHandler(private val mCallback: Any) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
        if ("dispatchTouchEvent" == method?.name) {
            if (1 == (args?.get(0) as MotionEvent).action) {
                TouchMonitor.instance.recordTouch()
            }
        }
        // A call with no arguments is forwarded with an empty array so the spread stays valid.
        return method?.invoke(mCallback, *(args ?: arrayOfNulls<Any>(0)))
    }
}
