/*
 * Process-wide singleton holding the SDK's settings. The init-time fields are public and assigned
 * directly, while setMarketConfig copies in the values from the market config response. Readers
 * such as the market logic call getAutoDownType, which answers 0 before any response has been
 * stored.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.android.base.AppHolder;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.MarketConfigData;

import java.util.Map;

/**
 * 应用市场 SDK 的核心参数：初始化时的配置与应用信息，以及市场配置接口下发的市场参数
 */
public final class AppConfigManager {
    private static final AppConfigManager instance = new AppConfigManager();

    public BBMarketConfig config;
    /**
     * 运行环境：0 国内，1 谷歌，2 海外
     */
    public int marketType;
    public String channel;
    public String packageName;
    public String versionName;
    public int appId;
    public int businessId;
    public boolean lenovoPad;
    public int xiaomiSilentDownloadType;
    public int honorSilentDownloadType;
    /**
     * Replaced as a whole by setMarketConfig; it is null until set, or if the response had no such
     * map.
     */
    private Map<String, Integer> autoDownTypes;
    private boolean bValue;

    public static AppConfigManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return AppHolder.getApp();
    }

    public Activity tempCurAct() {
        return BBHelper.getCurActivity();
    }

    public boolean isBValue() {
        return bValue;
    }

    /**
     * 市场的自动下载方式，未下发时为 0
     */
    public int getAutoDownType(String appMarketPackage) {
        // A null map and a missing key both yield 0. For example, a map holding {Lenovo package:
        // 1} gives 1 for Lenovo and 0 for any other market.
        Integer type = autoDownTypes == null ? null : autoDownTypes.get(appMarketPackage);
        return type == null ? 0 : type;
    }

    /**
     * 记下市场配置接口下发的参数
     */
    public void setMarketConfig(MarketConfigData data) {
        xiaomiSilentDownloadType = data.xiaomiSilentDownloadType;
        honorSilentDownloadType = data.honorSilentDownloadType;
        // Keeps the response's map itself rather than a copy.
        autoDownTypes = data.autoDownTypes;
        bValue = data.bValue;
    }
}
