/*
 * Base class for analysis logic: subclasses supply a forced upload, an upload of recorded data and
 * a session update, and all share a settable exit listener.
 */
package com.ralbetec.android.analysis.sharjah.logic;

import com.ralbetec.android.analysis.sharjah.port.IRequestOverForExit;

/**
 * 各统计业务逻辑的基类：上报入口与退出时的结束回调
 */
public abstract class BaseLogic {
    /**
     * Stays null until setRequestOverForExitListener is called, so code must check it before
     * notifying.
     */
    private IRequestOverForExit requestOverForExitListener;

    public IRequestOverForExit getRequestOverForExitListener() {
        return requestOverForExitListener;
    }

    public void setRequestOverForExitListener(IRequestOverForExit listener) {
        this.requestOverForExitListener = listener;
    }

    /**
     * 强制上报
     */
    public abstract void coerceUploadReport();

    /**
     * 上报已记录的数据
     */
    public abstract void uploadRecodeInfo();

    /**
     * 更新会话数据
     */
    public abstract void updateSessionDataMethod();
}
