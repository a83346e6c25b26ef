// Stand-in for the aiolos analytics SDK (a service, not rebuilt): it keeps the start-up
// config, a session id, its own record of the days the app was started (visitLastDay in the
// header) and the device init info that initDevice builds from them, and logs the events it
// is given; nothing is sent.
package com.jalnoren.aiolos;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.ralbetec.android.base.ModuleManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class Aiolos {
    private static final Aiolos INSTANCE = new Aiolos();
    private final Map<String, String> values = new HashMap<>();
    private AiolosConfigBuild config;
    private String sessionId;
    private String deviceInitInfo;
    private String visitLastDay;

    public static Aiolos getInstance() {
        return INSTANCE;
    }

    public void startup(AiolosConfigBuild build) {
        config = build;
        sessionId = UUID.randomUUID().toString();
        visitLastDay = recordVisit();
        if (build.isEnableToInit()) {
            initDevice();
        }
    }

    /**
     * Records today among the days the app was started and answers those days as one flag a day,
     * from the first day recorded to today: "1" started, "0" not, comma-separated ("1,0,1").
     */
    private static String recordVisit() {
        SharedPreferences sp = ModuleManager.getContext().getSharedPreferences("aiolos_stand_in", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long today = (now + TimeZone.getDefault().getOffset(now)) / (24 * 60 * 60 * 1000L);
        Set<String> days = new HashSet<>(sp.getStringSet("visit_days", new HashSet<>()));
        days.add(String.valueOf(today));
        sp.edit().putStringSet("visit_days", days).apply();
        long first = today;
        for (String day : days) {
            first = Math.min(first, Long.parseLong(day));
        }
        StringBuilder flags = new StringBuilder();
        for (long day = first; day <= today; day++) {
            flags.append(flags.length() > 0 ? "," : "").append(days.contains(String.valueOf(day)) ? "1" : "0");
        }
        return flags.toString();
    }

    private void log(String method, Object... args) {
        Log.i("Aiolos", method + " " + Arrays.toString(args));
    }

    public void calculateEvent(String eventId, int count) {
        log("calculateEvent", eventId, count);
    }

    public void calculateEvent(String eventId, String key, int count) {
        log("calculateEvent", eventId, key, count);
    }

    public void calculateEvent(String eventId, String key, String value, int count) {
        log("calculateEvent", eventId, key, value, count);
    }

    public void endEvent(String eventId) {
        log("endEvent", eventId);
    }

    public void endEventAction(String eventId) {
        log("endEventAction", eventId);
    }

    public void endEventAction(String eventId, String label) {
        log("endEventAction", eventId, label);
    }

    public void endEventAction(String eventId, String label, String nextValue) {
        log("endEventAction", eventId, label, nextValue);
    }

    public void endEventWithKey(String eventId, String label, String value) {
        log("endEventWithKey", eventId, label, value);
    }

    public void endEventWithKey(String eventId, String key1, String key2, String value1, String value2) {
        log("endEventWithKey", eventId, key1, key2, value1, value2);
    }

    public void enterModule(String arg1) {
        log("enterModule", arg1);
    }

    public void exitModule(String arg1) {
        log("exitModule", arg1);
    }

    public String getABTestResult(String eventId, String key) {
        return null;
    }

    public String getABTestResultNew(String eventId, String key) {
        return null;
    }

    public String getAaid() {
        return values.get("aaid");
    }

    public Map<String, String> getAiolosHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("AppKey", config == null ? null : config.getAppKey());
        header.put("Channel", config == null ? null : config.getChannel());
        header.put("SessionID", sessionId);
        header.put("visitLastDay", visitLastDay);
        return header;
    }

    public String getAndroidid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getAppUserType() {
        return null;
    }

    public String getCurrentSessionId() {
        return sessionId;
    }

    public String getDeviceInitInfo() {
        return deviceInitInfo;
    }

    public String getDeviceUserType() {
        return null;
    }

    public String getDeviceid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getImei(Context context) {
        return null;
    }

    public String getMac(Context context) {
        return null;
    }

    public String getOaid() {
        return values.get("oaid");
    }

    public String getOpenID() {
        return values.get("openId");
    }

    public String getSerial(Context context) {
        return null;
    }

    public long getTimeStamp() {
        return System.currentTimeMillis();
    }

    public String getVaid() {
        return values.get("vaid");
    }

    public void initDevice() {
        deviceInitInfo = "{\"AppKey\":\"" + config.getAppKey() + "\",\"Channel\":\"" + config.getChannel()
                + "\",\"SessionID\":\"" + sessionId + "\",\"visitLastDay\":\"" + visitLastDay + "\"}";
        log("initDevice");
    }

    public boolean isABTestNeedReportNew(String eventId, String key) {
        return false;
    }

    public void loginAction(long accountId, String nickname, int sex, long balance, long totalSpent) {
        values.put("openId", String.valueOf(accountId));
        log("loginAction", accountId, nickname, sex, balance, totalSpent);
    }

    public void onCreate() {
        log("onCreate");
    }

    public void onExit(IOnExitListener listener) {
        log("onExit");
        if (listener != null) {
            listener.onExit();
        }
    }

    public void onPause() {
        log("onPause");
    }

    public void onResume() {
        log("onResume");
    }

    public void onStart(String arg1) {
        log("onStart", arg1);
    }

    public void onStop(String arg1) {
        log("onStop", arg1);
    }

    public void recordEvent(String eventId) {
        log("recordEvent", eventId);
    }

    public void recordEvent(String eventId, String key) {
        log("recordEvent", eventId, key);
    }

    public void recordEvent(String eventId, String key, String value) {
        log("recordEvent", eventId, key, value);
    }

    public void recordEventWithKey(String eventId, String label, String value) {
        log("recordEventWithKey", eventId, label, value);
    }

    public void recordEventWithKey(String eventId, String key1, String key2, String value1, String value2) {
        log("recordEventWithKey", eventId, key1, key2, value1, value2);
    }

    public void requestABTest(String eventId, String key) {
        log("requestABTest", eventId, key);
    }

    public void requestABTestNew(String eventId, String key) {
        log("requestABTestNew", eventId, key);
    }

    public void setAppSetId(String appSetId) {
        log("setAppSetId", appSetId);
    }

    public void setCS(String key, String value) {
        log("setCS", key, value);
    }

    public void setGoogleAppInstanceId(String arg1) {
        log("setGoogleAppInstanceId", arg1);
    }

    public void setHonorPromoteInfo(String key1, String key2, String value1, String value2) {
        log("setHonorPromoteInfo", key1, key2, value1, value2);
    }

    public void setHuaweiPromoteInfo(String key1, String key2, String value1, String value2) {
        log("setHuaweiPromoteInfo", key1, key2, value1, value2);
    }

    public void setMsaData(String deviceID, String openID, String aaid) {
        values.put("oaid", deviceID);
        values.put("vaid", openID);
        values.put("aaid", aaid);
    }

    public void setOaid(String oaid) {
        values.put("oaid", oaid);
    }

    public void setTag(String key, String value) {
        log("setTag", key, value);
    }

    public void setTofKey(String key, String value) {
        log("setTofKey", key, value);
    }

    public void setUserTagParams(Map<String, String> map) {
        log("setUserTagParams", map);
    }

    public void setUserTagParams(String key, String value) {
        log("setUserTagParams", key, value);
    }

    public void startEvent(String eventId) {
        log("startEvent", eventId);
    }

    public void startEvent(String eventId, String key) {
        log("startEvent", eventId, key);
    }

    public void startEvent(String eventId, String key, String value) {
        log("startEvent", eventId, key, value);
    }

    public void startEventWithKey(String eventId, String label, String value) {
        log("startEventWithKey", eventId, label, value);
    }

    public void startEventWithKey(String eventId, String key1, String key2, String value1, String value2) {
        log("startEventWithKey", eventId, key1, key2, value1, value2);
    }

    public void startTrack(String source, String eventId) {
        log("startTrack", source, eventId);
    }

    public void startTrack(String source, String eventId, Map<String, String> map) {
        log("startTrack", source, eventId, map);
    }

    public void updateUserTag(long arg1, String arg2, Map<String, String> arg3) {
        log("updateUserTag", arg1, arg2, arg3);
    }

    public void viewActivating(String className) {
        log("viewActivating", className);
    }

    public void viewActivating(String className, String exceptAction) {
        log("viewActivating", className, exceptAction);
    }

    public void startTrack(String source, Map<String, String> map) {
        log("startTrack", source, map);
    }

    public void startTrack(String source, String eventId, String productId) {
        log("startTrack", source, eventId, productId);
    }
}
