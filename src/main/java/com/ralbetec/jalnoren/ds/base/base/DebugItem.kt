package com.ralbetec.jalnoren.ds.base.base

/**
 * 调试列表条目：标题和描述
 */
abstract class DebugItem(val title: String, val description: String) : DebugOption
