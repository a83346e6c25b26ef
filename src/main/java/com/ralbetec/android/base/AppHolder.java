/*
 * Casts the application context of ModuleManager's context to Application; ModuleManager must have
 * a context before getApp is called.
 */
package com.ralbetec.android.base;

import android.app.Application;

/**
 * 取应用的 Application：ModuleManager 登记的上下文所属的应用
 */
public class AppHolder {

    private AppHolder() {
    }

    public static Application getApp() {
        return (Application) ModuleManager.getContext().getApplicationContext();
    }
}
