/*
 * Wraps the system Vibrator, and every call returns quietly when the device has none. From O on,
 * VibrationEffect carries the strength; older devices fall back to duration-only calls.
 */
package com.jalnoren.plugins.pao;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.jalnoren.app.App;

/**
 * 震动：单次（时长、强度）、按节奏（时长与强度数组，可重复）、取消
 */
public class VibratePlugin {

    private static Vibrator vibrator() {
        return (Vibrator) App.get().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * @param amplitude 强度 1~255，-1 为设备默认强度
     */
    public static void vibrate(long timing, double amplitude) {
        Vibrator vibrator = vibrator();
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A negative amplitude maps to DEFAULT_AMPLITUDE; other values are truncated, so 127.9
            // becomes 127.
            vibrator.vibrate(VibrationEffect.createOneShot(timing, amplitude < 0 ? VibrationEffect.DEFAULT_AMPLITUDE : (int) amplitude));
        } else {
            vibrator.vibrate(timing);
        }
    }

    /**
     * @param timings    交替的静止、震动时长
     * @param amplitudes 对应的强度，与 timings 等长；为空时用设备默认强度
     * @param repeat     是否从头重复
     */
    public static void vibrateLong(long[] timings, double[] amplitudes, boolean repeat) {
        Vibrator vibrator = vibrator();
        if (vibrator == null || !vibrator.hasVibrator() || timings.length == 0) {
            return;
        }
        // repeatIndex 0 loops the pattern from its start; -1 plays it once.
        int repeatIndex = repeat ? 0 : -1;
        // Strengths are used only when the array matches timings in length. Otherwise, for example
        // 4 timings with 3 amplitudes, the pattern plays at default strength.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && amplitudes != null && amplitudes.length == timings.length) {
            int[] levels = new int[amplitudes.length];
            for (int i = 0; i < amplitudes.length; i++) {
                levels[i] = (int) amplitudes[i];
            }
            vibrator.vibrate(VibrationEffect.createWaveform(timings, levels, repeatIndex));
        } else {
            vibrator.vibrate(timings, repeatIndex);
        }
    }

    /**
     * Stops any ongoing vibration, including a repeating pattern.
     */
    public static void cancel() {
        Vibrator vibrator = vibrator();
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
