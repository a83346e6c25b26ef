/*
 * Process-wide map from a repository's cache key to the last list stored under it. cache replaces
 * an earlier list under the same key, and get returns null for a key that was never cached.
 */
package com.jalnoren.plugin.videool.manager

import com.jalnoren.plugin.videool.bean.VideoOlItemBean

/**
 * 已加载视频列表的内存缓存
 */
class VideoCacheManager private constructor() {

    private val lists = HashMap<String, List<VideoOlItemBean>>()

    fun cache(key: String, list: List<VideoOlItemBean>) {
        lists[key] = list
    }

    fun get(key: String): List<VideoOlItemBean>? = lists[key]

    companion object {
        private val INSTANCE = VideoCacheManager()

        fun instance(): VideoCacheManager = INSTANCE
    }
}
