/*
 * Holds the account center's host configuration, the debug and single-device-check settings, and
 * in-memory copies of the user and baby data, backing most settings with SpUtil. Setters write
 * both the field and its preference key. Host getters fall back to the stored value when the field
 * is empty, add a missing trailing slash and cache the result in the field. The user and baby
 * fields are filled only by the refresh methods, which parse the JSON that BBAccountCenter stores.
 * The debug flag is kept only in memory.
 */
package com.ralbetec.android.account.base;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.interfaces.IAccountPersonal;
import com.ralbetec.android.account.base.interfaces.IKickedCallBack;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.IModule;
import com.ralbetec.android.base.module.IBaseDeveloper;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.util.GsonUtils;

import java.util.List;

/**
 * 描述： 账号中心内部实现类
 */
public class BBAccountCenterImpl implements IAccountPersonal {
    /**
     * host
     */
    private String releaseHostUrl;
    /**
     * debug host
     */
    private String debugHostUrl;

    /**
     * Empty until set or loaded from SpUtil by getOrderCenterHost().
     */
    private String orderCenterHostUrl;

    private String payReleaseHost;

    private String payDebugHost;
    /**
     * 是否debug环境
     */
    private boolean isDebug;
    /**
     * 是否检测同设备登录，默认否
     */
    private boolean isCheckOnlyDevice;
    /**
     * 检测时间间隔默认15秒
     */
    private long intervalMills;
    /**
     * 回调
     */
    private IKickedCallBack callback;

    private UserBean userBean;

    private List<BabyInfo> babyInfoList;

    /**
     * Persisting the value lets getHost() in a later process find it without this setter being
     * called again.
     */
    protected void setReleaseUrl(String releaseHostUrl) {
        this.releaseHostUrl = releaseHostUrl;
        SpUtil.getInstance().set(AccountCenterConstants.SPF_PERSONAL_RELEASE_HOST, releaseHostUrl);
    }

    protected void setDebugUrl(String debugHostUrl) {
        this.debugHostUrl = debugHostUrl;
        SpUtil.getInstance().set(AccountCenterConstants.SPF_PERSONAL_DEBUG_HOST, debugHostUrl);
    }

    protected void setOrderCenterHost(String host) {
        this.orderCenterHostUrl = host;
        SpUtil.getInstance().set(AccountCenterConstants.SPF_ORDER_RELEASE_HOST, orderCenterHostUrl);
    }

    protected void setPayReleaseHost(String payReleaseHost) {
        this.payReleaseHost = payReleaseHost;
        SpUtil.getInstance().set(AccountCenterConstants.SPF_PAY_RELEASE_HOST, payReleaseHost);
    }

    protected void setPayDebugHost(String payDebugHost) {
        this.payDebugHost = payDebugHost;
        SpUtil.getInstance().set(AccountCenterConstants.SPF_PAY_DEBUG_HOST, payDebugHost);
    }


    protected void setDebugModule(boolean isDebug) {
        this.isDebug = isDebug;
    }

    protected String getHost() {
        // When the developer module reports releaseConfigDomain, the release host is used even in
        // debug mode.
        boolean releaseConfigDomain = false;
        IModule checkModule = BBModuleManager.checkModule("developer");
        if (checkModule != null && checkModule instanceof IBaseDeveloper) {
            releaseConfigDomain = ((IBaseDeveloper) checkModule).releaseConfigDomain();
        }
        // Example: isDebug true and releaseConfigDomain true goes to the else branch and returns
        // the release host.
        if (isDebug && !releaseConfigDomain) {
            // Fallback order: field, then the stored value, then DEFAULT_DEBUG_HOST_URL.
            if (TextUtils.isEmpty(debugHostUrl)) {
                debugHostUrl = SpUtil.getInstance().get(AccountCenterConstants.SPF_PERSONAL_DEBUG_HOST, AccountCenterConstants.DEFAULT_DEBUG_HOST_URL);
            }
            // A value such as "api" becomes "api/" and is written back to the field, so later
            // calls skip this step.
            if (!debugHostUrl.endsWith("/")) {
                debugHostUrl = debugHostUrl + "/";
            }
            return debugHostUrl;
        } else {
            if (TextUtils.isEmpty(releaseHostUrl)) {
                releaseHostUrl = SpUtil.getInstance().get(AccountCenterConstants.SPF_PERSONAL_RELEASE_HOST, AccountCenterConstants.DEFAULT_RELEASE_HOST_URL);
            }
            if (!releaseHostUrl.endsWith("/")) {
                releaseHostUrl = releaseHostUrl + "/";
            }
            return releaseHostUrl;
        }
    }

    /**
     * Unlike the other hosts there is no default URL; the stored value or "" is used.
     */
    protected String getOrderCenterHost() {
        if (TextUtils.isEmpty(orderCenterHostUrl)) {
            String host = SpUtil.getInstance().get(AccountCenterConstants.SPF_ORDER_RELEASE_HOST, "");
            orderCenterHostUrl = host;
        }

        // The slash is added only to a non-empty host, so an unset host stays "" instead of
        // becoming "/".
        if (!TextUtils.isEmpty(orderCenterHostUrl) && !orderCenterHostUrl.endsWith("/")) {
            orderCenterHostUrl = orderCenterHostUrl + "/";
        }
        return orderCenterHostUrl;
    }


    protected String getPayHost(){
        // Only the debug flag chooses the pay host; the developer module check in getHost() does
        // not apply here.
        if (isDebug) {
            if (TextUtils.isEmpty(payDebugHost)) {
                payDebugHost = SpUtil.getInstance().get(AccountCenterConstants.SPF_PAY_DEBUG_HOST, AccountCenterConstants.DEFAULT_PAY_DEBUG_HOST);
            }
            if (!payDebugHost.endsWith("/")) {
                payDebugHost = payDebugHost + "/";
            }
            return payDebugHost;
        } else {
            if (TextUtils.isEmpty(payReleaseHost)) {
                payReleaseHost = SpUtil.getInstance().get(AccountCenterConstants.SPF_PAY_RELEASE_HOST, AccountCenterConstants.DEFAULT_PAY_RELEASE_HOST);
            }
            if (!payReleaseHost.endsWith("/")) {
                payReleaseHost = payReleaseHost + "/";
            }
            return payReleaseHost;
        }
    }

    public boolean isDebug() {
        return isDebug;
    }

    protected void setCheckOnlyDevice(boolean checkOnlyDevice, long intervalMills, IKickedCallBack callback) {
        // 唯一设备检测
        this.isCheckOnlyDevice = checkOnlyDevice;
        // Stored so that isCheckOnlyDevice() can read it back, including after a restart.
        SpUtil.getInstance().set(AccountCenterConstants.SPF_PERSONAL_CHECK_ONLY_DEVICE, isCheckOnlyDevice);
        // 通过最大值，来保证时间默认15秒一次
        this.intervalMills = Math.max(intervalMills, AccountCenterConstants.CHECK_ONLY_DEVICE_INTERVAL_MILLIS);
        SpUtil.getInstance().set(AccountCenterConstants.SPF_PERSONAL_CHECK_ONLY_DEVICE_INTERVAL, this.intervalMills);
        // 被顶登出回调
        this.callback = callback;
    }

    protected boolean isCheckOnlyDevice() {
        // Reads the stored value on every call and overwrites the field, so the persisted setting
        // takes precedence.
        isCheckOnlyDevice = SpUtil.getInstance().get(AccountCenterConstants.SPF_PERSONAL_CHECK_ONLY_DEVICE, false);
        return isCheckOnlyDevice;
    }

    protected long getCheckOnlyDeviceInterval() {
        // Reads only the stored value, not the intervalMills field, with 15000 ms as the default
        // when nothing is stored.
        long interval = SpUtil.getInstance().get(AccountCenterConstants.SPF_PERSONAL_CHECK_ONLY_DEVICE_INTERVAL, AccountCenterConstants.CHECK_ONLY_DEVICE_INTERVAL_MILLIS);
        return interval;
    }

    protected IKickedCallBack getKickedCallBack() {
        // Not persisted, so this is null in a new process until setCheckOnlyDevice is called
        // again.
        return this.callback;
    }

    public void refreshUserInfo() {
        String userInfo = SpUtil.getInstance().get(AccountCenterConstants.SPF_LOGIN_USER_DATA, "");
        // A missing or empty entry, as written on logout, leaves userBean null.
        if (!TextUtils.isEmpty(userInfo)) {
            this.userBean = GsonUtils.fromJson(userInfo, UserBean.class);
        } else {
            this.userBean = null;
        }
    }

    public void refreshBabyInfo() {
        String babyInfoData = SpUtil.getInstance().get(AccountCenterConstants.SPF_BABY_INFO_DATA, "");
        if (!TextUtils.isEmpty(babyInfoData)) {
            // The TypeToken keeps the generic List<BabyInfo> type so Gson can build typed
            // elements.
            this.babyInfoList = GsonUtils.fromJson(babyInfoData, new TypeToken<List<BabyInfo>>() {
            }.getType());
        } else {
            this.babyInfoList = null;
        }
    }

    @Override
    public UserBean getUserBean() {
        // Returns the cached field itself, as last set by refreshUserInfo().
        return this.userBean;
    }

    @Override
    public List<BabyInfo> getBabyInfoList() {
        // Null when nothing is stored, including after an empty list was saved.
        return this.babyInfoList;
    }
}
