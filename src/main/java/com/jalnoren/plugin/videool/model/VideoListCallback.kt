/*
 * Turns a loaded list into playback: the first entry goes to the view model, and a null or empty
 * list sets an ErrorState on statusLiveData instead.
 */
package com.jalnoren.plugin.videool.model

import com.jalnoren.plugin.videool.bean.VideoOlItemBean
import com.jalnoren.plugin.videool.manager.PlayState

/**
 * 视频列表加载结果：播放第一项，列表为空时显示错误
 */
class VideoListCallback(private val viewModel: VideoOlFullScreenViewModel) {

    fun onListLoaded(list: List<VideoOlItemBean>?) {
        val first = list?.firstOrNull()
        if (first == null) {
            viewModel.statusLiveData.value = PlayState.ErrorState("video list is empty")
            return
        }
        viewModel.playVideoItem(first)
    }
}
