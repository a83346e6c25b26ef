/*
 * One entry of a video list; because it is Serializable, it can travel in Intent extras and
 * Bundles.
 */
package com.jalnoren.plugin.videool.bean

import java.io.Serializable

/**
 * 视频列表中的一项
 */
class VideoOlItemBean : Serializable {
    var videoId: String? = null
    var title: String? = null

    /** 播放地址（网络、本地或 assets/ 路径） */
    var url: String? = null
}
