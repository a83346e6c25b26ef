/*
 * A single no-argument failure notice; success has no callback.
 */
package com.ralbetec.jalnoren.ad.core;

/** Told when an open provider could not open the app. */
public interface IOpenAppCallback {
    void onFailed();
}
