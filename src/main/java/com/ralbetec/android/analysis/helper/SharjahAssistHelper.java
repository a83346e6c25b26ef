/*
 * Reads device init info from the sharjah module and resets its album records, doing nothing when
 * the module is absent.
 */
package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.analysis.interfaces.IBBSharjahAnalysis;

/**
 * 从 sharjah 统计模块取设备初始化信息、重置专辑记录
 */
public class SharjahAssistHelper {

    public static String getDeviceInitInfo() {
        IBBSharjahAnalysis analysis = BaseSharjahAssistHelper.sharjah();
        // A null result means either that there is no module or that the module returned null;
        // callers cannot tell which.
        return analysis == null ? null : analysis.getDeviceInitInfo();
    }

    public static void resetCheckDevelopmentHistroyAlbumInfoMap() {
        IBBSharjahAnalysis analysis = BaseSharjahAssistHelper.sharjah();
        if (analysis != null) {
            analysis.resetCheckDevelopmentHistroyAlbumInfoMap();
        }
    }
}
