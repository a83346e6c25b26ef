package com.jalnoren.utils;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 应用日志，交给日志代理输出
 */
public class BBLogUtil {

    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }
}
