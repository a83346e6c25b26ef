/*
 * Singleton that gives analysis code the application Context taken from ModuleManager's registered
 * context, and the Application when that context is one.
 */
package com.ralbetec.android.analysis.sharjah.util;

import android.app.Application;
import android.content.Context;

import com.ralbetec.android.base.ModuleManager;

/**
 * 统计模块取应用 Context：来自 ModuleManager
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        Context context = ModuleManager.getContext();
        // Returns null until ModuleManager has a context; otherwise asks that context for its
        // application context.
        return context == null ? null : context.getApplicationContext();
    }

    public static Application getApplication() {
        Context context = INSTANCE.getApplicationContext();
        // Returns null instead of throwing when the context is absent or is not an Application.
        return context instanceof Application ? (Application) context : null;
    }
}
