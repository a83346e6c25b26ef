/*
 * Implements IFirebaseAnalysis as an eagerly created singleton that holds no state of its own.
 * Each method passes its arguments unchanged to the static method of the same name on
 * FirebaseTracker and returns that method's result. Enabling, event logging and the app instance
 * id therefore all depend on FirebaseTracker's state.
 */
package com.ralbetec.jalnoren.analysis.firebase;

import android.os.Bundle;

import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;

import java.util.Map;

/**
 * "firebaseAnalysis" 模块的实现：转交 FirebaseTracker
 */
public class PurchaseManager implements IFirebaseAnalysis {
    private static final PurchaseManager INSTANCE = new PurchaseManager();

    public static PurchaseManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void initAnalytics() {
        FirebaseTracker.initAnalytics();
    }

    @Override
    public boolean isEnabled() {
        return FirebaseTracker.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        FirebaseTracker.setEnabled(enabled);
    }

    @Override
    public void fetchAppInstanceId() {
        FirebaseTracker.fetchAppInstanceId();
    }

    @Override
    public void logEventArgs(String... eventStrings) {
        // The varargs arrive here as one String array and are passed on as that array.
        FirebaseTracker.logEventArgs(eventStrings);
    }

    @Override
    public void logEventMap(String eventName, Map<String, String> props) {
        FirebaseTracker.logEventMap(eventName, props);
    }

    @Override
    public void logEventBundle(String eventName, Bundle bundle) {
        FirebaseTracker.logEventBundle(eventName, bundle);
    }
}
