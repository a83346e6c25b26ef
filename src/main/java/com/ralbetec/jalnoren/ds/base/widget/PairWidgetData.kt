package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.DebugOption

/**
 * 一对 名称-值
 */
open class PairWidgetData(val key: String, val value: String?) : DebugOption
