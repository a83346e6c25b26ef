/*
 * Runs work off the calling thread. run hands tasks to a cached pool that grows as needed, while
 * delay waits on a single scheduler thread and then passes the task to that same pool.
 */
package com.ralbetec.jalnoren.base.proxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 后台线程：run 立即执行，delay 延时执行
 */
public class ThreadManager {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public static void run(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void delay(Runnable runnable, long delayMillis) {
        // The scheduler thread only forwards the task, so a slow task never holds back later
        // delayed ones.
        scheduler.schedule(() -> run(runnable), delayMillis, TimeUnit.MILLISECONDS);
    }
}
