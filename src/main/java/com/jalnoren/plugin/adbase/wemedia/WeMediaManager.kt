/*
 * Relays the game layer's continue-or-cancel decision for a self-media ad to the handler stored in
 * listener on the shared instance. When no listener is set, send only logs the decision.
 */
package com.jalnoren.plugin.adbase.wemedia

import com.jalnoren.base.AdLogger
import com.jalnoren.bean.WeMediaData

/**
 * 游戏层对自媒体广告动作的确认（继续或取消），交给当前自媒体点击的处理方
 */
class WeMediaManager {

    /** 当前等待游戏层确认的处理方 */
    var listener: ((WeMediaData) -> Unit)? = null

    fun send(data: WeMediaData) {
        AdLogger.log("BBAd", "weMediaNext ${data.appKey} ${data.places} cancel=${data.isCancel}", "wemedia")
        listener?.invoke(data)
    }

    companion object {
        val instance = WeMediaManager()
    }
}
