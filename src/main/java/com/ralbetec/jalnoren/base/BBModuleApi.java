/*
 * Static facade over the single registry instance: each lookup, registration and removal call
 * forwards to BBModuleRegistryImpl, which in turn defers to ModuleManager. Debug state comes from
 * BaseHelper2, and it also decides whether a module dependency failure is thrown or only printed.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.Module;
import com.ralbetec.android.base.ModuleAlreadyAddedException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BBModuleApi {

    public static boolean isDebugging() {
        return BaseHelper2.isDebugging();
    }

    public static Module getModuleInfo(String moduleName) {
        return BBModuleRegistryImpl.getInstance().findModule(moduleName);
    }

    public static String[] getModuleNames() {
        return BBModuleRegistryImpl.getInstance().getModuleNames();
    }

    /**
     * 已注册模块的名称，返回新的可修改列表
     */
    public static List<String> listModules() {
        // Copies the registry's array into an ArrayList, so callers can add or remove names
        // without touching the registry.
        return new ArrayList<>(Arrays.asList(getModuleNames()));
    }

    public static boolean hasModule(String moduleName) {
        return BBModuleRegistryImpl.getInstance().hasModule(moduleName);
    }

    /**
     * 获取模块实现实例，如需指定类型可使用{@link #getModule(String, Class)}
     *
     * @param moduleName 模块名称
     * @return 模块实例
     */
    @SuppressWarnings("unchecked")
    public static <T> T getModuleImpl(String moduleName) {
        // The cast to T is unchecked, so a wrong T shows up as a ClassCastException at the
        // caller's assignment, not here.
        return (T) BBModuleRegistryImpl.getInstance().getModuleImpl(moduleName);
    }

    /**
     * 获取模块实例，并转换为指定类型
     *
     * @param moduleName 模块名称
     * @param implCls    模块实例类型
     * @return 模块实例
     */
    public static <T> T getModule(String moduleName, Class<T> implCls) {
        return BBModuleRegistryImpl.getInstance().getModule(moduleName, implCls);
    }


    public static void register(String moduleName, BBModule module) throws ModuleAlreadyAddedException {
        BBModuleRegistryImpl.getInstance().register(moduleName, module);
    }

    /**
     * Goes through replaceModule, whereas register uses addModule and declares
     * ModuleAlreadyAddedException for a name that is already taken.
     */
    public static void registerClass(String moduleName, BBModule moduleCls) {
        BBModuleRegistryImpl.getInstance().registerClass(moduleName, moduleCls);
    }

    public static void unregister(String moduleName) {
        BBModuleRegistryImpl.getInstance().unregister(moduleName);
    }

    public static void reset() {
        BBModuleRegistryImpl.getInstance().reset();
    }

    public static String getVersion() {
        return "3.1.4";
    }
}
