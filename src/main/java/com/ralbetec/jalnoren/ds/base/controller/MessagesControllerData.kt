/*
 * A debug entry whose rows come from getMessageMap; the subclasses in AppInfoItems build a new map
 * on each call.
 */
package com.ralbetec.jalnoren.ds.base.controller

import com.ralbetec.jalnoren.ds.base.base.DebugItem

/**
 * 展示一组 键-值 信息的条目
 */
abstract class MessagesControllerData(title: String, description: String) : DebugItem(title, description) {
    abstract fun getMessageMap(): MutableMap<String, String>
}
