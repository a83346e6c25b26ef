/*
 * In-memory cache of the logged-in user, the baby list and service host settings, backed by
 * PersistentCache. loadUser and loadBabyInfo replace their fields from stored JSON. Host getters
 * fill an empty field lazily from the cache or a built-in default and append a trailing slash,
 * while setters write both the field and the cache. The debug flag lives only in memory and
 * defaults to false, so a new store resolves release hosts until setDebugMode(true) is called.
 */
package com.ralbetec.android.account.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.interfaces.Refreshable;
import com.ralbetec.android.account.base.interfaces.UserInfoProvider;
import com.ralbetec.android.base.Module;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.module.DeveloperModule;
import com.ralbetec.android.base.util.PersistentCache;
import com.ralbetec.android.util.GsonUtils;

import java.util.List;

public class AccountStore implements UserInfoProvider {
    private UserBean userBean;
    private List<BabyInfo> babyInfoList;

    private String orderHost;
    private String devUdbHost;
    private String devPayHost;
    private String releaseUdbHost;
    private String releasePayHost;
    private boolean debugMode;
    private boolean checkOnlyDevice;
    private Refreshable deviceCheckCallback;
    private long checkInterval;

    public void loadBabyInfo() {
        String babyInfoData = PersistentCache.getDefault().getString(
                AccountConstants.babyInfoDataKey, "");
        // An empty or missing entry yields null rather than an empty list. The anonymous TypeToken
        // subclass keeps the List<BabyInfo> element type so Gson builds BabyInfo objects.
        if (!TextUtils.isEmpty(babyInfoData)) {
            babyInfoList = GsonUtils.fromJson(babyInfoData,
                    new TypeToken<List<BabyInfo>>() {
                    }.getType());
        } else {
            babyInfoList = null;
        }
    }

    protected String getOrderHost() {

        if (TextUtils.isEmpty(orderHost)) {
            // No built-in default exists here, so with nothing saved this returns an empty string
            // and the slash step below is skipped for it.
            orderHost = PersistentCache.getDefault().getString(
                    AccountConstants.orderReleaseHostKey,
                    "");
        }

        // Appending changes the field, so later calls return the same slash-terminated value
        // without rechecking the cache. The cache still holds the value as it was set.
        if ((!TextUtils.isEmpty(orderHost) && !orderHost.endsWith("/"))) {
            orderHost += "/";
        }
        return orderHost;
    }

    public void loadUser() {
        String userInfo = PersistentCache.getDefault().getString(
                AccountConstants.loginUserDataKey, "");
        if (!TextUtils.isEmpty(userInfo)) {
            userBean = GsonUtils.fromJson(userInfo, UserBean.class);
        } else {
            userBean = null;
        }
    }


    protected void configureDeviceCheck(boolean checkOnlyDevice, long intervalMillis, Refreshable callback) {
        this.checkOnlyDevice = checkOnlyDevice;
        PersistentCache.getDefault().putBoolean(AccountConstants.checkOnlyDeviceKey, checkOnlyDevice);
        // the interval is never shorter than 15 seconds
        long interval = Math.max(intervalMillis, 15 * AccountConstants.oneSecondMillis);
        checkInterval = interval;
        PersistentCache.getDefault().putLong(AccountConstants.checkOnlyDeviceIntervalKey, interval);
        // The callback is held only in memory, unlike the flag and interval, and is replaced on
        // every call.
        this.deviceCheckCallback = callback;
    }

    protected void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    protected long getCheckInterval() {
        // Reads the saved interval rather than the checkInterval field. The result is whatever the
        // last configureDeviceCheck stored, even in an earlier run, or 15000 if nothing was
        // stored.
        return PersistentCache.getDefault().getLong(AccountConstants.checkOnlyDeviceIntervalKey,
                AccountConstants.defaultCheckIntervalMillis);
    }

    protected String getPayHost() {
        // Debug and release pay hosts are cached in separate fields, so toggling debugMode
        // switches between them without losing either.
        if (debugMode) {
            if (TextUtils.isEmpty(devPayHost)) {
                devPayHost = PersistentCache.getDefault().getString(
                        AccountConstants.payDebugHostKey,
                        AccountConstants.devPayHost);
            }
            if (!devPayHost.endsWith("/")) {
                devPayHost += "/";
            }
            return devPayHost;
        } else {
            if (TextUtils.isEmpty(releasePayHost)) {
                releasePayHost = PersistentCache.getDefault().getString(
                        AccountConstants.payReleaseHostKey,
                        AccountConstants.releasePayHost);
            }
            if (!releasePayHost.endsWith("/")) {
                releasePayHost += "/";
            }
            return releasePayHost;
        }
    }

    protected void setPersonalDebugHost(String url) {
        this.devUdbHost = url;
        PersistentCache.getDefault().putString(AccountConstants.personalDebugHostKey, url);
    }

    protected Refreshable getDeviceCheckCallback() {
        return deviceCheckCallback;
    }

    protected boolean loadCheckOnlyDevice() {
        // Refreshes the field from the cache on each call, defaulting to false when nothing was
        // saved.
        checkOnlyDevice = PersistentCache.getDefault().getBoolean(AccountConstants.checkOnlyDeviceKey, false);
        return checkOnlyDevice;
    }

    protected String getUdbHost() {
        boolean developerModuleEnabled = false;
        // The developer module can override debug mode. Debug hosts are used only when debugMode
        // is true and that module is absent or disabled. Example: debugMode true with an enabled
        // DeveloperModule returns the release host.
        Module module = ModuleManager.getModule("developer");
        if (module != null && module instanceof DeveloperModule) {
            DeveloperModule developerModule = (DeveloperModule) module;
            developerModuleEnabled = developerModule.isEnabled();
        }
        if (debugMode && !developerModuleEnabled) {
            // The field is filled once. After that, a value set through setPersonalDebugHost or
            // left by an earlier lookup is used without reading the cache.
            if (TextUtils.isEmpty(devUdbHost)) {
                devUdbHost = PersistentCache.getDefault().getString(
                        AccountConstants.personalDebugHostKey,
                        AccountConstants.devUdbHost);
            }
            if (!devUdbHost.endsWith("/")) {
                devUdbHost += "/";
            }
            return devUdbHost;
        } else {
            if (TextUtils.isEmpty(releaseUdbHost)) {
                releaseUdbHost = PersistentCache.getDefault().getString(
                        AccountConstants.personalReleaseHostKey,
                        AccountConstants.releaseUdbHost);
            }
            if (!releaseUdbHost.endsWith("/")) {
                releaseUdbHost += "/";
            }
            return releaseUdbHost;
        }
    }

    protected void setUdbReleaseHost(String url) {
        this.releaseUdbHost = url;
        PersistentCache.getDefault().putString(AccountConstants.personalReleaseHostKey, url);
    }


    @Override
    public List<BabyInfo> getBabyInfoList() {
        return babyInfoList;
    }

    protected void setOrderHost(String url) {
        this.orderHost = url;
        PersistentCache.getDefault().putString(AccountConstants.orderReleaseHostKey, url);
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    protected void setPayDebugHost(String url) {
        this.devPayHost = url;
        PersistentCache.getDefault().putString(AccountConstants.payDebugHostKey, url);
    }

    @Override
    public UserBean getUserBean() {
        return userBean;
    }

    protected void setPayReleaseHost(String url) {
        this.releasePayHost = url;
        PersistentCache.getDefault().putString(AccountConstants.payReleaseHostKey, url);
    }

}
