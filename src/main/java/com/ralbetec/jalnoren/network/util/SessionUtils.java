/*
 * Holds one random UUID created when the class loads, so every caller in the process gets the same
 * id.
 */
package com.ralbetec.jalnoren.network.util;

import java.util.UUID;

/**
 * 会话 id：每次进程启动生成一个，进程内的请求都带同一个
 */
public class SessionUtils {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static String getSessionId() {
        return SESSION_ID;
    }
}
