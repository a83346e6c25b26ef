/*
 * Static slots for the executor and timer; both are null until init assigns them.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import java.util.Timer;
import java.util.concurrent.Executor;

/**
 * SDK 的线程池与定时器，初始化时创建
 */
public class ThreadPools {
    public static Executor executor;
    public static Timer timer;
}
