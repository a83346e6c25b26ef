package com.ralbetec.jalnoren.bbmarket.util;

/**
 * SDK 版本信息
 */
public class SdkInfo {
    /**
     * 版本号 3.1.0 的数字形式：主版本 * 10000 + 次版本 * 100 + 修订号
     */
    public static int getSdkId() {
        // Encodes 3.1.0 as 3*10000 + 1*100 + 0 = 30100.
        return 3 * 10000 + 1 * 100;
    }
}
