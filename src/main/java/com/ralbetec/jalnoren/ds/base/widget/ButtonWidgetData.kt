/*
 * A titled button option whose subclass defines the click action.
 */
package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.DebugOption

/**
 * 按钮
 */
abstract class ButtonWidgetData(val title: String) : DebugOption {
    abstract fun onClick()
}
