/*
 * Declares an ad component module with a fixed name and description, which auto-registers only
 * when BBHelper.isMainProcess() returns true.
 */
package com.jalnoren.plugin.addt

import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.ralbetec.jalnoren.base.BBHelper

/**
 * Dt广告组件
 */
class PluginAdDt(context: Context) : AppModule<Any>(context) {

    override fun getModuleName(): String = AppModuleName.AD_Dt

    override fun desc(): String = "Dt广告组件"

    override fun autoRegister() = BBHelper.isMainProcess()

    /**
     * The module itself serves as its own implementation object.
     */
    override fun getModuleImpl(): Any? = this
}
