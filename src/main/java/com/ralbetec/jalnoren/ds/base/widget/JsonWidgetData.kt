package com.ralbetec.jalnoren.ds.base.widget

import com.ralbetec.jalnoren.ds.base.base.DebugOption

/**
 * 带标题的 JSON 数据
 */
open class JsonWidgetData(val title: String, val json: String?) : DebugOption
