/*
 * Implemented by the app; only onEventCallBack is optional, and its int type values are not
 * defined here.
 */
package com.ralbetec.jalnoren.ad.core;

/** Events of a native ad view that the app renders itself. */
public interface IBaseNativeViewListener {
    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onAdRenderFail(int code, String renderFailDesc);

    default void onEventCallBack(int type) {
    }
}
