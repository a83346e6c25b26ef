/*
 * Starts an analysis module chosen by name. The name maps to an AnalysisModuleTypeMode, whose
 * class is loaded by reflection and asked for its static getInstance object. That object is
 * initialized with the module info and then registered in ModuleManager under the mode's module
 * name, where getModule finds it later.
 */
package com.ralbetec.android.analysis;

import com.ralbetec.android.analysis.interfaces.IAnalysisModuleInfo;
import com.ralbetec.android.analysis.interfaces.IBBAnalysis;
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.base.Module;
import com.ralbetec.android.base.ModuleManager;

import java.lang.reflect.Method;

/**
 * 统计模块入口：按模块名找到实现类，初始化后以模块名登记到 ModuleManager
 */
public class BBAnalysis {
    private static final BBAnalysis INSTANCE = new BBAnalysis();

    public static BBAnalysis getInstance() {
        return INSTANCE;
    }

    public void initModule(IAnalysisModuleInfo moduleInfo) throws Exception {
        AnalysisModuleTypeMode mode = AnalysisModuleTypeMode.fromModuleName(moduleInfo.getModuleName());
        if (mode == null) {
            throw new IllegalArgumentException("unknown analysis module: " + moduleInfo.getModuleName());
        }
        // Reflection failures, such as a missing class or method, propagate as checked exceptions.
        // invoke(null) works only if getInstance is static.
        Method getInstance = Class.forName(mode.getClassName()).getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        IBBAnalysis analysis = (IBBAnalysis) getInstance.invoke(null);
        analysis.initModule(moduleInfo);
        // Registration happens only after initModule returns, so a failed init registers nothing.
        // The object must implement both IBBAnalysis and Module, or a cast throws.
        ModuleManager.replaceModule(mode.getModuleName(), (Module) analysis);
    }

    /**
     * 已初始化的统计模块，未初始化时为 null
     */
    public static IBBAnalysis getModule(AnalysisModuleTypeMode mode) {
        Module module = ModuleManager.getModule(mode.getModuleName());
        return module == null ? null : (IBBAnalysis) module.getIModuleImpl();
    }
}
