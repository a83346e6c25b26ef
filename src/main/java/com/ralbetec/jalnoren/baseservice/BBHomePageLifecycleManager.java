/*
 * Sends home page create, resume and destroy events to registered IBBHomePageLifecycle listeners.
 * The caller passes in the home activity, and listeners are called in the order they were added.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 首页生命周期分发
 */
public class BBHomePageLifecycleManager {
    private static final BBHomePageLifecycleManager instance = new BBHomePageLifecycleManager();
    /**
     * Copy-on-write list, so listeners can be added while an event is being sent.
     */
    private final List<IBBHomePageLifecycle> listeners = new CopyOnWriteArrayList<>();

    public static BBHomePageLifecycleManager getInstance() {
        return instance;
    }

    public void addListener(IBBHomePageLifecycle listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onHomePageCreate(Activity homePageActivity, Bundle savedInstanceState) {
        // Each listener receives the same activity and bundle objects.
        for (IBBHomePageLifecycle l : listeners) {
            l.onHomePageCreate(homePageActivity, savedInstanceState);
        }
    }

    public void onHomePageResume(Activity homePageActivity) {
        for (IBBHomePageLifecycle l : listeners) {
            l.onHomePageResume(homePageActivity);
        }
    }

    public void onHomePageDestroy(Activity homePageActivity) {
        for (IBBHomePageLifecycle l : listeners) {
            l.onHomePageDestroy(homePageActivity);
        }
    }
}
