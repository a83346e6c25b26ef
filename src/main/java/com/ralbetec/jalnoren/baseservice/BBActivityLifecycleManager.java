/*
 * Forwards the application's activity callbacks to every registered IBBActivityLifecycle listener,
 * in the order the listeners were added. One eager instance is shared, and it receives events only
 * once it has been registered with the Application. Listeners are kept in a copy-on-write list, so
 * adding one while events are being sent does not disturb the running loop.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityLifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 页面生命周期分发：注册到 Application 后，把各页面的生命周期交给各个监听
 */
public class BBActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final BBActivityLifecycleManager instance = new BBActivityLifecycleManager();
    private final List<IBBActivityLifecycle> listeners = new CopyOnWriteArrayList<>();

    public static BBActivityLifecycleManager getInstance() {
        return instance;
    }

    public void addListener(IBBActivityLifecycle listener) {
        // Null and already-registered listeners are ignored, so each listener is called once per
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The loop runs over a snapshot, so a listener added during it gets the next event, not
        // this one.
        for (IBBActivityLifecycle l : listeners) {
            l.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (IBBActivityLifecycle l : listeners) {
            l.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (IBBActivityLifecycle l : listeners) {
            l.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (IBBActivityLifecycle l : listeners) {
            l.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (IBBActivityLifecycle l : listeners) {
            l.onActivityStopped(activity);
        }
    }

    /**
     * Saving instance state is not passed on to listeners.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (IBBActivityLifecycle l : listeners) {
            l.onActivityDestroyed(activity);
        }
    }
}
