/*
 * Forwards each AnalysisApi call to the Aiolos SDK singleton through the one shared INSTANCE. Most
 * methods first ask AiolosHelper.isEnabled and, while it is false, return early or hand back
 * false, null, an empty string or 0 without touching the SDK. Event, tracking and module calls
 * that do reach the SDK are then echoed to the Aiolos log printer under TAG. The startTrack
 * overloads also remember, in the static zmtSource, the latest source containing ZMT, which
 * getZmtSource returns. loginAction converts the openid to a numeric account id and saves it under
 * AiolosHelper.ACCOUNT_ID_KEY in DefaultSp, where AiolosHelper.startup reads it when it next runs.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.ralbetec.jalnoren.analysis.interfaces.AnalysisApi;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.DefaultSp;

import java.util.Map;

/**
 * 数据统计-aiolos实现
 */
class AiolosAnalytics implements AnalysisApi {

    /**
     * Tag handed to the log printer with every logged call; it holds the same text as
     * AiolosHelper.TAG.
     */
    public static final String TAG = "Aiolos";

    /**
     * 单例
     */
    static AiolosAnalytics INSTANCE = new AiolosAnalytics();

    /**
     * Static and shared by all callers; it starts as null and is only ever replaced by another
     * matching source, so getZmtSource returns null until the first ZMT source has been tracked.
     */
    private static String zmtSource;

    /**
     * 记录含有ZMT的来源
     */
    private void cacheZmtSource(String source) {
        // Null and empty sources are ignored, so they never wipe a value cached earlier.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        // The match ignores case: "zmt_feed" upper-cases to "ZMT_FEED" and is cached, while "feed"
        // leaves the previous value in place; a later matching source replaces an earlier one.
        if (source.toUpperCase().contains("ZMT")) {
            zmtSource = source;
        }
    }

    /**
     * INSTANCE is created eagerly when the class loads, so there is no lazy creation or locking
     * here.
     */
    public static AiolosAnalytics getInstance() {
        return INSTANCE;
    }

    @Override
    public void initDevice() {
        // This guard is repeated in the methods below: until AiolosHelper.startup has run and the
        // call is in the launch process, the call is dropped silently and nothing is logged.
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().initDevice();
        // The log line is written only after the SDK call returns, so an exception thrown by
        // Aiolos also skips the log.
        LogUtil.aiolos().printer().logMethod(TAG,"initDevice");
    }

    @Override
    public void startEvent(String eventId, String key, String value) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        // The overloads of startEvent pass their arguments through unchanged; each picks the SDK
        // method with the same parameter list.
        Aiolos.getInstance().startEvent(eventId, key, value);
        LogUtil.aiolos().printer().logMethod(TAG,"startEvent", eventId, key, value);
    }

    @Override
    public void endEvent(String eventId) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().endEvent(eventId);
        LogUtil.aiolos().printer().logMethod(TAG,"endEvent", eventId);
    }

    @Override
    public void endEventWithKey(String eventId, String key1, String key2, String value1, String value2) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().endEventWithKey(eventId, key1, key2, value1, value2);
        LogUtil.aiolos().printer().logMethod(TAG,"endEventWithKey", eventId, key1, key2, value1, value2);
    }

    @Override
    public void setHonorPromoteInfo(String key1, String key2, String value1, String value2) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        // Promote info is forwarded as two key/value pairs, key1 with value1 and key2 with value2.
        Aiolos.getInstance().setHonorPromoteInfo(key1, key2, value1, value2);
        LogUtil.aiolos().printer().logMethod(TAG,"setHonorPromoteInfo", key1, key2, value1, value2);
    }

    @Override
    public void startEvent(String eventId) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().startEvent(eventId);
        LogUtil.aiolos().printer().logMethod(TAG,"startEvent", eventId);
    }

    @Override
    public void startEvent(String eventId, String key) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().startEvent(eventId, key);
        LogUtil.aiolos().printer().logMethod(TAG,"startEvent", eventId, key);
    }

    @Override
    public void startEventWithKey(String eventId, String label, String value) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().startEventWithKey(eventId, label, value);
        LogUtil.aiolos().printer().logMethod(TAG,"startEventWithKey", eventId, label, value);
    }

    @Override
    public void startEventWithKey(String eventId, String key1, String key2, String value1, String value2) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().startEventWithKey(eventId, key1, key2, value1, value2);
        LogUtil.aiolos().printer().logMethod(TAG,"startEventWithKey", eventId, key1, key2, value1, value2);
    }

    @Override
    public boolean isABTestNeedReportNew(String eventId, String key) {
        // While disabled no A/B report is asked for, so callers get false rather than an
        // exception.
        if (!AiolosHelper.isEnabled()) {
            return false;
        }
        return Aiolos.getInstance().isABTestNeedReportNew(eventId, key);
    }

    @Override
    public String getABTestResultNew(String eventId, String key) {
        if (!AiolosHelper.isEnabled()) {
            // Callers must handle null here, since that is the result whenever Aiolos is not
            // running.
            return null;
        }
        return Aiolos.getInstance().getABTestResultNew(eventId, key);
    }

    @Override
    public void requestABTestNew(String eventId, String key) {
        Aiolos.getInstance().requestABTestNew(eventId, key);
    }

    @Override
    public void requestABTest(String eventId, String key) {
        Aiolos.getInstance().requestABTest(eventId, key);
    }

    @Override
    public void loginAction(String openid, String nickname, int sex, long balance, long totalSpent) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        // 0 is the id that reaches Aiolos and the preference when openid is null, empty or not a
        // valid long.
        long accountId = 0;
        try {
            if (!TextUtils.isEmpty(openid)) {
                // "10086" parses to 10086; "abc" or a value past the long range such as
                // "99999999999999999999" throws NumberFormatException, caught below, and the id
                // stays 0.
                accountId = Long.parseLong(openid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only openid is converted; nickname, sex, balance and totalSpent are passed as given.
        Aiolos.getInstance().loginAction(accountId, nickname, sex, balance, totalSpent);
        //登录成功后把数据同步到对应的属性中
        DefaultSp.getInstance().putLong(AiolosHelper.ACCOUNT_ID_KEY, accountId);
    }

    @Override
    public String getDeviceUserType() {
        if (!AiolosHelper.isEnabled()) {
            // The disabled result is an empty string here, while getDeviceInitInfo and
            // getAppUserType return null in the same case.
            return "";
        }
        return Aiolos.getInstance().getDeviceUserType();
    }

    @Override
    public String getDeviceInitInfo() {
        if (!AiolosHelper.isEnabled()) {
            return null;
        }
        return Aiolos.getInstance().getDeviceInitInfo();
    }

    @Override
    public String getABTestResult(String eventId, String key) {
        if (!AiolosHelper.isEnabled()) {
            return null;
        }
        return Aiolos.getInstance().getABTestResult(eventId, key);
    }

    @Override
    public void setAppSetId(String appSetId) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        // Setters such as this one forward without writing to the log printer, unlike the event
        // and tracking calls.
        Aiolos.getInstance().setAppSetId(appSetId);
    }

    @Override
    public void setOaid(String oaid) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().setOaid(oaid);
    }

    @Override
    public String getAppUserType() {
        if (!AiolosHelper.isEnabled()) {
            return null;
        }
        return Aiolos.getInstance().getAppUserType();
    }

    @Override
    public void onExit(ExitCallback callback) {
        // While disabled the callback still runs, at once and on the calling thread, so a caller
        // that continues its exit from the callback is not left waiting.
        if (!AiolosHelper.isEnabled()) {
            if (callback != null) {
                callback.onExit();
            }
            return;
        }
        // While enabled the callback runs only when Aiolos invokes this listener; a null callback
        // is accepted in both branches.
        Aiolos.getInstance().onExit(new IOnExitListener() {
            @Override
            public void onExit() {
                if (callback != null) {
                    callback.onExit();
                }
            }

        });
    }

    @Override
    public void setUserTagParams(String key, String value) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().setUserTagParams(key, value);
    }

    @Override
    public void startTrack(String source, String eventId) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        // The source is cached before the SDK call, so it is remembered even if Aiolos throws.
        cacheZmtSource(source);
        Aiolos.getInstance().startTrack(source, eventId);
        LogUtil.aiolos().printer().logMethod(TAG,"startTrack", source, eventId);
    }

    @Override
    public void startTrack(String source, Map<String, String> map) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        // Same ZMT caching as the two-argument String overload.
        cacheZmtSource(source);
        Aiolos.getInstance().startTrack(source, map);
        LogUtil.aiolos().printer().logMethod(TAG,"startTrack", source, map);
    }

    @Override
    public void startTrack(String source, String eventId, Map<String, String> map) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        // Same ZMT caching as the other startTrack overloads.
        cacheZmtSource(source);
        Aiolos.getInstance().startTrack(source, eventId, map);
        LogUtil.aiolos().printer().logMethod(TAG,"startTrack", source, eventId, map);
    }

    @Override
    public void setHuaweiPromoteInfo(String key1, String key2, String value1, String value2) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().setHuaweiPromoteInfo(key1, key2, value1, value2);
        LogUtil.aiolos().printer().logMethod(TAG,"setHuaweiPromoteInfo", key1, key2, value1, value2);
    }

    @Override
    public void setCS(String key, String value) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        // A null or empty key is dropped before Aiolos and the log; the value is forwarded even
        // when null or empty.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Aiolos.getInstance().setCS(key, value);
        LogUtil.aiolos().printer().logMethod(TAG,"setCS", key, value);
    }

    @Override
    public String getVaid() {
        if (!AiolosHelper.isEnabled()) {
            return "";
        }
        return Aiolos.getInstance().getVaid();
    }

    @Override
    public void setTag(String key, String value) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        // Unlike setCS, no empty-key check is done here; key and value go to the SDK as given.
        Aiolos.getInstance().setTag(key, value);
    }

    @Override
    public void setTofKey(String key, String value) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().setTofKey(key, value);
    }

    @Override
    public String getZmtSource() {
        // No isEnabled check: this returns whatever was cached, or null, even while Aiolos is not
        // running.
        return zmtSource;
    }

    @Override
    public void viewActivating(String className, String exceptAction) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().viewActivating(className, exceptAction);
        LogUtil.aiolos().printer().logMethod(TAG,"viewActivating", className, exceptAction);
    }

    @Override
    public void viewActivating(String className) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().viewActivating(className);
        LogUtil.aiolos().printer().logMethod(TAG,"viewActivating", className);
    }

    @Override
    public void onCreate(String account) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        // The account argument is not passed on, because the SDK's onCreate takes no arguments.
        Aiolos.getInstance().onCreate();
    }

    @Override
    public void onResume(String arg1) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        // arg1 is dropped here and in onPause, but onStop and onStart pass it to the SDK.
        Aiolos.getInstance().onResume();
    }

    @Override
    public void onPause(String arg1) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().onPause();
    }

    @Override
    public void onStop(String arg1) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().onStop(arg1);
    }

    @Override
    public void onStart(String arg1) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().onStart(arg1);
    }

    /**
     * 启动模块
     */
    @Override
    public void enterModule(String arg1) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        // A null or empty module name is skipped before reaching Aiolos and the log; exitModule
        // applies the same rule.
        if (TextUtils.isEmpty(arg1)) {
            return;
        }
        Aiolos.getInstance().enterModule(arg1);
        LogUtil.aiolos().printer().logMethod(TAG,"enterModule", arg1);
    }

    /**
     * 退出模块
     */
    @Override
    public void exitModule(String arg1) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(arg1)) {
            return;
        }
        Aiolos.getInstance().exitModule(arg1);
        LogUtil.aiolos().printer().logMethod(TAG,"exitModule", arg1);
    }

    @Override
    public long getTimeStamp() {
        if (!AiolosHelper.isEnabled()) {
            // Returns 0 while disabled instead of a time from the SDK.
            return 0;
        }
        return Aiolos.getInstance().getTimeStamp();
    }

    @Override
    public void endEventAction(String eventId) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().endEventAction(eventId);
    }

    @Override
    public void endEventAction(String eventId, String label) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().endEventAction(eventId, label);
    }

    @Override
    public void calculateEvent(String eventId, String key, String value, int count) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        // The count is forwarded unchanged; the shorter overloads fill it in as 0.
        Aiolos.getInstance().calculateEvent(eventId, key, value, count);
    }

    @Override
    public void calculateEvent(String eventId, String key, String value) {
        // Delegates with a count of 0, so it shares the enabled check of the four-argument
        // overload.
        calculateEvent(eventId, key, value, 0);
    }

    @Override
    public void startTrack(String source, String eventId, String productId) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        // Same ZMT caching as the other startTrack overloads.
        cacheZmtSource(source);
        Aiolos.getInstance().startTrack(source, eventId, productId);
        LogUtil.aiolos().printer().logMethod(TAG,"startTrack", source, eventId, productId);
    }

    @Override
    public String getOpenID() {
        if (!AiolosHelper.isEnabled()) {
            // Identifier getters like this one return an empty string while disabled, never null
            // in that branch.
            return "";
        }
        return Aiolos.getInstance().getOpenID();
    }

    @Override
    public void recordEvent(String eventId) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().recordEvent(eventId);
        LogUtil.aiolos().printer().logMethod(TAG,"recordEvent", eventId);
    }

    @Override
    public void recordEvent(String eventId, String key) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().recordEvent(eventId, key);
        LogUtil.aiolos().printer().logMethod(TAG,"recordEvent", eventId, key);
    }

    @Override
    public void recordEvent(String eventId, String key, String value) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().recordEvent(eventId, key, value);
        LogUtil.aiolos().printer().logMethod(TAG,"recordEvent", eventId, key, value);
    }

    @Override
    public void recordEventWithKey(String eventId, String label, String value) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().recordEventWithKey(eventId, label, value);
        LogUtil.aiolos().printer().logMethod(TAG,"recordEventWithKey", eventId, label, value);
    }

    @Override
    public void recordEventWithKey(String eventId, String key1, String key2, String value1, String value2) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().recordEventWithKey(eventId, key1, key2, value1, value2);
        LogUtil.aiolos().printer().logMethod(TAG,"recordEventWithKey", eventId, key1, key2, value1, value2);
    }

    @Override
    public void calculateEvent(String eventId, String key, int count) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().calculateEvent(eventId, key, count);
    }

    @Override
    public void calculateEvent(String eventId, int count) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().calculateEvent(eventId, count);
    }

    @Override
    public void calculateEvent(String eventId) {
        // Chains to calculateEvent(String, int) with a count of 0, which does the enabled check.
        calculateEvent(eventId, 0);
    }

    @Override
    public void endEventAction(String eventId, String label, String nextValue) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().endEventAction(eventId, label, nextValue);
    }

    @Override
    public void endEventWithKey(String eventId, String label, String value) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().endEventWithKey(eventId, label, value);
        LogUtil.aiolos().printer().logMethod(TAG,"endEventWithKey", eventId, label, value);
    }

    @Override
    public String getCurrentSessionId() {
        return Aiolos.getInstance().getCurrentSessionId();
    }


    @Override
    public void calculateEvent(String eventId, String key) {
        // Resolves to the (String, String, int) overload with a count of 0, not the four-argument
        // one.
        calculateEvent(eventId, key, 0);
    }

    @Override
    public void setHuaweiPromoteInfo(String key1, String key2, String value1) {
        // Fills value2 with an empty string and goes through the four-argument overload, which
        // checks isEnabled and logs.
        setHuaweiPromoteInfo(key1, key2, value1, "");
    }

    @Override
    public void setMsaData(String deviceID, String openID, String aaid) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().setMsaData(deviceID, openID, aaid);
    }

    @Override
    public void setUserTagParams(Map<String, String> map) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().setUserTagParams(map);
    }

    @Override
    public void updateUserTag(long arg1, String arg2, Map<String, String> arg3) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        Aiolos.getInstance().updateUserTag(arg1, arg2, arg3);
        // The user tag update is logged with all three arguments, including the map.
        LogUtil.aiolos().printer().logMethod(TAG,"updateUserTag", arg1, arg2, arg3);
    }

    @Override
    public void setGoogleAppInstanceId(String arg1) {
        if (!AiolosHelper.isEnabled()) {
            return;
        }
        // An empty or null id is ignored, so the SDK only receives real values.
        if (TextUtils.isEmpty(arg1)) {
            return;
        }
        Aiolos.getInstance().setGoogleAppInstanceId(arg1);
        LogUtil.aiolos().printer().logMethod(TAG,"setGoogleAppInstanceId", arg1);
    }

    @Override
    public Map<String, String> getAiolosHeader() {
        if (!AiolosHelper.isEnabled()) {
            // The header map is null while disabled, so a caller merging it into request headers
            // must check for null.
            return null;
        }
        return Aiolos.getInstance().getAiolosHeader();
    }

    @Override
    public String getAaid() {
        if (!AiolosHelper.isEnabled()) {
            return "";
        }
        return Aiolos.getInstance().getAaid();
    }

    @Override
    public String getAndroidid() {
        if (!AiolosHelper.isEnabled()) {
            return "";
        }
        // Device-identifier getters pass the application context taken from BaseHelper2.
        return Aiolos.getInstance().getAndroidid(BaseHelper2.getContext());
    }

    @Override
    public String getOaid() {
        if (!AiolosHelper.isEnabled()) {
            return "";
        }
        return Aiolos.getInstance().getOaid();
    }

    @Override
    public String getMac() {
        if (!AiolosHelper.isEnabled()) {
            return "";
        }
        return Aiolos.getInstance().getMac(BaseHelper2.getContext());
    }

    @Override
    public String getDeviceid() {
        if (!AiolosHelper.isEnabled()) {
            return "";
        }
        return Aiolos.getInstance().getDeviceid(BaseHelper2.getContext());
    }

    @Override
    public String getSerial() {
        if (!AiolosHelper.isEnabled()) {
            return "";
        }
        return Aiolos.getInstance().getSerial(BaseHelper2.getContext());
    }

    @Override
    public String getImei() {
        if (!AiolosHelper.isEnabled()) {
            return "";
        }
        return Aiolos.getInstance().getImei(BaseHelper2.getContext());
    }
}
