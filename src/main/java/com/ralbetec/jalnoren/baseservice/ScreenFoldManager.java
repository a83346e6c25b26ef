/*
 * Sends each fold-state change to every registered listener, in registration order and on the
 * calling thread. The shared INSTANCE holds the list, and the shown code has no way to remove a
 * listener.
 */
package com.ralbetec.jalnoren.baseservice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 折叠屏状态变化的分发
 */
public class ScreenFoldManager {
    public static final ScreenFoldManager INSTANCE = new ScreenFoldManager();
    /**
     * Copy-on-write, so notifyScreenFold loops over a snapshot and a listener added during
     * dispatch cannot break the loop.
     */
    private final List<OnScreenFoldListen> listeners = new CopyOnWriteArrayList<>();

    public interface OnScreenFoldListen {
        void onScreenFold(boolean isFold);
    }

    public void addOnScreenFoldListen(OnScreenFoldListen listen) {
        // Nulls and listeners already present (by equals) are skipped, so each one gets a single
        // call per change.
        if (listen != null && !listeners.contains(listen)) {
            listeners.add(listen);
        }
    }

    public void notifyScreenFold(boolean isFold) {
        for (OnScreenFoldListen l : listeners) {
            l.onScreenFold(isFold);
        }
    }
}
