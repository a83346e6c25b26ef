/*
 * Looks up the version names of registered modules through BBModuleApi.
 */
package com.ralbetec.jalnoren.ds.utils

import com.ralbetec.jalnoren.base.BBModuleApi
import com.ralbetec.jalnoren.base.IBBModule

class DsUtils {

    /**
     * 已注册模块的版本名，未注册时为 null
     */
    fun resolveVersion(moduleId: String): String? {
        // Null both when nothing is registered for the id and when the registered object is not an
        // IBBModule.
        return (BBModuleApi.getModuleInfo(moduleId) as? IBBModule<*>)?.versionName
    }

    companion object {
        /**
         * One shared instance, created when the companion object loads.
         */
        val instance = DsUtils()
    }
}
