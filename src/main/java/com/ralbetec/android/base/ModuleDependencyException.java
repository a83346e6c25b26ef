/*
 * Unchecked, so callers of getModule need not catch it; the message names both the module and the
 * missing dependency.
 */
package com.ralbetec.android.base;

/**
 * 组件所依赖的组件未注册
 */
public class ModuleDependencyException extends RuntimeException {
    public ModuleDependencyException(String moduleName, String dependency) {
        super("module " + moduleName + " depends on " + dependency + ", which is not registered");
    }
}
