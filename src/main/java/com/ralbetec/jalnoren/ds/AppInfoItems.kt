/*
 * Debug-screen entries that each build an ordered key-value map of runtime facts on every
 * getMessageMap call. All of them read the application context from DebugSystemConfig. The app,
 * activity and permission items query the PackageManager for this app's own package. The device
 * and process items read Build, the display metrics, the process id and BaseHelper2. The maps are
 * LinkedHashMaps, so rows keep their insertion order. A failed package lookup leaves only the rows
 * added before it.
 */
package com.ralbetec.jalnoren.ds

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.ds.base.controller.MessagesControllerData

/**
 * @desc：应用配置信息：包名、版本、调试模式、渠道、分支、发版时间
 */
internal class AppInfoItem(title: String) : MessagesControllerData(title, "应用的配置信息") {

    /**
     * The package name row is added before the lookup, so it appears even when getPackageInfo
     * fails.
     */
    override fun getMessageMap(): MutableMap<String, String> {
        val context = DebugSystemConfig.appContext
        val maps = linkedMapOf<String, String>()
        maps["包名"] = context.packageName
        try {
            val info: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // The string templates turn a null versionName into the text "null" instead of
            // failing.
            maps["版本名"] = "${info.versionName}"
            maps["版本号"] = "${info.versionCode}"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        maps["调试模式"] = "${BaseHelper2.isDebugMode()}"
        // The safe call yields "null" when the app has no meta-data bundle or no UMENG_CHANNEL
        // key.
        maps["渠道"] = "${DebugSystemConfig.getMetaData()?.getString("UMENG_CHANNEL")}"
        return maps
    }
}

/**
 * @desc：设备详细信息
 */
internal class DeviceInfoItem(title: String) : MessagesControllerData(title, "设备的型号、系统和屏幕") {

    override fun getMessageMap(): MutableMap<String, String> {
        val metrics = DebugSystemConfig.appContext.resources.displayMetrics
        val maps = linkedMapOf<String, String>()
        maps["厂商"] = Build.MANUFACTURER
        maps["型号"] = Build.MODEL
        maps["系统版本"] = "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
        // For example, a 1080 by 2340 pixel display at density 2.75 reads "1080x2340 density
        // 2.75".
        maps["屏幕"] = "${metrics.widthPixels}x${metrics.heightPixels} density ${metrics.density}"
        return maps
    }
}

/**
 * @desc：当前进程
 */
internal class ProcessItem : MessagesControllerData("进程信息", "当前进程名和进程号") {

    override fun getMessageMap(): MutableMap<String, String> {
        val maps = linkedMapOf<String, String>()
        maps["进程名"] = "${BaseHelper2.getProcessName()}"
        maps["进程号"] = "${Process.myPid()}"
        maps["启动进程"] = "${BaseHelper2.isLaunchProcess()}"
        return maps
    }
}

/**
 * @desc：清单中声明的页面
 */
internal class ActivityItem : MessagesControllerData("页面列表", "清单文件中声明的Activity") {

    override fun getMessageMap(): MutableMap<String, String> {
        val context = DebugSystemConfig.appContext
        val maps = linkedMapOf<String, String>()
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            // Each activity class name becomes a key with an empty value, so only the names are
            // listed. A null activities array adds nothing.
            info.activities?.forEach { maps[it.name] = "" }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return maps
    }
}

/**
 * @desc：申请的权限和是否已授予
 */
internal class PermissionItem : MessagesControllerData("权限列表", "清单文件中申请的权限") {

    override fun getMessageMap(): MutableMap<String, String> {
        val context = DebugSystemConfig.appContext
        val maps = linkedMapOf<String, String>()
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            // requestedPermissions is null when the manifest requests none, which leaves the map
            // empty.
            info.requestedPermissions?.forEach {
                // Outside an incoming IPC call, checkCallingOrSelfPermission checks this app's own
                // grant. A runtime permission that is declared but denied therefore shows as not
                // granted.
                val granted = context.checkCallingOrSelfPermission(it) == PackageManager.PERMISSION_GRANTED
                maps[it] = if (granted) "已授予" else "未授予"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return maps
    }
}
