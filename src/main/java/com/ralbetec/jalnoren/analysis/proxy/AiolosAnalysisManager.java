/*
 * Forwards aiolos analytics calls to whatever AnalysisApi AnalysisManager2 has registered. The
 * module is looked up on every call, not cached, so one registered after first use still receives
 * later calls. Void methods do nothing when no module is registered, and getters return null, so
 * callers of the getters must handle null.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.AnalysisManager2;
import com.ralbetec.jalnoren.analysis.interfaces.AnalysisApi;

import java.util.Map;

/**
 * aiolos 统计的入口：转交已注册的 "aiolosAnalysis" 模块，未注册时不做事、取值为空
 */
public class AiolosAnalysisManager {
    private static final AiolosAnalysisManager INSTANCE = new AiolosAnalysisManager();

    public static AiolosAnalysisManager getInstance() {
        return INSTANCE;
    }

    /**
     * May return null; each public method checks the result before using it.
     */
    private AnalysisApi api() {
        return AnalysisManager2.getAiolosAnalysis();
    }

    /**
     * Each overload passes exactly the arguments it receives to the AnalysisApi overload of the
     * same shape.
     */
    public void recordEvent(String eventId) {
        AnalysisApi api = api();
        if (api != null) {
            api.recordEvent(eventId);
        }
    }

    public void recordEvent(String eventId, String key) {
        AnalysisApi api = api();
        if (api != null) {
            api.recordEvent(eventId, key);
        }
    }

    public void recordEvent(String eventId, String key, String value) {
        AnalysisApi api = api();
        if (api != null) {
            api.recordEvent(eventId, key, value);
        }
    }

    public void startTrack(String source, Map<String, String> map) {
        AnalysisApi api = api();
        if (api != null) {
            api.startTrack(source, map);
        }
    }

    public void startTrack(String source, String eventId, Map<String, String> map) {
        AnalysisApi api = api();
        if (api != null) {
            api.startTrack(source, eventId, map);
        }
    }

    public void setGoogleAppInstanceId(String instanceId) {
        AnalysisApi api = api();
        if (api != null) {
            api.setGoogleAppInstanceId(instanceId);
        }
    }

    /**
     * Null either when no module is registered or when the module itself returns null.
     */
    public String getCurrentSessionId() {
        AnalysisApi api = api();
        return api == null ? null : api.getCurrentSessionId();
    }

    public String getDeviceInitInfo() {
        AnalysisApi api = api();
        return api == null ? null : api.getDeviceInitInfo();
    }

    public Map<String, String> getAiolosHeader() {
        AnalysisApi api = api();
        return api == null ? null : api.getAiolosHeader();
    }
}
