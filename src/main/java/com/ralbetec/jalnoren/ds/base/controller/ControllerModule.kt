/*
 * A registered module identified by moduleName, the value that ControllerModuleComparator sorts
 * on. moduleData starts out null.
 */
package com.ralbetec.jalnoren.ds.base.controller

import com.ralbetec.jalnoren.ds.base.base.DebugOption

/**
 * 已注册的一个模块；moduleData 缓存展示用的模块信息
 */
class ControllerModule(val moduleName: String) : DebugOption {
    var moduleData: Any? = null
}
