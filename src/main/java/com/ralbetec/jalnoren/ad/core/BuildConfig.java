package com.ralbetec.jalnoren.ad.core;

public final class BuildConfig {

    /** The SDK version. */
    public static final String SDK_VERSION = "1.0.0";

    /**  The SDK Version code. */
    public static final int SDK_VERSION_CODE = 2030501;

    /**  The name of the library package. */
    public static final String LIBRARY_PACKAGE_NAME = "com.ralbetec.jalnoren.ad.core";

    /** Git分支名 */
    public static final String git_branch = "develop_2.3.5.1";

    /** Git提交ID */
    public static final String git_commit = "7ec6d0dd023ac7f07234a3910b03d932fb16f6eb";

    /** 构建时间戳 */
    public static final String build_time = "2025-09-15 10:44:36";

    /** 最后更新时间 */
    public static final String last_update_time = "'2025-09-12_09:41'";

    /**  构建类型（如Debug/Release）. */
    public static final String BUILD_TYPE = "release";

    /**  是否为调试版本. */
    public static final boolean DEBUG = false;

    /**  是否启用代码混淆（minifyEnabled）. */
    public static final boolean MINIFY_ENABLED = true;


    /**  是否稳定版本. */
    public static final boolean is_release = true;

    /** 是否是演示模式. */
    public static final boolean DEMO_MODE = false;

    /**  SDK 版本号. */
    public static final String sdkVersionName = "2.3.5.1";
}
