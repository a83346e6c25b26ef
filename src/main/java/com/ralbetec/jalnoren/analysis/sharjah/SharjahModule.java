/*
 * Describes the Sharjah analysis module to the registry by name, version and dependency; through
 * BBModule it lazily supplies the shared SharjahRecorder as the ISharjahAnalysis implementation.
 */
package com.ralbetec.jalnoren.analysis.sharjah;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.interfaces.ISharjahAnalysis;

public class SharjahModule extends BBModule<ISharjahAnalysis> {
    @Override
    public String desc() {
        return null;
    }

    @Override
    public String getVersionName() {
        return "4.1.0";
    }

    @Override
    protected ISharjahAnalysis getModuleImpl() {
        return SharjahRecorder.getInstance();
    }

    @Override
    public String getModuleName() {
        return "sharjahAnalysis";
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String[] listDependencies() {
        // The module depends on the module named SDK_AnalysisManager.
        return new String[]{"SDK_AnalysisManager"};
    }

    @Override
    public void release() {

    }
}
