/*
 * Wraps an Android CountDownTimer that ticks every second and hands the listener the remaining
 * time split into hours, minutes and seconds. create builds the timer and start and cancel drive
 * it. Each callback reads the listener field at call time, so setOnCountListener works before or
 * after start.
 */
package com.jalnoren.utils;

import android.os.CountDownTimer;

/**
 * 毫秒倒计时，每秒回调剩余时间（时、分、秒）
 */
public class CountDownTimerHelper {

    private static final long TICK_MILLIS = 1000L;

    public interface CountDownTickListener {
        /** @param time 剩余毫秒 */
        void onCount(long time, long hour, long minute, float second);

        void onFinish();
    }

    private final CountDownTimer timer;
    private CountDownTickListener listener;

    private CountDownTimerHelper(long millis) {
        timer = new CountDownTimer(millis, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With no listener set, ticks and the finish are dropped silently.
                if (listener != null) {
                    long seconds = millisUntilFinished / 1000;
                    // For 3,725,400 ms this gives hour 1, minute 2 and second 5.4. The seconds
                    // value is the fractional seconds within the current minute.
                    listener.onCount(millisUntilFinished, seconds / 3600, seconds % 3600 / 60, (millisUntilFinished % 60000) / 1000f);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }

    public static CountDownTimerHelper create(long millis) {
        return new CountDownTimerHelper(millis);
    }

    public void setOnCountListener(CountDownTickListener listener) {
        this.listener = listener;
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
