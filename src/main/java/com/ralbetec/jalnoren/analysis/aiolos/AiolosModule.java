/*
 * Module that offers the AiolosAnalytics singleton as an AnalysisApi under "aiolosAnalysis", the
 * name that AnalysisManager2.getAiolosAnalysis looks up.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.ralbetec.jalnoren.analysis.interfaces.AnalysisApi;
import com.ralbetec.jalnoren.base.BBModule;

public class AiolosModule extends BBModule<AnalysisApi> {
    @Override
    protected AnalysisApi getModuleImpl() {
        return AiolosAnalytics.getInstance();
    }

    @Override
    public String[] listDependencies() {
        // Depends on "SDK_AnalysisManager", the name reported by AnalysisModule.
        return new String[]{"SDK_AnalysisManager"};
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
        // BuildConfig here has no import, so it is the class in this aiolos package.
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public void release() {

    }

    @Override
    public String getModuleName() {
        return "aiolosAnalysis";
    }
}
