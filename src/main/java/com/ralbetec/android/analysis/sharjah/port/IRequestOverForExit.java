/*
 * Notified when one reporting request made during exit has finished.
 */
package com.ralbetec.android.analysis.sharjah.port;

/**
 * 退出时一次上报流程结束的回调
 */
public interface IRequestOverForExit {
    void iRequestCallBackForExit();
}
