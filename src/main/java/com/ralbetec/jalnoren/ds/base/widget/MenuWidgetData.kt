/*
 * Debug option carrying a title and choice strings; subclasses handle a selection.
 */
package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.DebugOption

/**
 * 菜单：点击后在几个选项中选一个
 */
abstract class MenuWidgetData(val title: String, val menus: List<String>) : DebugOption {
    abstract fun onMenuSelected(index: Int, menu: String)
}
