/*
 * Menu entry holding an icon resource id and a title, whose onClick does nothing unless a subclass
 * overrides it.
 */
package com.ralbetec.jalnoren.ds.data

import com.ralbetec.jalnoren.ds.base.BaseMapAdapter

/**
 * 图标菜单项：图标、文字，点击执行 onClick
 */
open class ActionMenuItem(val icon: Int, val title: String) : BaseMapAdapter.DataItem<Any> {
    open fun onClick() {
    }
}
