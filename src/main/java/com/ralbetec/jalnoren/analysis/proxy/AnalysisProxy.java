/*
 * Sends one event with its parameter map to both the Firebase and the sharjah modules, each looked
 * up from AnalysisManager2 on every call. Firebase is called first; a missing module is skipped
 * without affecting the other.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.jalnoren.analysis.AnalysisManager2;
import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;

import java.util.Map;

/**
 * 带参数表的事件统计：转交已注册的 Firebase 与 sharjah 模块，未注册的跳过
 */
public class AnalysisProxy {
    private static final AnalysisProxy INSTANCE = new AnalysisProxy();

    public static AnalysisProxy get() {
        return INSTANCE;
    }

    public void recordEvent(String eventId, Map<String, String> params) {
        IFirebaseAnalysis firebase = AnalysisManager2.getFirebaseAnalysis();
        if (firebase != null) {
            // The same map instance goes to both modules, so a change one makes to it is seen by
            // the second.
            firebase.logEventMap(eventId, params);
        }
        ISharjahAnalysis sharjah = AnalysisManager2.getSharjahAnalysis();
        if (sharjah != null) {
            sharjah.recordEvent(eventId, params);
        }
    }
}
