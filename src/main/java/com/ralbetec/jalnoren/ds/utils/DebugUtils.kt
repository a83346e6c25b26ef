/*
 * Reads information about an installed package from its archive on disk.
 */
package com.ralbetec.jalnoren.ds.utils

import com.ralbetec.jalnoren.base.BaseHelper2
import java.util.zip.ZipFile

object DebugUtils {

    /**
     * 安装包的编译时间（包内 classes.dex 的时间），读不到时为 null
     */
    fun getBuildTime(packageName: String): String? {
        return try {
            val appInfo = BaseHelper2.getContext().packageManager.getApplicationInfo(packageName, 0)
            ZipFile(appInfo.sourceDir).use { zip ->
                val entry = zip.getEntry("classes.dex") ?: return null
                TimeUtils2.formatTime(entry.time)
            }
        } catch (e: Exception) {
            null
        }
    }
}
