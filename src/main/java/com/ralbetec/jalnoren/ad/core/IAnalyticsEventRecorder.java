package com.ralbetec.jalnoren.ad.core;

/** The app's recorder of the SDK's own analytics events about an ad and the app it promotes. */
public interface IAnalyticsEventRecorder {
    void recordEvent(String eventName, String adId, String packageName);
}
