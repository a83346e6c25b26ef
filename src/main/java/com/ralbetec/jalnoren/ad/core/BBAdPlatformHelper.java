/*
 * Static holder of one Application: init stores it and getContext returns it, null until init
 * runs, and a later init replaces the stored value.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Application;

/** Holds the application that the SDK was started with. */
class BBAdPlatformHelper {
    private static Application sApplication;

    static void init(Application application) {
        sApplication = application;
    }

    static Application getContext() {
        return sApplication;
    }
}
