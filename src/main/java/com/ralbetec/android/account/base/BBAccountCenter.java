/*
 * Public singleton entry point to the account center. Its chainable setters forward host, debug
 * and device-check settings to a BBAccountCenterImpl, and its getters read hosts, settings and the
 * cached user and baby data back from it. updateUserInfo and updateBabyInfoInfo first write new
 * data as JSON through SpUtil, then make the impl reload it, so the in-memory copy is rebuilt from
 * what was just stored. updateUserInfo also compares old and new VIP fields and notifies the
 * registered callback when they differ. The static IPC getters delegate to IpcHelper.
 */
package com.ralbetec.android.account.base;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.interfaces.IAccountPersonal;
import com.ralbetec.android.account.base.interfaces.IKickedCallBack;
import com.ralbetec.android.account.base.interfaces.callback.OnVipInfoChangedCallback;
import com.ralbetec.android.account.base.util.IpcHelper;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.GsonUtils;

import java.util.List;

/**
 * 描述： 账号中心
 */
public class BBAccountCenter implements IAccountPersonal {

    /**
     * Holder idiom: the instance is built when getDefault() first touches this class, and the JVM
     * runs class initialisation only once.
     */
    private static class SingletonHolder {
        public final static BBAccountCenter instant = new BBAccountCenter();
    }

    /**
     * Set once in the constructor and not reassigned in this class; each public method delegates
     * to it.
     */
    private BBAccountCenterImpl mImpl;

    private BBAccountCenter() {
        mImpl = new BBAccountCenterImpl();
        // Loads the stored user JSON so getUserBean() works right after first access; baby info is
        // not loaded here and stays null until refreshBabyInfo() or updateBabyInfoInfo() runs.
        refreshUserInfo();
    }

    public static BBAccountCenter getDefault() {
        return SingletonHolder.instant;
    }

    /**
     * Returns this so calls can be chained, for example
     * getDefault().setReleaseHost(h).setDebug(true); the impl also persists the host.
     */
    public BBAccountCenter setReleaseHost(String releaseHost) {
        if (mImpl != null) {
            this.mImpl.setReleaseUrl(releaseHost);
        }
        return this;
    }

    public BBAccountCenter setOrderCenterHost(String orderHost) {
        if (mImpl != null) {
            this.mImpl.setOrderCenterHost(orderHost);
        }
        return this;
    }

    public BBAccountCenter setDebugHost(String debugHost) {
        if (mImpl != null) {
            this.mImpl.setDebugUrl(debugHost);
        }
        return this;
    }

    /**
     * The impl keeps this flag only in a field and does not persist it, so it must be set again in
     * every process.
     */
    public BBAccountCenter setDebug(boolean isDebug) {
        if (mImpl != null) {
            this.mImpl.setDebugModule(isDebug);
        }
        return this;
    }


    public BBAccountCenter setPayDebugHost(String debugHost) {
        if (mImpl != null) {
            this.mImpl.setPayDebugHost(debugHost);
        }
        return this;
    }

    public BBAccountCenter setPayReleaseHost(String releaseHost) {
        if (mImpl != null) {
            this.mImpl.setPayReleaseHost(releaseHost);
        }
        return this;
    }

    /**
     * The impl picks the debug or release host from the debug flag and the developer module,
     * always ending in "/".
     */
    public String getHost() {
        if (this.mImpl != null) {
            return this.mImpl.getHost();
        }
        return null;
    }

    /**
     * Can return an empty string when no order host was ever set or stored, since no default
     * exists for it.
     */
    public String getOrderCenterHost() {
        if (this.mImpl != null) {
            return this.mImpl.getOrderCenterHost();
        }
        return null;
    }

    public String getPayHost() {
        if (this.mImpl != null) {
            return this.mImpl.getPayHost();
        }
        return null;
    }

    /**
     * 唯一设备检测
     *
     * @param isCheckOnlyDevice 是否检测唯一设备登录
     * @param intervalMills     检测时间间隔
     * @param callback          被顶回调
     */
    public BBAccountCenter setCheckOnlyDevice(boolean isCheckOnlyDevice, long intervalMills, IKickedCallBack callback) {
        // An interval below 15000 ms is raised to 15000; the flag and interval are persisted, but
        // the callback is held only in memory.
        if (this.mImpl != null) {
            this.mImpl.setCheckOnlyDevice(isCheckOnlyDevice, intervalMills, callback);
        }
        return this;
    }

    /**
     * 判断是否检测唯一设备登录
     */
    public boolean isCheckOnlyDevice() {
        if (this.mImpl != null) {
            return this.mImpl.isCheckOnlyDevice();
        }
        return false;
    }

    /**
     * 唯一设备检测的时间间隔
     */
    public long getCheckOnlyDeviceInterval() {
        if (this.mImpl != null) {
            return this.mImpl.getCheckOnlyDeviceInterval();
        }
        // Fallback used only when mImpl is null; otherwise the impl returns the stored interval.
        return AccountCenterConstants.CHECK_ONLY_DEVICE_INTERVAL_MILLIS;
    }

    /**
     * 被顶回调
     */
    public IKickedCallBack getKickedCallBack() {
        if (this.mImpl != null) {
            return this.mImpl.getKickedCallBack();
        }
        return null;
    }

    /**
     * 判断配置是否为debug
     */
    public boolean isDebug() {
        if (this.mImpl != null) {
            return this.mImpl.isDebug();
        }
        return false;
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // Re-parses the stored user JSON, replacing the impl's cached UserBean.
        if (this.mImpl != null) {
            this.mImpl.refreshUserInfo();
        }
    }

    /**
     * 刷新baby data
     */
    public void refreshBabyInfo() {
        if (this.mImpl != null) {
            this.mImpl.refreshBabyInfo();
        }
    }

    @Override
    public UserBean getUserBean() {
        if (this.mImpl != null) {
            return this.mImpl.getUserBean();
        }
        return null;
    }

    @Override
    public List<BabyInfo> getBabyInfoList() {
        if (this.mImpl != null) {
            return this.mImpl.getBabyInfoList();
        }
        return null;
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(UserBean userBean) {
        // Captured before the write because refreshUserInfo() below replaces the impl's cached
        // bean.
        UserBean oldUserBean = getUserBean();
        // A null user is stored as "", which refreshUserInfo() turns back into a null UserBean,
        // meaning logged out.
        SpUtil.getInstance().set(AccountCenterConstants.SPF_LOGIN_USER_DATA, userBean != null ? GsonUtils.toJson(userBean) : "");
        // 刷新用户内存数据
        refreshUserInfo();

        // 判断VIP信息是否变化
        boolean vipInfoIsChanged = false;
        if (oldUserBean != null && userBean != null) {
            // Any one differing VIP field counts as a change; for example, the same type and start
            // time with a later end time gives true.
            vipInfoIsChanged = !(oldUserBean.getVipType() == userBean.getVipType()
                    && oldUserBean.getVipExpiry() == userBean.getVipExpiry()
                    && oldUserBean.getVipStartTime() == userBean.getVipStartTime()
                    && oldUserBean.getVipEndTime() == userBean.getVipEndTime());
        } else if (oldUserBean == null && userBean != null) {
            // A login (no old user, new user present) counts as a VIP change.
            vipInfoIsChanged = true;
        } else if (oldUserBean != null && userBean == null) {
            // A logout counts as a change too; when both are null the flag stays false and no
            // callback fires.
            vipInfoIsChanged = true;
        }

        // 回调给外部
        if (vipInfoIsChanged && onVipInfoChangedCallback != null) {
            // Runs synchronously after the refresh, so the callback already sees the new data
            // through getUserBean().
            onVipInfoChangedCallback.onChanged();
        }
    }

    /**
     * 更新宝宝信息
     */
    public void updateBabyInfoInfo(List<BabyInfo> babyInfoList) {
        // An empty list is stored as "", so getBabyInfoList() afterwards returns null rather than
        // an empty list.
        SpUtil.getInstance().set(AccountCenterConstants.SPF_BABY_INFO_DATA, babyInfoList != null && !babyInfoList.isEmpty() ? GsonUtils.toJson(babyInfoList) : "");
        // 刷新宝宝内存数据
        refreshBabyInfo();
    }

    /**
     * Holds a single listener; a new call to setOnVipInfoChangedCallback replaces it, and null
     * disables notification.
     */
    private OnVipInfoChangedCallback onVipInfoChangedCallback = null;

    /**
     * 设置用户VIP信息变更回调
     */
    public void setOnVipInfoChangedCallback(OnVipInfoChangedCallback callback) {
        this.onVipInfoChangedCallback = callback;
    }

    /**
     * 获取用户信息的json数据
     * 用于子线程的数据支持或者IPC数据使用
     */
    public static String getUserBeanToStringForIPC() {
        // Static, so it does not go through the singleton or its impl.
        return IpcHelper.getUserBeanToStringForIPC();
    }

    /**
     * 获取baby info的json数据
     * 用于子线程的数据支持或者IPC数据使用
     */
    public static String getBabyInfoToStringForIPC() {
        return IpcHelper.getBabyInfoToStringForIPC();
    }

}
