package com.jalnoren.plugins.interfaces

/**
 * 家长中心插屏（自媒体）加载结果回调
 */
interface WeMediaCallback {

    /**
     * @param isSuccess 是否加载成功
     */
    fun onLoad(isSuccess: Boolean)
}
