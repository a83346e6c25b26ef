/*
 * Lists each analysis module type with its registered module name and the fully qualified name of
 * its implementing class.
 */
package com.ralbetec.android.analysis.mode;

/**
 * 统计模块类型：模块名与实现类
 */
public enum AnalysisModuleTypeMode {
    SHARJAH("analysis_sharjah", "com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis");

    private final String moduleName;
    private final String className;

    AnalysisModuleTypeMode(String moduleName, String className) {
        this.moduleName = moduleName;
        this.className = className;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Matches the module name without regard to case, so "ANALYSIS_SHARJAH" yields SHARJAH. An
     * unknown or null name yields null, because equalsIgnoreCase returns false for null.
     */
    public static AnalysisModuleTypeMode fromModuleName(String moduleName) {
        for (AnalysisModuleTypeMode mode : values()) {
            if (mode.moduleName.equalsIgnoreCase(moduleName)) {
                return mode;
            }
        }
        return null;
    }
}
