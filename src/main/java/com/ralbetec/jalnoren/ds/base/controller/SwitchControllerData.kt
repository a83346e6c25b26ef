/*
 * A toggle entry whose subclasses report the current on state and apply a new state when the
 * switch changes.
 */
package com.ralbetec.jalnoren.ds.base.controller

import com.ralbetec.jalnoren.ds.base.base.DebugItem

/**
 * 开关条目
 */
abstract class SwitchControllerData(title: String, description: String) : DebugItem(title, description) {
    abstract fun isEntryVisible(): Boolean

    abstract fun setEntryVisible(show: Boolean)
}
