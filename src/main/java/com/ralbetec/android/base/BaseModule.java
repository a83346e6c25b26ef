/*
 * Base class for modules: keeps a Context, a debug flag and a host channel, and by default offers
 * itself as the module implementation.
 */
package com.ralbetec.android.base;

import android.content.Context;

/**
 * 组件基类：持有 Context 与调试标志，默认以自身为实现
 */
public abstract class BaseModule<T> implements Module<T> {
    protected Context context;
    protected boolean isDebug;
    private String hostChannel;

    public BaseModule(Context context) {
        // Reads ModuleManager's debug flag once, at construction. Later changes there are not
        // seen; only setDebug changes the flag afterwards.
        this(context, ModuleManager.isDebug());
    }

    public BaseModule(Context context, boolean isDebug) {
        this.context = context;
        this.isDebug = isDebug;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void setHostChannel(String channel) {
        hostChannel = channel;
    }

    @Override
    public String getHostChannel() {
        return hostChannel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getIModuleImpl() {
        // This is an unchecked cast. If T is not a type this module implements, the error appears
        // only where the caller uses the result.
        return (T) this;
    }

    @Override
    public boolean isNecessary() {
        return false;
    }

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }
}
