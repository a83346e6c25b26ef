package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.DebugOption

/**
 * 只展示文字的条目
 */
open class PlainWidgetItem(val title: String, val desc: String = "") : DebugOption
