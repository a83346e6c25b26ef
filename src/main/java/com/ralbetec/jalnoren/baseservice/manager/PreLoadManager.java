/*
 * Runs every registered preload callback on each preLoad() call, in registration order, on the
 * calling thread.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK 初始化之后的预加载：依次调用各组件的预加载
 */
public class PreLoadManager {
    private static final PreLoadManager instance = new PreLoadManager();
    private final List<PreLoadCallback> callbacks = new CopyOnWriteArrayList<>();

    public interface PreLoadCallback {
        void preLoad();
    }

    public static PreLoadManager getInstance() {
        return instance;
    }

    public void addPreLoadCallback(PreLoadCallback callback) {
        // Null and duplicate callbacks are skipped, so each one runs once per preLoad().
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void preLoad() {
        for (PreLoadCallback callback : callbacks) {
            // Each callback is guarded on its own, so an Exception in one is logged and the rest
            // still run; an Error is not caught.
            try {
                callback.preLoad();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }
}
