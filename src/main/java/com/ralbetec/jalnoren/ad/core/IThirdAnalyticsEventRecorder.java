/*
 * Two overloads of logEvent, so an event's parameters may come as a string map or as an Android
 * Bundle.
 */
package com.ralbetec.jalnoren.ad.core;

import android.os.Bundle;

import java.util.Map;

/** The app's recorder of the SDK's events for a third-party analytics service. */
public interface IThirdAnalyticsEventRecorder {
    void logEvent(String eventName, Map<String, String> params);

    void logEvent(String eventName, Bundle params);
}
