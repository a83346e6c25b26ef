/*
 * Answers whether the module with the given name is enabled.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

/**
 * 主组件对各组件是否启用的判断
 */
public interface ICommonModuleCallback {
    boolean isModuleEnable(String moduleName);
}
