/*
 * Checked exception thrown by ModuleManager.addModule when the name is already taken.
 */
package com.ralbetec.android.base;

/**
 * 以同一名称重复注册组件
 */
public class ModuleAlreadyAddedException extends Exception {
    public ModuleAlreadyAddedException(String moduleName) {
        super("module already added: " + moduleName);
    }
}
