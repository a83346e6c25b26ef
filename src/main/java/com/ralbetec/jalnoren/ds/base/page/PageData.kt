package com.ralbetec.jalnoren.ds.base.page

import com.ralbetec.jalnoren.ds.base.base.DebugOption

/**
 * 页面数据条目
 */
open class PageData(val title: String) : DebugOption
