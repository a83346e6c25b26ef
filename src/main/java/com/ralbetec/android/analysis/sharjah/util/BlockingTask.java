package com.ralbetec.android.analysis.sharjah.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subclasses are expected to count the latch down when their work ends; until then the caller's
 * thread stays blocked.
 */
public abstract class BlockingTask implements Runnable {
    protected CountDownLatch latch = null;

    public void executeAndWait() {
        this.latch = new CountDownLatch(1);
        // A new single-thread pool is made on every call and is shut down once the task is queued.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        executor.execute(this);
        executor.shutdown();
        try {
            this.latch.await();
        } catch (InterruptedException e) {
        }
        this.latch = null;
    }
}
