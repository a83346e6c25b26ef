/*
 * Holds the engine settings in process-wide static fields. init passes the storage file name to
 * BBCocos2dxConfig and stores the debug flag, and the setters record the channel and library path.
 * initSDK marks the SDK as ready and logs these values.
 */
package com.ralbetec.jalnoren.cocos2dx;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * Cocos2dx 引擎的设置：存储文件、调试、渠道与引擎库路径
 */
class BBCocos2dxHelper {
    private static boolean debug;
    private static String channel;
    private static String soPath;
    private static boolean sdkInited;

    static void init(String spFileName, boolean isDebug) {
        BBCocos2dxConfig.setSpFileName(spFileName);
        debug = isDebug;
    }

    /**
     * The log line shows the field values at this call, so setters called afterwards change the
     * fields but not what was logged.
     */
    static void initSDK() {
        sdkInited = true;
        LogUtil.i("BBCocos2dx", "initSDK", "debug=" + debug, "channel=" + channel, "soPath=" + soPath);
    }

    static boolean isSdkInited() {
        return sdkInited;
    }

    static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    static void setChannel(String ch) {
        channel = ch;
    }

    static void setSoPath(String path) {
        soPath = path;
    }
}
