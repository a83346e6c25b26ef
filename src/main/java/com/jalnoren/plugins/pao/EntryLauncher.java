/*
 * Provides static entry points that open the entry plugin looked up through PluginHost. Every
 * launch goes through openEntry. It records an analytics event, stores the second id in the shared
 * static source, and passes the first id to the plugin. If no plugin is registered, nothing opens,
 * but the event and source have already been set.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;

import androidx.annotation.StringDef;

import com.jalnoren.base.constants.AppConstants;
import com.jalnoren.plugins.interfaces.EntryPlugin;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * 对外 Entry 插件入口
 */
public class EntryLauncher extends PluginHost {
    /**
     * Holds the id from the last openEntry call; it is overwritten on every call, even when no
     * plugin is found.
     */
    public static String source = "";

    public static boolean isAvailable() {
        return getPlugin(AppConstants.ENTRY_PLUGIN) != null;
    }

    /**
     * 启动实体
     *
     * @param activity 上下文
     * @param entryId 实体 id
     */
    public static void launchFrom(Activity activity, @EntryLauncher.EntryIds String entryId) {
        // The plugin always receives EMPTY_ENTRY_P; the caller's entryId only reaches the static
        // source.
        openEntry(activity, EntryIds.EMPTY_ENTRY_P, entryId);
    }

    public static void launch(Activity activity) {
        openEntry(activity, EntryIds.EMPTY_ENTRY_P, EntryIds.EMPTY_ENTRY_O);
    }

    public static void openEntry(Activity activity, String entryIdP, String entryIdO) {
        AiolosAnalysisManager.getInstance().recordEvent("BAF2962CF_6F96_2577_61A0_BEC986266FB0");
        EntryLauncher.source = entryIdO;
        EntryPlugin entryPlugin = (EntryPlugin) getPlugin(AppConstants.ENTRY_PLUGIN);

        if (entryPlugin == null) {
            return;
        }
        // 调起实体
        entryPlugin.open(activity, entryIdP);
    }

    /**
     * Restricts launchFrom's id to these constants for lint checks; EMPTY_ENTRY_O and
     * EMPTY_ENTRY_P hold the same value.
     */
    @StringDef({
            EntryIds.EMPTY_ENTRY_O,
            EntryIds.EMPTY_ENTRY_P,
            EntryIds.PARENT_CENTER_ENTRY,
            EntryIds.BANNER_AD_ENTRY,
            EntryIds.HOME_VIP_ENTRY,
    })
    public @interface EntryIds {
        /**
         * 占位进入实体 id
         */
        String EMPTY_ENTRY_O = "";

        String EMPTY_ENTRY_P = "";

        /**
         * 家长中心内入口
         */
        String PARENT_CENTER_ENTRY = "家长中心内入口";

        /**
         * 首页VIP入口
         */
        String HOME_VIP_ENTRY = "首页VIP入口";

        /**
         * banner广告入口
         */
        String BANNER_AD_ENTRY = "banner广告入口";
    }
}
