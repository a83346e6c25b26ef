/*
 * Supplies the debug system's home screen; each createHomePage call returns a new DsLogFragment
 * that shows the log list.
 */
package com.ralbetec.jalnoren.ds

import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.ds.base.DebugPageManager
import com.ralbetec.jalnoren.ds.ui.fragment.DsLogFragment

/**
 * 调试系统主页：日志列表
 */
object DebugSystemPages : DebugPageManager.DebugPages {
    override fun createHomePage(): Fragment = DsLogFragment()
}
