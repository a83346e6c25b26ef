/*
 * Forwards error and info logs to the LogUtil in the log package with the same arguments, so that
 * class's debug switch and proxy decide the output.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

/** The short form of the SDK log used by the network providers. */
public class LogUtil {
    public static void e(com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.Message message, Throwable throwable) {
        com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.e(message, throwable);
    }

    public static void e(com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.Message message) {
        com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.e(message);
    }

    public static void i(com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.Message message) {
        com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil.i(message);
    }
}
