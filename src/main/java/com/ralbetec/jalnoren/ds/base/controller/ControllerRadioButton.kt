/*
 * A single-choice debug control whose options are kept in an insertion-ordered map. selectedIndex
 * starts at -1, meaning nothing is selected, and onItemSelected stores the chosen position.
 * Subclasses can extend onItemSelected to act on the chosen key and value.
 */
package com.ralbetec.jalnoren.ds.base.controller

import com.ralbetec.jalnoren.ds.base.base.DebugOption

/**
 * 单选项：radioDatas 为 选项 -> 描述，selectedIndex 为选中的位置
 */
abstract class ControllerRadioButton(val title: String, val description: String) : DebugOption {
    var radioDatas: MutableMap<String, String> = linkedMapOf()
    var selectedIndex = -1
    var unfold = false

    /**
     * 重新读取选项
     */
    open fun refresh() {
    }

    open fun onItemSelected(position: Int, key: String, value: String) {
        selectedIndex = position
    }
}
