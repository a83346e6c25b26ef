/*
 * Static pass-throughs from the analysis code to the Aiolos instance for session, device and login
 * data and for user tags. The push token is kept locally instead. Token and platform live in the
 * PersistentCache named by CACHE_NAME, under two separate keys.
 */
package com.ralbetec.android.analysis.helper;

import com.jalnoren.aiolos.Aiolos;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.PersistentCache;

import java.util.Map;

/**
 * 统计模块向 aiolos 取会话、设备信息，转交登录与用户标签；推送 token 存在本地
 */
public class AiolosAssistHelper {
    private static final String CACHE_NAME = "sharjah_config";
    private static final String KEY_PUSH_TOKEN = "spf_key_push_token";
    private static final String KEY_PUSH_TOKEN_PLATFORM = "spf_key_push_token_platform";

    public static String getCurrentSessionId() {
        return Aiolos.getInstance().getCurrentSessionId();
    }

    public static String getDeviceInitInfo() {
        return Aiolos.getInstance().getDeviceInitInfo();
    }

    public static String getDeviceID() {
        // The device id is read with the context from ModuleManager.
        return Aiolos.getInstance().getDeviceid(ModuleManager.getContext());
    }

    public static void loginAction(long userId, String account, int fromType, long loginTime, long eventTime) {
        Aiolos.getInstance().loginAction(userId, account, fromType, loginTime, eventTime);
    }

    public static void setMsaData(String oaid, String vaid, String aaid) {
        Aiolos.getInstance().setMsaData(oaid, vaid, aaid);
    }

    public static void updateUserTag(long userId, String account, Map<String, String> params) {
        Aiolos.getInstance().updateUserTag(userId, account, params);
    }

    public static void submitPushToken(String token, int platform) {
        // Token and platform are written as two separate entries.
        PersistentCache.get(CACHE_NAME).putString(KEY_PUSH_TOKEN, token);
        PersistentCache.get(CACHE_NAME).putInt(KEY_PUSH_TOKEN_PLATFORM, platform);
    }

    public static String getPushToken() {
        // Defaults are an empty string for a missing token and 0 for a missing platform.
        return PersistentCache.get(CACHE_NAME).getString(KEY_PUSH_TOKEN, "");
    }

    public static int getPushTokenPlatform() {
        return PersistentCache.get(CACHE_NAME).getInt(KEY_PUSH_TOKEN_PLATFORM, 0);
    }
}
