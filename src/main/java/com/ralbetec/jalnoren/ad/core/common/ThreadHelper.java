/*
 * Runs work on three kinds of thread: the main looper through a static handler, one lazily started
 * HandlerThread for delayed tasks, and a lazily built pool for background tasks. A delayed pool
 * task first waits on the handler thread, then moves to the pool. All methods ignore a null
 * runnable.
 */
package com.ralbetec.jalnoren.ad.core.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The threads of the ad SDK: the UI thread, one handler thread for timed work and a pool for
 * background work.
 */
public class ThreadHelper {
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());
    private static Handler sWorkHandler;
    private static ExecutorService sExecutor;

    /**
     * Built once on first use and never quit; synchronized so that two threads cannot start two
     * handler threads.
     */
    private static synchronized Handler getWorkHandler() {
        if (sWorkHandler == null) {
            HandlerThread thread = new HandlerThread("ad-work-handler");
            thread.start();
            sWorkHandler = new Handler(thread.getLooper());
        }
        return sWorkHandler;
    }

    private static synchronized ExecutorService getExecutor() {
        if (sExecutor == null || sExecutor.isShutdown()) {
            // With a core size of 0 and an unbounded queue, ThreadPoolExecutor keeps at most one
            // worker, so tasks run one at a time in the order they were submitted. An idle worker
            // ends after 30 seconds, and a new pool replaces one that was shut down.
            sExecutor = new ThreadPoolExecutor(0, 8, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        }
        return sExecutor;
    }

    /** Runs on the UI thread: at once when called there (postMainThread always posts), else posted. */
    public static void postUiThread(Runnable runnable) {
        // A null runnable goes to the delayed overload, which ignores it.
        if (runnable != null && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            postUiThread(runnable, 0);
        }
    }

    /** Posts to the UI thread, also from the UI thread: the task runs after the current one. */
    public static void postUiThread(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            // A negative delay is clamped to 0.
            sUiHandler.postDelayed(runnable, Math.max(0, delayMillis));
        }
    }

    public static void postMainThread(Runnable runnable) {
        if (runnable != null) {
            sUiHandler.post(runnable);
        }
    }

    public static void removeUiThread(Runnable runnable) {
        if (runnable != null) {
            sUiHandler.removeCallbacks(runnable);
        }
    }

    public static void postWorkHandleThread(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            getWorkHandler().postDelayed(runnable, Math.max(0, delayMillis));
        }
    }

    public static void removeWorkHandleThread(Runnable runnable) {
        if (runnable != null) {
            getWorkHandler().removeCallbacks(runnable);
        }
    }

    public static void postWorkThread(Runnable runnable) {
        if (runnable != null) {
            getExecutor().execute(runnable);
        }
    }

    public static void postWorkThread(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        if (delayMillis <= 0) {
            postWorkThread(runnable);
        } else {
            // The handler posts a new lambda, so removeWorkHandleThread with the original runnable
            // does not cancel this task.
            getWorkHandler().postDelayed(() -> postWorkThread(runnable), delayMillis);
        }
    }

    /**
     * Already queued tasks still run, and the next postWorkThread builds a fresh executor through
     * getExecutor.
     */
    public static synchronized void shutdown() {
        if (sExecutor != null) {
            sExecutor.shutdown();
        }
    }
}
