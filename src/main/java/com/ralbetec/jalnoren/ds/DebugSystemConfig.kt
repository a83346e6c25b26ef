/*
 * Holds the process-wide debug configuration as a singleton DebugProvider: mutable lists of
 * options, sections, groups, labels and pages that other code fills and the getters read.
 * getLabelItems and getBasicItems fill their shared lists on a call that finds them empty and
 * reuse the contents afterwards. Branch, channel and release time come from manifest meta-data
 * read through getMetaData, with fallback text when a value is empty. showDialog keeps one
 * DebugDialog reference in the dialog field, and the dismiss listener clears it again.
 */
package com.ralbetec.jalnoren.ds

import android.content.Context
import android.content.DialogInterface
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Build
import android.text.TextUtils
import com.ralbetec.jalnoren.base.BBModuleApi
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.ds.base.base.DebugComponent
import com.ralbetec.jalnoren.ds.base.base.DebugGroup
import com.ralbetec.jalnoren.ds.base.base.DebugItem
import com.ralbetec.jalnoren.ds.base.base.DebugOption
import com.ralbetec.jalnoren.ds.base.base.DebugProvider
import com.ralbetec.jalnoren.ds.base.base.DebugSection
import com.ralbetec.jalnoren.ds.base.controller.ControllerModule
import com.ralbetec.jalnoren.ds.base.page.DebugPage
import com.ralbetec.jalnoren.ds.dialog.DebugDialog
import com.ralbetec.jalnoren.ds.ui.adapter.LabelAdapter
import com.ralbetec.jalnoren.ds.utils.DebugUtils
import com.ralbetec.jalnoren.ds.utils.DsSettings

/**
 * @desc：提供调试配置数据实现类
 */
object DebugSystemConfig : DebugProvider {
    var channelIds: List<String>? = null//渠道ID

    var dialog : DebugDialog? = null//弹窗
    val idList: MutableList<String> = ArrayList()//标识符列表
    var extraInfo: MutableMap<String, String> = mutableMapOf()//附加信息
    var optionItems:MutableList<DebugOption> = mutableListOf()//调试页面选项列表
    var listItems:MutableList<DebugItem> = mutableListOf()//普通调试列表条目
    var toolItems:MutableList<DebugSection> = mutableListOf()//工具调试列表条目
    var modelItems:MutableList<DebugGroup> = mutableListOf()//模块调试列表条目
    var labels : MutableList<LabelAdapter.LabelItem> = mutableListOf()//标签条目列表
    var appInfoItems:MutableList<DebugItem> = mutableListOf()//应用信息条目列表
    var pageItems:MutableList<DebugComponent> = mutableListOf()//页面调试实例列表
    var entryItems:MutableList<DebugItem> = mutableListOf()//调试入口条目列表
    /**
     * Starts at 0; getLaunchId simply returns whatever value is stored here.
     */
    var launchTime = 0L//本次启动的时间

    /**
     * 本次启动的标识：启动时间，本次启动的日志都不早于它
     */
    fun getLaunchId(): Long = launchTime

    /**
     * 弹窗关闭回调
     * di：关闭的弹窗对象
     */
    private fun onDialogDismiss(di: DialogInterface) {
        // Clears the stored dialog once it is dismissed, so this singleton stops referencing the
        // dismissed dialog and its Context.
        dialog = null
    }

    /**
     * 更新渠道列表
     * 从DebugProvider实现
     */
    override fun updateChannelIds(ids: List<String>?) {
        channelIds = ids
    }

    /**
     * 是否关闭Debug调试功能
     */
    fun isDebugDisabled() = !BaseHelper2.isDebugMode()

    /**
     * 获取Meta-data数据
     */
    fun getMetaData(): Bundle? {
        // Any exception from the lookup, such as a missing package, is printed and turned into
        // null, so callers get a null Bundle instead of an exception.
        val  appInfo: ApplicationInfo? = try {
            appContext.packageManager
                ?.getApplicationInfo(
                    appContext.packageName,
                    PackageManager.GET_META_DATA
                )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return appInfo?.metaData
    }

    /**
     * 获取调试入口列表
     */
    fun getDebugEntries(): MutableList<DebugOption> {
        val items = mutableListOf<DebugOption>()
        // The visibility switch always comes first, ahead of the registered entry items; a new
        // list is built on each call, so callers cannot alter entryItems through it.
        items.add(DebugEntryItem())
        items.addAll(entryItems)
        return items
    }

    /**
     * 获取分支信息
     */
    fun getFastBranch(): String? {
        val fastBranch = getMetaData()!!.getString("FAST_BRANCH")
        // TextUtils.isEmpty treats both a missing key (null) and an empty string as empty, so
        // either case returns the fallback label.
        if(TextUtils.isEmpty(fastBranch)) {
            return "未知分支"
        }
        return fastBranch
    }

    /**
     * 获取渠道信息
     */
    fun getUmengChannel(): String? {
        return getMetaData()!!.getString("UMENG_CHANNEL")
    }

    /**
     * 展示调试列表弹窗
     */
    fun showDialog(context: Context) {
        // A dialog that exists but is no longer showing gets replaced; only a visible one stops a
        // second dialog from opening.
        if (dialog?.isShowing == true) {
            return
        }
        val newDialog = DebugDialog(context)
        newDialog.setOnDismissListener { di ->onDialogDismiss(di) }
        newDialog.show()
        dialog = newDialog
    }

    /**
     * 获取页面调试选项列表
     */
    fun getPageModules(): MutableList<DebugOption> {
        val items = mutableListOf<DebugOption>()
        for (item in pageItems) {
            // Only DebugPage instances enabled in DsSettings contribute, and their option items
            // are flattened into one list in pageItems order.
            if(item is DebugPage && DsSettings.isPageEnabled(item)) {
                items.addAll(item.optionItems)
            }
        }
        return items
    }

    /**
     * 获取应用上下文
     */
    val appContext: Context get() = BaseHelper2.getContext()

    /**
     * 获取发版时间
     */
    fun getReleaseTime(): String? {
        // The build time from DebugUtils takes priority; RELEASE_TIME meta-data is read only when
        // that is null or empty, and an empty value there gives the fallback text.
        val time = DebugUtils.getBuildTime(appContext.packageName)
        if (!time.isNullOrEmpty()) {
            return time
        }
        val releaseTime = getMetaData()!!.getString("RELEASE_TIME")
        if(TextUtils.isEmpty(releaseTime)) {
            return "未知时间"
        }
        return releaseTime
    }

    /**
     * 获取标签条目列表，为空时填充默认标签
     */
    fun getLabelItems(): MutableList<LabelAdapter.LabelItem> {
        // Defaults go only into an empty list, and the shared list itself is returned, so changes
        // made by callers persist across calls.
        if(labels.isEmpty()){
            labels.add(LabelAdapter.LabelItem("应用日志"))
            labels.add(LabelAdapter.LabelItem("网络日志"))
            labels.add(LabelAdapter.LabelItem("统计日志"))
            labels.add(LabelAdapter.LabelItem("广告日志"))
            labels.add(LabelAdapter.LabelItem("路由日志"))
            labels.add(LabelAdapter.LabelItem("页面日志"))
            labels.add(LabelAdapter.LabelItem("游戏日志"))
            labels.add(LabelAdapter.LabelItem("启动日志"))
        }
        return labels
    }

    /**
     * 获取基础信息（包括应用信息）条目列表
     */
    fun getBasicItems(): MutableList<DebugOption> {
        val items = mutableListOf<DebugOption>()
        // The app-info entries are built once and cached in appInfoItems; later calls only copy
        // them into a fresh list.
        if (appInfoItems.size == 0) {
            /*应用配置信息*/
            var appName = try {
                val packageInfo: PackageInfo =
                    appContext.packageManager.getPackageInfo(appContext.packageName, 0)
                val applicationInfo: ApplicationInfo = packageInfo.applicationInfo
                applicationInfo.loadLabel(appContext.packageManager).toString()
            } catch (e: Exception) {
                ""
            }
            appName += " 应用配置信息"
            appInfoItems.add(AppInfoItem(appName))
            /*设备配置信息*/
            var devText = Build.MODEL
            devText += " 设备详细信息"
            appInfoItems.add(DeviceInfoItem(devText))
            /*组件列表*/
            appInfoItems.add(ComponentListItem())
            /*元数据*/
            appInfoItems.add(MetaDataItem())
            appInfoItems.add(ProcessItem())
            appInfoItems.add(ActivityItem())
            appInfoItems.add(PermissionItem())
        }
        /*基础信息-应用信息*/
        items.addAll(appInfoItems)
        return items
    }

    /**
     * 获取模块条目列表
     */
    fun getModules(): List<DebugOption> {
        val modules = mutableListOf<DebugOption>()
        // Each module name gets its own ControllerModule; sorting runs only for two or more, since
        // a single entry needs no ordering.
        for (name in BBModuleApi.listModules()) {
            modules.add(ControllerModule(name))
        }
        if (modules.size > 1) {
            modules.sortWith(ControllerModuleComparator())
        }
        return modules
    }

}
