/*
 * Forwards debug, warning and error messages to LogUtil under the fixed tag "SubscribeLog",
 * passing the module name and spreading the message arguments.
 */
package com.ralbetec.jalnoren.subscribe.util

import com.ralbetec.jalnoren.base.proxy.LogUtil

object SubscribeLog {
    private const val TAG = "SubscribeLog"

    fun debug(module: String?, vararg message: Any?) {
        LogUtil.d(TAG, module, *message)
    }

    fun warn(module: String?, vararg message: Any?) {
        LogUtil.w(TAG, module, *message)
    }

    fun error(module: String?, vararg message: Any?) {
        LogUtil.e(TAG, module, *message)
    }
}
