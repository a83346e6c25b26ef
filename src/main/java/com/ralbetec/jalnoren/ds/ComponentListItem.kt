/*
 * Supplies the component-list entry with module names from BBModuleApi, sorted by
 * ComponentNameComparator when two or more exist.
 */
package com.ralbetec.jalnoren.ds

import com.ralbetec.jalnoren.base.BBModuleApi
import com.ralbetec.jalnoren.ds.base.controller.MessagesControllerData

/**
 * @desc：组件列表条目，展示应用组件名称列表
 */
internal class ComponentListItem: MessagesControllerData(
    "组件列表",
    "应用的组件列表"
) {

    override fun getMessageMap(): MutableMap<String, String> {
        val maps = mutableMapOf<String, String>()
        val components = BBModuleApi.listModules()
        if (components.size > 1) {
            components.sortWith(ComponentNameComparator())
        }
        // Names become keys with empty values, so a duplicate name collapses into a single entry.
        for (name in components) {
            maps[name] = ""
        }
        return maps
    }

}
