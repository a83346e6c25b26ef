package com.jalnoren.plugin.adbase

import com.jalnoren.managers.AppStateManager2
import com.jalnoren.utils.LogUtil2
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig

/**
 * 主进程广告配置请求回调：保存配置，首次请求成功后推进启动广告流程
 */
class AdsCallback(private val isFirstInit: Boolean) : BAdConfigsListener {

    override fun success(
        configs: Map<Int, BPlacementConfig>?,
        sceneConfigs: Map<String, Map<Int, BPlacementConfig>>?
    ) {
        LogUtil2.d("广告配置请求成功 isFirstInit = $isFirstInit")
        AppStateManager2.INSTANCE.put("appState", "requestAdConfig_success")
        AdManager.setConfigs(configs)
        if (isFirstInit) {
            AdManager.advanceSecondStage()
        }
    }

    override fun onSpUpdated() {
        LogUtil2.d("广告配置缓存已更新")
    }

    override fun onFail(error: AdError?) {
        LogUtil2.d("广告配置请求失败 ${error?.code}")
        AppStateManager2.INSTANCE.put("appState", "requestAdConfig_fail")
    }
}
