/*
 * Declares the Firebase analytics calls that PurchaseManager implements and AnalysisProxy calls;
 * events come as varargs strings, a string map or a Bundle.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import android.os.Bundle;

import java.util.Map;

/**
 * Firebase 统计
 */
public interface IFirebaseAnalysis {
    void initAnalytics();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void fetchAppInstanceId();

    void logEventArgs(String... eventStrings);

    void logEventMap(String eventName, Map<String, String> props);

    void logEventBundle(String eventName, Bundle bundle);
}
