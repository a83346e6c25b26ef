/*
 * Process-wide holder for the debug configuration provider and the home page factory. Both stay
 * null until set, and the last call wins.
 */
package com.ralbetec.jalnoren.ds.base

import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.ds.base.base.DebugProvider

/**
 * 调试系统的配置数据和主页页面
 */
object DebugPageManager {
    var provider: DebugProvider? = null
    var homePages: DebugPages? = null

    fun setConfig(config: DebugProvider) {
        provider = config
    }

    fun setPages(pages: DebugPages) {
        homePages = pages
    }

    /**
     * 调试主页展示的页面
     */
    interface DebugPages {
        fun createHomePage(): Fragment
    }
}
