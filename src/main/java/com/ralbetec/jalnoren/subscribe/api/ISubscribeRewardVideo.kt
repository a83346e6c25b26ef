package com.ralbetec.jalnoren.subscribe.api

/**
 * Reward video ad control; load state is queried before showRewordVideo is called.
 */
interface ISubscribeRewardVideo {

    /** 是否加载了 */
    fun isRewardLoad(): Boolean
    /**
     * 视频加载
     * @param result [@kotlin.ParameterName] Boolean) -> Unit
     */
    fun onRewardLoaded(result: (status: Boolean) -> Unit)

    /** 释放 */
    fun onRewardDestroy()

    /**
     * 视频是否加载成功
     * @param result [@kotlin.ParameterName] Boolean) -> Unit
     */
    fun onRewardResult(result: (status: Boolean) -> Unit)

    /**
     *  展示激励视频广告
     * @return Boolean
     */
    fun showRewordVideo(): Boolean

}
