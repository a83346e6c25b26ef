/*
 * Renders a video-type reward ad. It keeps the base view's setup, hides the title bar, and exposes
 * adMedia as the video container and llClick as the click view. startAd and pauseAd run the base
 * behaviour first, then start or pause the shared VideoHelper player keyed by placementId.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render

import android.view.View
import android.view.ViewGroup
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

class RewardVideoTypeView(bBaseAd: IBaseAd) : RewardBaseOwnView(bBaseAd) {
    override fun getClickViewList(): MutableList<View> {
        val mutableListOf: MutableList<View> = ArrayList()
        mutableListOf.add(mBinding.llClick)
        return mutableListOf
    }

    override fun getVideoLayout(): ViewGroup {
        return mBinding.adMedia
    }

    /**
     * Both pause and start convert placementId with toString, so they address the same player
     * entry.
     */
    override fun pauseAd() {
        super.pauseAd()
        VideoHelper.getDefault().pause(placementId.toString())
    }

    override fun showNative(
        param: AdParam.Native,
        iBaseNativeAdBean: AdNativeBean?,
        viewGroup: ViewGroup?,
        nativeViewListener: IBaseNativeViewListener?
    ) {
        super.showNative(param, iBaseNativeAdBean, viewGroup, nativeViewListener)
        mBinding.rlTitleBar.visibility = View.GONE
    }

    override fun startAd() {
        super.startAd()
        VideoHelper.getDefault().start(placementId.toString())
    }
}
