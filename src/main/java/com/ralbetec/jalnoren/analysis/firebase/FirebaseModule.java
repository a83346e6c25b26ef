/*
 * Describes the Firebase analysis module to the module registry by name, version and dependency,
 * and hands BBModule the implementation it caches on first request.
 */
package com.ralbetec.jalnoren.analysis.firebase;

import com.ralbetec.jalnoren.analysis.interfaces.IFirebaseAnalysis;
import com.ralbetec.jalnoren.base.BBModule;

public class FirebaseModule extends BBModule<IFirebaseAnalysis>{
    @Override
    public String desc() {
        return null;
    }

    @Override
    public String getVersionName() {
        return "4.1.0";
    }

    @Override
    protected IFirebaseAnalysis getModuleImpl() {
        return PurchaseManager.getInstance();
    }

    @Override
    public String getModuleName() {
        return "firebaseAnalysis";
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String[] listDependencies() {
        // The single dependency declared is the module named SDK_AnalysisManager.
        return new String[]{"SDK_AnalysisManager"};
    }

    @Override
    public void release() {

    }
}
