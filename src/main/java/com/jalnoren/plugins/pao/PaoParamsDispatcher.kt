/*
 * Parses the game's JSON into VideoData and starts FullScreenVideoActivity from the current
 * Activity. Without an Activity, or when parsing yields null, it returns without playing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel.VideoData
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.base.proxy.JsonUtil

/**
 * 游戏给出的视频参数（VideoData 的 json）：解析后在当前页面全屏播放，解析不出时不播放
 */
object PaoParamsDispatcher {

    fun sendParams(params: String) {
        val activity = BaseHelper2.getCurrentActivity() ?: return
        val data = JsonUtil.fromJson(params, VideoData::class.java) ?: return
        FullScreenVideoActivity.launch(activity, data)
    }
}
