/*
 * Looks a module up by name and returns it only if it also implements IModule.
 */
package com.ralbetec.android.base;

/**
 * 按名称检查已注册的组件
 */
public class BBModuleManager {

    /**
     * 已注册且为 IModule 的组件，否则 null
     */
    public static IModule checkModule(String moduleName) {
        // ModuleManager.getModule can throw ModuleDependencyException, and it is not caught here.
        Module module = ModuleManager.getModule(moduleName);
        return module instanceof IModule ? (IModule) module : null;
    }
}
