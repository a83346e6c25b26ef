/*
 * Mutable module description whose name joins moduleId with a version only when a version is
 * present.
 */
package com.ralbetec.jalnoren.ds.data

/**
 * 模块列表中展示的模块信息
 */
class DsModuleData {
    var moduleId: String = ""
    var desc: String? = null
    var simpleName: String? = null
    var fullClassName: String? = null
    var packageName: String? = null
    var version: String? = null
    var sdkVersions: String? = null

    val name: String
        get() = if (version.isNullOrEmpty()) moduleId else "$moduleId ($version)"
}
