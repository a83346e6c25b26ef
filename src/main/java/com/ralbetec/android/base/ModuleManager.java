/*
 * Static registry of modules by name, plus the app Context and debug flag that other code reads.
 * Registration order is kept, and a duplicate name is refused unless replaceModule is used.
 * Dependencies are checked on each lookup rather than at registration, so modules may be added in
 * any order.
 */
package com.ralbetec.android.base;

import android.app.Application;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 组件表：名称到组件的映射，取用时检查其依赖
 */
public class ModuleManager {
    /**
     * The LinkedHashMap keeps insertion order, so getModuleNames lists names in registration
     * order. Replacing an existing name keeps that entry's original position.
     */
    private static final Map<String, Module> modules = new LinkedHashMap<>();
    /**
     * context and debug are plain statics outside the lock; init and setContext simply overwrite
     * them.
     */
    private static Context context;
    private static boolean debug;

    public static void init(Application app) {
        // Shorthand that sets debug to false.
        init(app, false);
    }

    public static void init(Application app, boolean isDebug) {
        context = app;
        debug = isDebug;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static synchronized void addModule(String moduleName, Module module) throws ModuleAlreadyAddedException {
        if (modules.containsKey(moduleName)) {
            throw new ModuleAlreadyAddedException(moduleName);
        }
        modules.put(moduleName, module);
    }

    public static synchronized void replaceModule(String moduleName, Module module) {
        modules.put(moduleName, module);
    }

    public static synchronized void removeModule(String moduleName) {
        modules.remove(moduleName);
    }

    public static synchronized boolean contain(String moduleName) {
        return modules.containsKey(moduleName);
    }

    public static synchronized String[] getModuleNames() {
        return modules.keySet().toArray(new String[0]);
    }

    /**
     * 取用组件；它声明的依赖有未注册的时抛出 ModuleDependencyException
     */
    public static Module getModule(String moduleName) throws ModuleDependencyException {
        Module module;
        synchronized (ModuleManager.class) {
            // The map is read under the lock, but dependencies are checked after the lock is
            // released, and each contain call takes the lock again. For example, module "a"
            // listing "b" fails on every lookup until "b" is added.
            module = modules.get(moduleName);
        }
        // An unregistered name returns null without any exception.
        if (module != null) {
            String[] dependencies = module.listDependencies();
            if (dependencies != null) {
                for (String dependency : dependencies) {
                    // 空名字不算依赖（签名组件列出一个空名字）
                    if (dependency != null && !dependency.isEmpty() && !contain(dependency)) {
                        throw new ModuleDependencyException(moduleName, dependency);
                    }
                }
            }
        }
        return module;
    }
}
