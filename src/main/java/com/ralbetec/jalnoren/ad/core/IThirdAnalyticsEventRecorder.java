package com.ralbetec.jalnoren.ad.core;

import java.util.Map;

/** The app's recorder of ad events for third-party analytics. */
public interface IThirdAnalyticsEventRecorder {
    void recordEvent(String eventName, Map<String, Object> params);
}
