/*
 * Passes each action's WeMediaData unchanged to the shared WeMediaManager.instance.
 */
package com.jalnoren.plugin.adbase

import com.jalnoren.bean.WeMediaData
import com.jalnoren.plugin.adbase.wemedia.WeMediaManager

/**
 * 广告 SDK 的自媒体回调：游戏层确认后的动作由 [WeMediaManager] 转给当前处理方
 */
class WeMediaCallback {

    /** 当前自媒体动作的数据 */
    fun onAction(data: WeMediaData) {
        WeMediaManager.instance.send(data)
    }
}
