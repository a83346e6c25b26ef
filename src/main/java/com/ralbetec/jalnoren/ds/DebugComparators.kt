/*
 * Comparators that sort debug lists alphabetically, ignoring case. ControllerModuleComparator
 * casts both options to ControllerModule, so it works only on lists that hold that type. The two
 * string comparators behave identically.
 */
package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.ds.base.base.DebugOption
import com.ralbetec.jalnoren.ds.base.controller.ControllerModule

/**
 * 模块列表按模块名排序
 */
internal class ControllerModuleComparator : Comparator<DebugOption> {
    /**
     * For example, "ads" sorts before "Banner", because case is ignored.
     */
    override fun compare(o1: DebugOption, o2: DebugOption): Int {
        return (o1 as ControllerModule).moduleName.compareTo((o2 as ControllerModule).moduleName, true)
    }
}

/**
 * 组件名按字母排序，不分大小写
 */
internal class ComponentNameComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int = o1.compareTo(o2, true)
}

/**
 * meta-data 的键按字母排序，不分大小写
 */
internal class MetaDataKeyComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int = o1.compareTo(o2, true)
}
