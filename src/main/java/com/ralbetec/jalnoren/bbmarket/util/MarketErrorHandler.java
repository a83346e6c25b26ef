/*
 * Reports errors through Log.e directly, so its output does not depend on BBMLog.showLog.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.util.Log;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRToastUtil;

/**
 * SDK 的错误：配置错误记入日志；跳转市场失败时提示没有可用的市场
 */
public class MarketErrorHandler {
    private static final String TAG = "BBM_ERROR";

    public static void showError(String msg) {
        Log.e(TAG, msg);
    }

    public static void showError() {
        Log.e(TAG, "跳转市场失败");
        // Only this no-argument form shows the toast; the message form just logs.
        WMRToastUtil.showNoSupportMarketToast();
    }
}
