package com.jalnoren.plugin.videool.repository

import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.model.VideoListCallback

/**
 * 视频数据来源
 */
interface VideoRepository {

    /** 缓存列表使用的键 */
    val cacheKey: String

    /** 加载视频列表 */
    suspend fun loadVideoList(): List<VideoOlItemBean>?

    /** 使用列表并通知页面 */
    fun bindList(list: List<VideoOlItemBean>?, callback: VideoListCallback)

    /**
     * 获取视频详情（播放地址）
     *
     * @param current 当前详情，第一项时为 null
     */
    suspend fun fetchVideoInfo(item: VideoOlItemBean, current: VideoOlInfoBean?): VideoOlInfoBean?
}
