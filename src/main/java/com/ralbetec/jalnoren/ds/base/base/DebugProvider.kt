/*
 * Receives a list of channel ids for the debug configuration; the list may be null.
 */
package com.ralbetec.jalnoren.ds.base.base

/**
 * 提供调试配置数据
 */
interface DebugProvider {
    fun updateChannelIds(ids: List<String>?)
}
