/*
 * Menu item whose click first flips isChecked and then calls onToggle with the new value.
 */
package com.ralbetec.jalnoren.ds.data

/**
 * 开关菜单项：每次点击切换 isChecked，并通知 onToggle
 */
abstract class ToggleMenuItem(icon: Int, title: String, var isChecked: Boolean) : ActionMenuItem(icon, title) {

    abstract fun onToggle(isCheck: Boolean)

    override fun onClick() {
        // Flip first, then notify, so an item that starts false passes true to onToggle on its
        // first click.
        isChecked = !isChecked
        onToggle(isChecked)
    }
}
