/*
 * Saves configs and their cached placements into AdManager like AdsCallback, but writes no state
 * entries and advances no stage; a failure is only logged, with the code shown as "null" when the
 * error is null.
 */
package com.jalnoren.plugin.adbase

import com.jalnoren.utils.LogUtil2
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig

/**
 * 非主进程广告配置请求回调：只保存配置
 */
class RequestAdsCallback : BAdConfigsListener {

    override fun success(
        configs: Map<Int, BPlacementConfig>?,
        sceneConfigs: Map<String, Map<Int, BPlacementConfig>>?
    ) {
        AdManager.setConfigs(configs)
        AdManager.setPlacements(placementsOf(configs))
    }

    override fun onSpUpdated() {
    }

    override fun onFail(error: AdError?) {
        LogUtil2.d("「广告配置请求」失败 ${error?.code}")
    }
}
