/*
 * Rates the device for ad strategy from system readings: CPU frequencies from sysfs, total memory
 * from ActivityManager and the processor count. Memory and processor count are turned into a
 * two-bit condition, which getPhoneLevel maps to a level. The CPU frequency is offered separately
 * and plays no part in the level.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import android.app.ActivityManager;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.BBAdPlatform;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The device's class for the ad-strategy server: its CPU frequency, memory and processors give
 * a phone level from 1 (weak) to 3 (strong).
 */
public class DeviceLimit {

    /** The highest CPU frequency, in GHz with one decimal; 0 when unknown. */
    public static float getFormatCPUFreq() {
        long maxKHz = 0;
        // Only directories named cpu followed by digits, such as cpu0 or cpu7, are read; a null
        // from listFiles leaves the result at 0.
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles((dir, name) -> name.matches("cpu\\d+"));
        if (cpus != null) {
            for (File cpu : cpus) {
                File freq = new File(cpu, "cpufreq/cpuinfo_max_freq");
                try (BufferedReader reader = new BufferedReader(new FileReader(freq))) {
                    // A missing or unreadable file throws and is skipped, so one bad core never
                    // lowers the maximum. An empty file also throws, because readLine returns
                    // null.
                    maxKHz = Math.max(maxKHz, Long.parseLong(reader.readLine().trim()));
                } catch (Exception ignore) {
                    // no frequency for this cpu
                }
            }
        }
        // Converts kHz to GHz with one decimal: 2400000 kHz gives 24.0, which rounds to 24, then
        // becomes 2.4.
        return Math.round(maxKHz / 100000f) / 10f;
    }

    /** The total memory, in GB with one decimal. */
    public static float getFormatTotalMemory() {
        Context context = BBAdPlatform.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Converts bytes to GiB with one decimal: 4000000000 bytes is about 3.725, times 10 rounds
        // to 37, giving 3.7, which passes the memory test of 3.
        return Math.round(memoryInfo.totalMem / (1024f * 1024f * 1024f) * 10) / 10f;
    }

    public static int getProcessCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** What the level rests on: 1 the memory, 2 the processors, 3 both. */
    public static int getCondition() {
        int condition = 0;
        if (getFormatTotalMemory() >= 3) {
            condition |= 1;
        }
        if (getProcessCount() >= 8) {
            condition |= 2;
        }
        return condition;
    }

    public static int getPhoneLevel() {
        int condition = getCondition();
        // Both bits give 3, neither bit gives 1, and exactly one of them gives 2.
        return condition == 3 ? 3 : condition == 0 ? 1 : 2;
    }
}
