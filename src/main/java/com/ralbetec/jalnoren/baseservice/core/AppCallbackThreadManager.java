/*
 * Runs module init and callback code on the main thread or on the caller's thread, as each
 * module's flags ask. Every run is wrapped so that a throwable is logged rather than propagated,
 * unless BaseHelper2 reports debugging.
 */
package com.ralbetec.jalnoren.baseservice.core;

import android.os.Handler;
import android.os.Looper;

import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;

/**
 * 组件回调的线程调度：初始化与回调按组件的要求在 UI 线程或当前线程执行，异常不外抛（调试时除外）
 */
public class AppCallbackThreadManager {
    private static final AppCallbackThreadManager instance = new AppCallbackThreadManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AppCallbackThreadManager getInstance() {
        return instance;
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * With no module given, init always asks for the UI thread.
     */
    public void safeInitSDK(Runnable runnable) {
        runOnUi(true, runnable);
    }

    public void safeInitSDK(BBAppModule module, Runnable runnable) {
        runOnUi(module.forceInitSDKOnUIThread(), runnable);
    }

    public void safeCallback(BBAppModule module, Runnable runnable) {
        runOnUi(module.callbackOnUIThread(), runnable);
    }

    /**
     * When uiThread is true and the caller is off the main thread, the work is posted and runs
     * later. If the caller is already on the main thread, or uiThread is false, the work runs now,
     * synchronously.
     */
    private void runOnUi(boolean uiThread, Runnable runnable) {
        Runnable safe = () -> {
            try {
                runnable.run();
            } catch (Throwable e) {
                if (BaseHelper2.isDebugging()) {
                    // While debugging the failure is rethrown; for posted work that happens on the
                    // main thread.
                    throw e;
                }
                LogUtil.e(e);
            }
        };
        if (uiThread && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(safe);
        } else {
            safe.run();
        }
    }
}
