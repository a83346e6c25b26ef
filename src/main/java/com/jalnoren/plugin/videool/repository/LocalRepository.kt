/*
 * Video source backed by a JSON asset. loadVideoList parses "<assetName>.json" off the main
 * thread, bindList stores the list and hands it to the callback, and fetchVideoInfo turns an
 * entry's url into a playable address.
 */
package com.jalnoren.plugin.videool.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalnoren.app.App
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean
import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.model.VideoListCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * assets 中 json 文件描述的视频列表：[{"videoId":"","title":"","url":""}]
 *
 * @param assetName json 文件名（不含扩展名）
 * @param title     列表标题
 */
class LocalRepository(private val assetName: String?, private val title: String?) : VideoRepository {

    private var list: List<VideoOlItemBean>? = null

    override val cacheKey: String
        get() = "local_$assetName"

    override suspend fun loadVideoList(): List<VideoOlItemBean>? = withContext(Dispatchers.IO) {
        // Any failure, such as a missing asset or malformed JSON, becomes null instead of an
        // exception.
        runCatching {
            App.get().assets.open("$assetName.json").bufferedReader().use {
                Gson().fromJson<List<VideoOlItemBean>>(it, object : TypeToken<List<VideoOlItemBean>>() {}.type)
            }
        }.getOrNull()
    }

    override fun bindList(list: List<VideoOlItemBean>?, callback: VideoListCallback) {
        this.list = list
        callback.onListLoaded(list)
    }

    override suspend fun fetchVideoInfo(item: VideoOlItemBean, current: VideoOlInfoBean?): VideoOlInfoBean? {
        val url = item.url
        if (url.isNullOrEmpty()) {
            return null
        }
        // assets 路径交给播放器时使用 file:///android_asset/
        val playUrl = if (url.startsWith("assets/")) "file:///android_asset/" + url.removePrefix("assets/") else url
        return VideoOlInfoBean(item.videoId, playUrl)
    }
}
