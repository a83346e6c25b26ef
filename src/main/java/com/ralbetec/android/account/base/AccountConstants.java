/*
 * Shared string keys, default host addresses, timing values, prompt texts and error code strings
 * used by AccountStore and AccountManager. The spf_ keys and the two data keys name entries in
 * PersistentCache. Each host default is used only when no override has been saved under its key.
 */
package com.ralbetec.android.account.base;

public class AccountConstants {
    public static final String loginUserDataKey = "login_user_data";
    public static final String babyInfoDataKey = "baby_info_data";
    public static final String personalReleaseHostKey = "spf_personal_release_host";
    public static final String personalDebugHostKey = "spf_personal_debug_host";
    public static final String payReleaseHostKey = "spf_pay_release_host";
    public static final String payDebugHostKey = "spf_pay_debug_host";
    public static final String orderReleaseHostKey = "spf_order_release_host";
    public static final String checkOnlyDeviceKey = "spf_personal_check_only_device";
    public static final String checkOnlyDeviceIntervalKey = "spf_personal_check_only_device_interval";
    public static final String lastCheckTimeKey = "spf_personal_last_check_time";


    /**
     * These are fallback hosts read by AccountStore's host getters. The getters append a trailing
     * slash when it is missing, so the two defaults without one are returned slash-terminated.
     */
    public static final String releaseUdbHost = "https://udb.account-service.example/";
    public static final String devUdbHost = "http://udb.Development.platform.account-service.example/";
    public static final String releasePayHost = "https://payapi.account-service.example";
    public static final String devPayHost = "https://payapi.development.platform.account-service.example";

    public static final long oneSecondMillis = 1000L;
    /**
     * 15 × 1000 = 15000 ms. This is the default check interval, and it has the same value as the
     * floor that configureDeviceCheck clamps to.
     */
    public static final long defaultCheckIntervalMillis = 15 * oneSecondMillis;

    public static final String promptMessageOne = "参数不能为空，请检查";
    public static final String promptMessageTwo = "请登录之后再操作";
    public static final String promptMessageThree = "请检查邮箱是否正常";
    public static final String serviceDeletingKey = "ServiceDeleting";

    public static final String errorCode3001 = "3001";
    public static final String errorCode3002 = "3002";
    public static final String errorCode3003 = "3003";
}
