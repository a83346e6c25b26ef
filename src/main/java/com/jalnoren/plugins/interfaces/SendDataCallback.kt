/*
 * Single-method callback the ad module invokes once exit-time statistics are sent.
 */
package com.jalnoren.plugins.interfaces

/**
 * 退出前数据发送完成回调
 */
interface SendDataCallback {
    fun onFinish()
}
