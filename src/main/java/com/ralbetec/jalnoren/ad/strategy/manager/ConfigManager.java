/*
 * Keeps the server's crash version id, setting list and error features in memory and writes them
 * to shared preferences on demand. Callers set the values first and then call cacheTrackInfoForSP.
 * The save writes whatever the fields hold at that moment, so a value not yet set is saved as 0 or
 * empty text.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.app.Application;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdErrorFeatures;
import com.ralbetec.jalnoren.ad.core.bean.ConfigSettingInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;

import java.util.List;

/** The server's settings that come with the placements, kept for the other processes of the app. */
public class ConfigManager {
    private static final String SP_NAME = "babybusadsdk";
    private static volatile ConfigManager sInstance;

    /**
     * Holds the application context taken from whichever context creates the instance, so the
     * singleton does not keep that context itself.
     */
    private final Application mApplication;
    /**
     * Volatile, so values set on one thread are seen by the thread that later saves them.
     */
    private volatile int mCrashLatestVerID;
    private volatile List<ConfigSettingInfo> mConfigSettingList;
    private volatile AdErrorFeatures mAdErrorFeatures;

    private ConfigManager(Context context) {
        mApplication = (Application) context.getApplicationContext();
    }

    public static ConfigManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                // Only the first caller's context is used; later calls get the same instance
                // whatever context they pass.
                if (sInstance == null) {
                    sInstance = new ConfigManager(context);
                }
            }
        }
        return sInstance;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void setCrashLatestVerID(int crashLatestVerID) {
        mCrashLatestVerID = crashLatestVerID;
    }

    public void setConfigSettingList(List<ConfigSettingInfo> configSettingList) {
        mConfigSettingList = configSettingList;
    }

    public void setAdErrorFeatures(AdErrorFeatures adErrorFeatures) {
        mAdErrorFeatures = adErrorFeatures;
    }

    /** Saves the settings, so that another process reads the same ones. */
    public void cacheTrackInfoForSP() {
        SPUtil.putInt(mApplication, SP_NAME, "CRASH_LATEST_VER_ID", mCrashLatestVerID);
        // The list and the features are stored as JSON text; a null one is written as empty text
        // rather than left unchanged.
        SPUtil.putString(mApplication, SP_NAME, "CONFIG_SETTING_LIST", mConfigSettingList != null ? JsonUtil.toJson(mConfigSettingList) : "");
        SPUtil.putString(mApplication, SP_NAME, "AD_ERROR_FEATURES", mAdErrorFeatures != null ? JsonUtil.toJson(mAdErrorFeatures) : "");
    }
}
