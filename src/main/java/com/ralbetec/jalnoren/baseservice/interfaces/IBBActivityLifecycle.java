/*
 * Per-activity lifecycle callbacks from creation to destruction; BaseAppModule implements them
 * with empty bodies, so a module overrides only the stages it needs.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

import android.app.Activity;
import android.os.Bundle;

/**
 * 页面生命周期监听
 */
public interface IBBActivityLifecycle {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
