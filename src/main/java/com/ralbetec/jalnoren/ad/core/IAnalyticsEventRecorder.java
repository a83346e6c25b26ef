package com.ralbetec.jalnoren.ad.core;

import java.util.Map;

/** The app's recorder of the SDK's own analytics events. */
public interface IAnalyticsEventRecorder {
    void recordEvent(String eventId, Map<String, String> params);
}
