/*
 * Implemented by the app; recordEvent is required, while startTrack has an empty default, so an
 * app that does no tracking may skip it.
 */
package com.ralbetec.jalnoren.ad.core;

/** The app's recorder of the SDK's own analytics events about an ad and the app it promotes. */
public interface IAnalyticsEventRecorder {
    void recordEvent(String eventName, String adId, String packageName);

    /** Starts tracking own ads' promoted apps: package name to its state ("打开", "安装", "下载", ...). */
    default void startTrack(String eventName, java.util.HashMap<String, String> param) {
    }
}
