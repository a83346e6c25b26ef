package com.jalnoren.plugin.videool.bean

/**
 * 视频详情
 */
class VideoOlInfoBean(
    val videoId: String?,
    /** 播放地址 */
    val url: String?
)
