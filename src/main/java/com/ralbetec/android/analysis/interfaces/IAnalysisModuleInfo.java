/*
 * Names a module and carries the config it is initialized with.
 */
package com.ralbetec.android.analysis.interfaces;

/**
 * 统计模块的名称与配置
 */
public interface IAnalysisModuleInfo {
    String getModuleName();

    IAnalysisModuleConfig getConfigBuildBean();
}
