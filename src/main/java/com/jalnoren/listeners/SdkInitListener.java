/*
 * Callback with one method, called when an SDK is ready.
 */
package com.jalnoren.listeners;

/**
 * SDK 就绪的回调
 */
public interface SdkInitListener {
    void onInit();
}
