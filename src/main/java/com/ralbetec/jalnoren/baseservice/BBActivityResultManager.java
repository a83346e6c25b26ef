/*
 * Relays activity results to registered listeners. Callers pass each onActivityResult in, and
 * every listener sees every result and checks the request code itself.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 页面返回结果分发：页面把 onActivityResult 交给这里，再分发给各个监听
 */
public class BBActivityResultManager {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile BBActivityResultManager instance;

    private final List<IBBActivityResult> listeners = new CopyOnWriteArrayList<>();

    public static BBActivityResultManager getInstance() {
        if (instance == null) {
            synchronized (BBActivityResultManager.class) {
                if (instance == null) {
                    instance = new BBActivityResultManager();
                }
            }
        }
        return instance;
    }

    public void addListener(IBBActivityResult listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IBBActivityResult listener) {
        // Can be called from inside a listener's onActivityResult; the running loop keeps its
        // snapshot and finishes.
        listeners.remove(listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IBBActivityResult listener : listeners) {
            // No filtering by requestCode happens here.
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
