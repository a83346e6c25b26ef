package com.jalnoren.utils;

import com.ralbetec.jalnoren.utils.NetUtil;

import java.util.Locale;

/**
 * 网络状态（由 NetUtil 判断）
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        return NetUtil.isNetActive();
    }

    public static boolean isNetActive() {
        return NetUtil.isNetActive();
    }

    public static boolean isNetConnected() {
        return NetUtil.isNetActive();
    }

    public static boolean isConnected() {
        return NetUtil.isNetActive();
    }

    public static boolean isMobileNetwork() {
        return NetUtil.isUseTraffic();
    }

    /**
     * 当前网络类型：wifi、mobile 或 none
     */
    public static String getNetworkType() {
        return NetUtil.getNetString().toLowerCase(Locale.ROOT);
    }
}
