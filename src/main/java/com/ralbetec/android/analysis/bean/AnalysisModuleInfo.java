/*
 * Mutable holder passed to BBAnalysis.initModule. Its module name picks the implementation, and
 * the whole object, config included, goes on to that module's initModule. Both fields are null
 * until set.
 */
package com.ralbetec.android.analysis.bean;

import com.ralbetec.android.analysis.interfaces.IAnalysisModuleConfig;
import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;

/**
 * 统计模块信息：模块名与配置
 */
public class AnalysisModuleInfo implements IAnalysisModuleInfo {
    private String moduleName;
    private IAnalysisModuleConfig configBuildBean;

    @Override
    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public IAnalysisModuleConfig getConfigBuildBean() {
        return configBuildBean;
    }

    public void setConfigBuildBean(IAnalysisModuleConfig configBuildBean) {
        this.configBuildBean = configBuildBean;
    }
}
