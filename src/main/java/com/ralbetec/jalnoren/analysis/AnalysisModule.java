/*
 * Module for the core analytics, registered by AnalysisManager2.register. It hands out the
 * AnalysisCore singleton, lists no dependencies, and reports the name "SDK_AnalysisManager", the
 * key used at registration.
 */
package com.ralbetec.jalnoren.analysis;

import com.ralbetec.jalnoren.analysis.core.AnalysisCore;
import com.ralbetec.jalnoren.analysis.core.BuildConfig;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.analytics.IAnalytics;

public class AnalysisModule extends BBModule<IAnalytics> {
    @Override
    protected IAnalytics getModuleImpl() {
        return AnalysisCore.getInstance();
    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public String desc() {
        return null;
    }

    @Override
    public String getVersionName() {
        return "4.1.0";
    }

    @Override
    public int getVersionCode() {
        // Read from the BuildConfig imported from analysis.core, not one in this package.
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public void release() {

    }

    @Override
    public String getModuleName() {
        return "SDK_AnalysisManager";
    }
}
