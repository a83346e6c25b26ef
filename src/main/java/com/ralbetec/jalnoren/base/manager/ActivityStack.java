/*
 * Tracks the app's Activities through lifecycle callbacks. Created Activities are appended to a
 * list and removed when destroyed, and a counter rises on start and falls on stop to tell whether
 * any Activity is visible. Nothing is tracked until init registers the callbacks, so Activities
 * created earlier never enter the list. Every method that touches this state holds the instance
 * lock.
 */
package com.ralbetec.jalnoren.base.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 已创建的 Activity 栈，以及已开始（可见）的数目
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();
    private int startedCount;
    private boolean registered;

    public static ActivityStack getInstance() {
        return instance;
    }

    public synchronized void init(Application app) {
        if (!registered) {
            registered = true;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * 最上面的页面：正在关闭的页面（如刚交回结果的页面）让给它下面的页面；都在关闭时为最上面的
     */
    public synchronized Activity getTopActivity() {
        // With A, B and C created in that order and C finishing, B is returned; with all three
        // finishing, C is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized Activity findActivity(String activityName) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // The newest match wins, and the name may be the full class name, the simple name or
            // the toString text.
            if (activity.getClass().getName().equals(activityName) || activity.getClass().getSimpleName().equals(activityName)
                    || activity.toString().equals(activityName)) {
                return activity;
            }
        }
        return null;
    }

    public synchronized void finishAll() {
        // Iterates over a copy, so the list can change while the loop runs without breaking the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public synchronized boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // The floor at zero covers stops of Activities that started before init registered the
        // callbacks.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
