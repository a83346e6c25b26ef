/*
 * Gathers network checks and a form-body builder. The four connectivity methods are aliases that
 * all return NetUtil.isNetActive, and isMobileNetwork and getNetworkType also call NetUtil.
 * hasSimCard reads the telephony service, and builder returns a FormBuilder wrapping OkHttp's
 * FormBody.Builder.
 */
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

    /**
     * 表单请求体
     */
    public static FormBuilder builder() {
        return new FormBuilder();
    }

    /**
     * 表单请求体的构建：空值作为空串提交
     */
    public static class FormBuilder {
        private final okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();

        public FormBuilder add(String name, String value) {
            // A null value is sent as an empty field rather than passed on to OkHttp.
            builder.add(name, value == null ? "" : value);
            return this;
        }

        public okhttp3.RequestBody build() {
            return builder.build();
        }
    }

    /**
     * 是否插有 SIM 卡
     */
    public static boolean hasSimCard(android.content.Context context) {
        android.telephony.TelephonyManager manager = (android.telephony.TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return false;
        }
        int state = manager.getSimState();
        // Only an absent or unknown SIM state counts as no card, so a locked or ready card counts
        // as present.
        return state != android.telephony.TelephonyManager.SIM_STATE_ABSENT && state != android.telephony.TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static boolean isMobileNetwork() {
        return NetUtil.isUseTraffic();
    }

    /**
     * 当前网络类型：wifi、mobile 或 none
     */
    public static String getNetworkType() {
        // Locale.ROOT makes the lowercasing independent of the device language.
        return NetUtil.getNetString().toLowerCase(Locale.ROOT);
    }
}
