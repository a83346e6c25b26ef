/*
 * Shared constants for the account center. The SPF_ keys name the SpUtil entries where
 * BBAccountCenterImpl stores hosts, the device-check flag and interval, and user and baby JSON.
 * The default URLs are used when no host is stored. The interval values and the error codes with
 * their messages are also kept here.
 */
package com.ralbetec.android.account.base;

public class AccountCenterConstants {

    /**
     * Written by setReleaseUrl and read by getHost when the release host field is empty.
     */
    public static final String SPF_PERSONAL_RELEASE_HOST = "spf_personal_release_host";

    public static final String SPF_PERSONAL_DEBUG_HOST = "spf_personal_debug_host";

    /**
     * Persisted boolean that isCheckOnlyDevice() re-reads on every call, so the setting outlives
     * the process.
     */
    public static final String SPF_PERSONAL_CHECK_ONLY_DEVICE = "spf_personal_check_only_device";

    /**
     * 记录订单中心请求的host
     */
    public static final String SPF_ORDER_RELEASE_HOST = "spf_order_release_host";


    /**
     * Read by getPayHost in debug mode when the pay debug field is empty, falling back to
     * DEFAULT_PAY_DEBUG_HOST.
     */
    public static final String SPF_PAY_DEBUG_HOST = "spf_pay_debug_host";

    public static final String SPF_PAY_RELEASE_HOST = "spf_pay_release_host";


    /**
     * Used when nothing is stored under SPF_PERSONAL_RELEASE_HOST; getHost appends a trailing "/"
     * only when one is missing.
     */
    public static final String DEFAULT_RELEASE_HOST_URL = "https://udb.example/";

    public static final String DEFAULT_DEBUG_HOST_URL = "http://udb.development.example/";

    /**
     * The pay defaults have no trailing slash, so getPayHost appends one on first use and caches
     * the result in its field.
     */
    public static final String DEFAULT_PAY_RELEASE_HOST = "https://payapi.example";

    public static final String DEFAULT_PAY_DEBUG_HOST = "https://payapi.development.example";

    /**
     * 记录上次检测唯一设备的时间
     */
    public static final String SPF_PERSONAL_LAST_CHECK_TIME = "spf_personal_last_check_time";
    /**
     * 唯一设备检测的时间间隔
     */
    public static final String SPF_PERSONAL_CHECK_ONLY_DEVICE_INTERVAL = "spf_personal_check_only_device_interval";

    /**
     * 唯一设备检测默认的间隔时间
     */
    public static final long CHECK_ONLY_DEVICE_INTERVAL_MILLIS = 1000 * 15;

    /**
     * 唯一设备检测偏移量间隔时间
     */
    public static final long CHECK_ONLY_DEVICE_INTERVAL_OFFSET_MILLIS = 1000;

    /**
     * user info
     */
    public static final String SPF_LOGIN_USER_DATA = "login_user_data";
    /**
     * baby info
     */
    public static final String SPF_BABY_INFO_DATA = "baby_info_data";

    /**
     * 参数为空
     */
    public static final String ERROR_MSG_PARAMETER_EMPTY_EXCEPTION = "参数不能为空，请检查";
    /**
     * 未登录错误提示
     */
    public static final String ERROR_MSG_UN_LOGIN_ERROR_EXCEPTION = "请登录之后再操作";
    /**
     * 邮箱不合法的错误提示
     */
    public static final String ERROR_TYPE_PARAMETER_EMAIL_VERIFY_EXCEPTION = "请检查邮箱是否正常";
    /**
     * 参数错误
     */
    public static final String ERROR_TYPE_PARAMETER = "3001";
    /**
     * 未登录错误提示
     */
    public static final String ERROR_TYPE_UN_LOGIN_ERROR_TIP = "3002";
    /**
     * 邮箱验证不合法
     */
    public static final String ERROR_TYPE_PARAMETER_EMAIL_VERIFY_ERROR = "3003";
    /**
     * 用户注销后，返回的code
     */
    public static final String ERROR_TYPE_SERVICEDELETING = "ServiceDeleting";
}
