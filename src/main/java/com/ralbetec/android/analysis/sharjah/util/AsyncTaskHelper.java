/*
 * Queues tasks onto one shared executor, and hands each task's doInBackground result to its
 * onSuccess on the same worker thread.
 */
package com.ralbetec.android.analysis.sharjah.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统计模块的后台任务：全部按提交顺序在同一个后台线程上执行
 */
public class AsyncTaskHelper {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * 后台任务：doInBackground 的结果交给 onSuccess
     */
    public interface BackgroundTask<T> {
        T doInBackground() throws Throwable;

        void onSuccess(T result);
    }

    public static <T> void execute(BackgroundTask<T> task) {
        EXECUTOR.execute(() -> {
            try {
                // onSuccess runs on the worker thread, not the main thread. If either
                // doInBackground or onSuccess throws, the error is printed and dropped, and the
                // next queued task still runs.
                task.onSuccess(task.doInBackground());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public static <T> void runAsync(BackgroundTask<T> task) {
        execute(task);
    }

    public static <T> void runInBackground(BackgroundTask<T> task) {
        execute(task);
    }

    /**
     * All three entry points just call execute, so this one also returns before the task runs.
     */
    public static <T> void runSynchronized(BackgroundTask<T> task) {
        execute(task);
    }
}
