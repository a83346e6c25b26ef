/*
 * Reads cpu0's highest clock frequency from sysfs.
 */
package com.jalnoren.utils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * CPU 信息
 */
public class CpuUtil {
    private static final String MAX_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    /**
     * 最高主频（kHz），读不到时为 0
     */
    public static int getMaxCpuFreq() {
        // A missing or unreadable file, an empty file or non-numeric text all give 0.
        try (BufferedReader reader = new BufferedReader(new FileReader(MAX_FREQ))) {
            String line = reader.readLine();
            return line == null ? 0 : Integer.parseInt(line.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
