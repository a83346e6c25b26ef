/*
 * Small builder for an Intent: set the action, flags and data, then start it from the top Activity
 * or, when there is none, from the application context.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;

/**
 * 从当前页面打开另一个页面
 */
public class ActivityLauncher {
    private final Intent intent = new Intent();

    /**
     * 有可见的页面时才能使用
     */
    public static boolean canUseLauncher() {
        return App.get() != null && App.get().getTopActivity() != null;
    }

    /**
     * Each call returns a fresh builder with its own Intent.
     */
    public static ActivityLauncher launcher() {
        return new ActivityLauncher();
    }

    public ActivityLauncher setAction(String action) {
        intent.setAction(action);
        return this;
    }

    public ActivityLauncher addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    public ActivityLauncher setData(String uri) {
        intent.setData(Uri.parse(uri));
        return this;
    }

    public void start() {
        Activity activity = App.get().getTopActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            App.get().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
