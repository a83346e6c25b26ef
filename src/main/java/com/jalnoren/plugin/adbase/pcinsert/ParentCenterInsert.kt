/*
 * Loads and shows one native ad for the parent center page and keeps the latest result. load
 * checks AdManager's rule for the placement and reuses a single BNative created on first use. It
 * stores the ad info that comes back, which show then renders, while close and the listener's
 * onClose drop it. Pause and resume only pause or restart this placement's audio through
 * AudioHelper.
 */
package com.jalnoren.plugin.adbase.pcinsert

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugins.interfaces.WeMediaCallback
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BNative
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener
import com.ralbetec.jalnoren.base.BaseHelper2

/**
 * 家长中心插屏（广告位 16）：原生广告，展示在家长中心页面中
 */
object ParentCenterInsert {

    private const val PLACEMENT_ID = 16

    private var native: BNative? = null

    private var adInfo: BAdInfo? = null

    /** 加载广告，结果通过 callback 返回 */
    fun load(callback: WeMediaCallback?) {
        val context = BaseHelper2.getContext()
        // A blocked placement answers false right away and leaves any earlier ad info in place.
        if (!AdManager.canShowAd(PLACEMENT_ID)) {
            callback?.onLoad(false)
            return
        }
        // Cleared before loading, so show cannot display an old ad while the new request is
        // running.
        adInfo = null
        val ad = native ?: BNative().also {
            it.setParam(AdParam.Native())
            it.setAdPlacementId(PLACEMENT_ID)
            native = it
        }
        // The listener is replaced on every load, so only the callback from the most recent call
        // hears the result.
        ad.setListener(object : BNativeListener {
            override fun onLoad(info: BAdInfo?) {
                adInfo = info
                // Success means the info carries at least one native ad; a null or empty list
                // reports false, although the info is still stored.
                callback?.onLoad(info?.adNativeList?.isNotEmpty() == true)
            }

            override fun onFail(error: AdError?) {
                callback?.onLoad(false)
            }

            override fun onShow(info: BAdInfo?) {
            }

            override fun onClick(info: BAdInfo?) {
            }

            override fun onClose(info: BAdInfo?) {
                adInfo = null
            }
        })
        ad.load(context)
    }

    /** 在家长中心页面中展示已加载的广告 */
    fun show(rootView: ViewGroup?) {
        // Shows nothing until a load has delivered a native ad, and only when the container's
        // context is an Activity.
        val bean = adInfo?.adNativeList?.firstOrNull() ?: return
        val activity = rootView?.context as? Activity ?: return
        native?.show(activity, rootView, bean)
    }

    fun close(context: Context?) {
        // When no context is given, the app context from BaseHelper2 is used.
        native?.close(context ?: BaseHelper2.getContext())
        adInfo = null
    }

    fun onResume(activity: Activity?) {
        AudioHelper.getDefault().start(PLACEMENT_ID.toString())
    }

    fun onPause(activity: Activity?) {
        AudioHelper.getDefault().pause(PLACEMENT_ID.toString())
    }
}
