/*
 * Process-wide singleton that fronts an AccountStore. Host and device-check settings are delegated
 * to the store. Saving the user or the baby list writes to PersistentCache first and then reloads
 * the store, so later reads see the new value. Construction loads both from the cache, so the
 * first getInstance already has any saved login. Configuration setters return the manager so they
 * can be chained. saveUser also compares the old and new user and fires the single registered
 * CompleteCallback when the login or its VIP fields change.
 */
package com.ralbetec.android.account.base;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.interfaces.Refreshable;
import com.ralbetec.android.account.base.interfaces.UserInfoProvider;
import com.ralbetec.android.account.base.interfaces.callback.CompleteCallback;
import com.ralbetec.android.account.base.util.IpcHelper;
import com.ralbetec.android.base.util.PersistentCache;
import com.ralbetec.android.util.GsonUtils;

import java.util.List;

/**
 * <p>用户账号管理<br></p>
 */
public class AccountManager implements UserInfoProvider {

    private AccountStore store;
    private CompleteCallback callback;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation guarantees it is built once even with concurrent callers.
     */
    private static class InstanceHolder {
        public static final AccountManager instance = new AccountManager();
    }

    public static AccountManager getInstance() {
        return InstanceHolder.instance;
    }

    private AccountManager() {
        callback = null;
        store = new AccountStore();
        loadUser();
        loadBabyInfo();
    }

    public String getUdbHost() {
        return store == null ? null : store.getUdbHost();
    }

    public boolean isCheckOnlyDevice() {
        return store == null ? false : store.loadCheckOnlyDevice();
    }

    public boolean isDebugMode() {
        return store == null ? false : store.isDebugMode();
    }

    public void loadBabyInfo() {
        if (store != null) {
            store.loadBabyInfo();
        }
    }

    public Refreshable getDeviceCheckCallback() {
        return store == null ? null : store.getDeviceCheckCallback();
    }

    public void loadUser() {
        if (store != null) {
            store.loadUser();
        }
    }

    public String getOrderHost() {
        return store == null ? null : store.getOrderHost();
    }

    public long getCheckInterval() {
        // Without a store the 15000 ms default is returned, which matches what the store yields
        // when no interval has been saved.
        return store == null ? AccountConstants.defaultCheckIntervalMillis : store.getCheckInterval();
    }

    /**
     * Only one callback is kept. A new call replaces the previous one, and null turns
     * notifications off.
     */
    public void setCallback(CompleteCallback callback) {
        this.callback = callback;
    }

    public AccountManager setOrderHost(String url) {
        if (store != null) {
            store.setOrderHost(url);
        }
        return this;
    }

    @Override
    public List<BabyInfo> getBabyInfoList() {
        return store == null ? null : store.getBabyInfoList();
    }


    public AccountManager setPayDebugHost(String url) {
        if (store != null) {
            store.setPayDebugHost(url);
        }
        return this;
    }

    public AccountManager setPayReleaseHost(String url) {
        if (store != null) {
            store.setPayReleaseHost(url);
        }
        return this;
    }

    public AccountManager setUdbReleaseHost(String url) {
        if (store != null) {
            store.setUdbReleaseHost(url);
        }
        return this;
    }

    public AccountManager configureDeviceCheck(boolean checkOnlyDevice, long intervalMillis, Refreshable callback) {
        if (store != null) {
            store.configureDeviceCheck(checkOnlyDevice, intervalMillis, callback);
        }
        return this;
    }


    /**
     * A null or empty list is stored as an empty string, which loadBabyInfo turns back into null.
     * So after saving [] getBabyInfoList returns null rather than an empty list.
     */
    public void saveBabyInfo(List<BabyInfo> babyInfoList) {
        PersistentCache.getDefault().putString(AccountConstants.babyInfoDataKey,
                babyInfoList == null || babyInfoList.isEmpty() ? "" : GsonUtils.toJson(babyInfoList));

        loadBabyInfo();
    }

    public String getPayHost() {
        return store == null ? null : store.getPayHost();
    }

    public static String getUserBeanIpcJson() {
        return IpcHelper.getUserBeanToStringForIPC();
    }


    public static String getBabyInfoIpcJson() {
        return IpcHelper.getBabyInfoToStringForIPC();
    }


    public AccountManager setDebugMode(boolean debugMode) {
        if (store != null) {
            store.setDebugMode(debugMode);
        }
        return this;
    }

    public void saveUser(UserBean userBean) {
        // The old bean must be read before the write and reload, since loadUser replaces the
        // store's bean.
        UserBean oldUserBean = getUserBean();
        // Passing null stores an empty string, and loadUser then sets the bean to null.
        PersistentCache.getDefault().putString(AccountConstants.loginUserDataKey, userBean == null ? "" : GsonUtils.toJson(userBean));
        loadUser();

        // Example: if old and new are both present with equal VIP type, expiry, start and end, no
        // callback fires even if other fields changed. Old null with new present, or the reverse,
        // fires onDone when a callback is set. Both null fires nothing.
        if (oldUserBean != null && userBean != null) {
            //都存在
            if (oldUserBean.getVipType() != userBean.getVipType() ||
                    oldUserBean.getVipExpiry() != userBean.getVipExpiry() ||
                    oldUserBean.getVipStartTime() != userBean.getVipStartTime() ||
                    oldUserBean.getVipEndTime() != userBean.getVipEndTime()) {
                if (callback != null) {
                    callback.onDone();
                }
            }
        } else if (oldUserBean == null && userBean != null) {
            //旧的不存在，新的存在
            if (callback != null) {
                callback.onDone();
            }
        } else if (oldUserBean != null && userBean == null) {
            //旧的存在，新的不存在
            if (callback != null) {
                callback.onDone();
            }
        }
    }

    @Override
    public UserBean getUserBean() {
        return store == null ? null : store.getUserBean();
    }

    public AccountManager setPersonalDebugHost(String url) {
        if (store != null) {
            store.setPersonalDebugHost(url);
        }
        return this;
    }
}
