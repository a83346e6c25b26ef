/*
 * Supplies the current session id and the device init info on request.
 */
package com.ralbetec.android.analysis.interfaces;

/**
 * 从 aiolos 取会话与设备初始化参数
 */
public interface IAiolosParamFetcher {
    String getCurrentSessionId();

    String getDeviceInitInfo();
}
