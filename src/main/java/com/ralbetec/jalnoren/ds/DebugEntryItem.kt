/*
 * Backs the debug-entry switch with DsSettings: the switch reads its state from there and writes
 * each change straight back.
 */
package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.ds.base.controller.SwitchControllerData
import com.ralbetec.jalnoren.ds.utils.DsSettings

/**
 * @desc：设置是否显示调试入口
 */
internal class DebugEntryItem: SwitchControllerData(
    "调试入口",
    "调试入口是否可见"
) {

    override fun isEntryVisible(): Boolean {
        return DsSettings.isEntryVisible()
    }

    override fun setEntryVisible(show:Boolean) {
        DsSettings.setEntryVisible(show)
    }

}
