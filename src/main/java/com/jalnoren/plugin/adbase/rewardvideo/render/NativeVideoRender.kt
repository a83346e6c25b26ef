/*
 * Shows a video reward ad: the media layout hosts the video, the click layout takes clicks, and
 * the extra layout is hidden on show. The shared VideoHelper is keyed by getType2(). Playback
 * resumes when the ad is dismissed and pauses when the timer stops.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render

import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

class NativeVideoRender(private val baseAd: IBaseAd?) : RewardBaseOwnView(baseAd) {

    /**
     * 获取视频的容器布局
     */
    override fun getVideoLayout(): ViewGroup {
        return mBinding.adMedia
    }

    /**
     * 获取点击及展示view的list
     * @return list
     */
    override fun getClickViewList(): List<View> {
        val answerList = mutableListOf<View>()
        answerList.add(mBinding.clickLayout)
        return answerList
    }

    /**
     * 显示原生广告
     */
    override fun showNative(param: AdParam.Native?, adNativeBean: AdNativeBean?, container: ViewGroup?, nativeViewCallback: IBaseNativeViewListener?) {
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        mBinding.extraLayout.visibility = View.GONE
    }

    override fun onDismissed() {
        super.onDismissed()
        // Uses the same key string as stopTimer, so the pause and the resume target the same
        // entry.
        VideoHelper.getDefault().start("${getType2()}")
    }

    /**
     * 停止倒计时并暂停视频
     */
    override fun stopTimer() {
        super.stopTimer()
        VideoHelper.getDefault().pause("${getType2()}")
    }

}
