/*
 * Supplies the SDK version and the SDK version id.
 */
package com.ralbetec.android.analysis.sharjah.network.head;

/**
 * 统计 SDK 的版本信息，随请求头上报
 */
public interface ISdkHeader {
    String SdkVer();

    String SdkVerID();
}
