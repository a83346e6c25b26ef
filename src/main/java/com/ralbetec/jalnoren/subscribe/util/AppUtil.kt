/*
 * Reads two facts about the running app through the application object from BaseHelper2: its
 * display label and whether its package name contains the homeland package prefix.
 */
package com.ralbetec.jalnoren.subscribe.util

import android.text.TextUtils
import com.ralbetec.jalnoren.base.BaseHelper2

object AppUtil {
    val appName: String
        get() {
            try {
                val packageInfo = BaseHelper2.getApplication().applicationContext.packageManager.getPackageInfo(
                    BaseHelper2.getApplication().packageName, 0)
                // labelRes is 0 when the label is not a resource, so getString throws and the
                // getter falls back to an empty string.
                val labelRes = packageInfo.applicationInfo.labelRes
                return BaseHelper2.getApplication().resources.getString(labelRes)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return ""
        }

    val isHomelandApp: Boolean
        get() {
            val packageName = BaseHelper2.getApplication().packageName
            return !TextUtils.isEmpty(packageName) && packageName.contains("com.ralbetec.jalnoren.homeland")
        }
}
