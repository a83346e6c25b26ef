/*
 * Logs each module's SDK init steps under the "InitCallbackDispatcher" tag.
 */
package com.ralbetec.jalnoren.baseservice;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * 组件级 SDK 初始化进度的分发：记录每个组件开始与完成初始化
 */
public class InitCallbackDispatcher {
    private static final String TAG = "InitCallbackDispatcher";

    public static void dispatchInitSDKCallback(AppModuleManager.InitSDKCallback callback, String moduleName) {
        // For example, moduleName "pay" logs "initSDK pay".
        LogUtil.i(TAG, "initSDK", moduleName);
    }

    public static void dispatchAfterSDKInitCallback(AppModuleManager.InitSDKCallback callback, String moduleName) {
        LogUtil.i(TAG, "afterSDKInit", moduleName);
    }
}
