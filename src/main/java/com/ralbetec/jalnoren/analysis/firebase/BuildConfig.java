package com.ralbetec.jalnoren.analysis.firebase;

/**
 * 模块的 SDK 版本号
 */
public final class BuildConfig {
    public static final int sdkVersionCode = 4010000;
}
