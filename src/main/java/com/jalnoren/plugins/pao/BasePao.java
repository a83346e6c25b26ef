/*
 * Looks up a module by name and casts it unchecked to the caller's type; returns null when the
 * module is not loaded.
 */
package com.jalnoren.plugins.pao;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * 插件代理的基类：按组件名取插件的实现，组件未加载时为 null
 */
public class BasePao {

    @SuppressWarnings("unchecked")
    public static <T> T getPlugin(String moduleName) {
        return (T) AppModuleManager.get().getModule(moduleName);
    }
}
