/*
 * Declares the aiolos analytics calls that AiolosAnalysisManager reaches through AnalysisManager2.
 * The calls fall into groups: starting, ending, recording and counting events; A/B test requests
 * and results; promotion, user tag and login data; page and module lifecycle hooks; and getters
 * for device and session identifiers. Many methods are overloads that differ only in how many keys
 * and values they carry.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import java.util.Map;

/**
 * aiolos 统计接口
 */
public interface AnalysisApi {
    /**
     * 退出完成的回调
     */
    interface ExitCallback {
        /**
         * Called once the exit started by onExit(ExitCallback) has completed.
         */
        void onExit();
    }

    void initDevice();

    void startEvent(String eventId, String key, String value);

    void endEvent(String eventId);

    /**
     * Takes both keys first and then both values, so value1 belongs to key1 and value2 to key2;
     * the other five-argument methods use the same order.
     */
    void endEventWithKey(String eventId, String key1, String key2, String value1, String value2);

    void setHonorPromoteInfo(String key1, String key2, String value1, String value2);

    void startEvent(String eventId);

    void startEvent(String eventId, String key);

    void startEventWithKey(String eventId, String label, String value);

    void startEventWithKey(String eventId, String key1, String key2, String value1, String value2);

    /**
     * The New variants of the A/B test calls form a separate set from requestABTest and
     * getABTestResult.
     */
    boolean isABTestNeedReportNew(String eventId, String key);

    String getABTestResultNew(String eventId, String key);

    void requestABTestNew(String eventId, String key);

    void requestABTest(String eventId, String key);

    void loginAction(String openid, String nickname, int sex, long balance, long totalSpent);

    String getDeviceUserType();

    String getDeviceInitInfo();

    String getABTestResult(String eventId, String key);

    void setAppSetId(String appSetId);

    void setOaid(String oaid);

    String getAppUserType();

    /**
     * Completion is reported through the callback rather than by return.
     */
    void onExit(ExitCallback callback);

    void setUserTagParams(String key, String value);

    void startTrack(String source, String eventId);

    void startTrack(String source, Map<String, String> map);

    void startTrack(String source, String eventId, Map<String, String> map);

    void setHuaweiPromoteInfo(String key1, String key2, String value1, String value2);

    void setCS(String key, String value);

    String getVaid();

    void setTag(String key, String value);

    void setTofKey(String key, String value);

    String getZmtSource();

    void viewActivating(String className, String exceptAction);

    void viewActivating(String className);

    void onCreate(String account);

    void onResume(String arg1);

    void onPause(String arg1);

    void onStop(String arg1);

    void onStart(String arg1);

    void enterModule(String arg1);

    void exitModule(String arg1);

    long getTimeStamp();

    void endEventAction(String eventId);

    void endEventAction(String eventId, String label);

    /**
     * calculateEvent overloads go from an event id alone up to id, key, value and count.
     */
    void calculateEvent(String eventId, String key, String value, int count);

    void calculateEvent(String eventId, String key, String value);

    void startTrack(String source, String eventId, String productId);

    String getOpenID();

    void recordEvent(String eventId);

    void recordEvent(String eventId, String key);

    void recordEvent(String eventId, String key, String value);

    void recordEventWithKey(String eventId, String label, String value);

    void recordEventWithKey(String eventId, String key1, String key2, String value1, String value2);

    void calculateEvent(String eventId, String key, int count);

    void calculateEvent(String eventId, int count);

    void calculateEvent(String eventId);

    void endEventAction(String eventId, String label, String nextValue);

    void endEventWithKey(String eventId, String label, String value);

    String getCurrentSessionId();

    void calculateEvent(String eventId, String key);

    void setHuaweiPromoteInfo(String key1, String key2, String value1);

    /**
     * Sets three identifiers in a single call.
     */
    void setMsaData(String deviceID, String openID, String aaid);

    void setUserTagParams(Map<String, String> map);

    void updateUserTag(long arg1, String arg2, Map<String, String> arg3);

    void setGoogleAppInstanceId(String arg1);

    /**
     * AiolosAnalysisManager returns null instead of this map when no module is registered.
     */
    Map<String, String> getAiolosHeader();

    /**
     * The getters from here on each return one device identifier as a string.
     */
    String getAaid();

    String getAndroidid();

    String getOaid();

    String getMac();

    String getDeviceid();

    String getSerial();

    String getImei();
}
