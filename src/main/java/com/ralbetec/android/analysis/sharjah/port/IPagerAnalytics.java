/*
 * Lifecycle hooks from onCreate through onStop, each given the Context of the page being tracked.
 */
package com.ralbetec.android.analysis.sharjah.port;

import android.content.Context;

/**
 * 页面生命周期统计
 */
public interface IPagerAnalytics {
    void onCreate(Context context);

    void onStart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);
}
