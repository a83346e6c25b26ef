/*
 * Shows one controller module as a multi-line text. The module's details are built once by
 * toModuleData and cached on the ControllerModule, so later binds reuse them. bindData always adds
 * the name, then adds the description and the SDK-version JSON on their own lines when they are
 * present.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.controller

import com.ralbetec.jalnoren.base.BBModule
import com.ralbetec.jalnoren.base.BBModuleApi
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.ds.base.controller.ControllerModule
import com.ralbetec.jalnoren.ds.core.databinding.DsAdapterControllerModuleBinding
import com.ralbetec.jalnoren.ds.data.DsModuleData
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.utils.DsUtils

class ControllerModuleViewHolder(private val binding: DsAdapterControllerModuleBinding) : BaseViewHolder(binding.root) {

    override fun bindData(data: Any?) {
        super.bindData(data)
        if (data is ControllerModule) {
            val moduleData = toModuleData(data)
            var info = moduleData.name
            if (!moduleData.desc.isNullOrEmpty()) {
                info += "\n${moduleData.desc}"
            }
            if (!moduleData.sdkVersions.isNullOrEmpty()) {
                info += "\n${moduleData.sdkVersions}"
            }
            binding.tvInfo.text = info
        }
    }

    /**
     * Builds the DsModuleData on the first request and stores it in data.moduleData. Later calls
     * return the stored object without looking up the module again.
     */
    fun toModuleData(data: ControllerModule): DsModuleData {
        val moduleData = data.moduleData
        if (moduleData == null || moduleData !is DsModuleData) {
            val dsModuleData = DsModuleData()
            dsModuleData.moduleId = data.moduleName
            // If the lookup or any getter throws, the partly filled object is still cached, with
            // at least moduleId set, so the lookup is not retried.
            try {
                val module = BBModuleApi.getModuleInfo(data.moduleName) as BBModule<*>
                dsModuleData.desc = module.desc()
                dsModuleData.simpleName = module.javaClass.simpleName
                dsModuleData.fullClassName = module.javaClass.name
                // Three known simple names map to fixed packages. For any other class the
                // ".SimpleName" suffix is removed from the full name, so "a.b.Foo" becomes "a.b".
                dsModuleData.packageName = when (dsModuleData.simpleName) {
                    "PluginPlatformSystem" -> "com.jalnoren.bbmodule.system.jni"
                    "PluginBaseService" -> "com.jalnoren.baseservice"
                    "PluginBase" -> "com.jalnoren"
                    else -> dsModuleData.fullClassName?.replace(
                        ".${dsModuleData.simpleName}",
                        ""
                    )
                }
                dsModuleData.version =
                    DsUtils.instance.resolveVersion(dsModuleData.moduleId)
                // 读取 Module 下第三方SDK的版本
                val sdkVersions = module.getSdkVersions()
                if (!sdkVersions.isNullOrEmpty()) {
                    // Stored as JSON text, and only when the map has entries, so bindData skips
                    // that line otherwise.
                    dsModuleData.sdkVersions = JsonUtil.toJson(module.getSdkVersions())
                }
            } catch (e: Exception) {

            }
            data.moduleData = dsModuleData
            return dsModuleData
        } else {
            return data.moduleData as DsModuleData
        }
    }

}
