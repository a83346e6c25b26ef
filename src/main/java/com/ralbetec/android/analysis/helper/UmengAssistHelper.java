/*
 * Records an analysis event code only as an info log under the "bb_sharjah" tag.
 */
package com.ralbetec.android.analysis.helper;

import com.ralbetec.android.base.util.Logger;

/**
 * 统计模块自身的打点（应用未集成友盟，只记日志）
 */
public class UmengAssistHelper {
    public static void eventPot(String eventCode) {
        Logger.printInfo("bb_sharjah", "eventPot " + eventCode);
    }
}
