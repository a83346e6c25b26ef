/*
 * Package-private contract for the module registry that BBModuleApi calls; BBModuleRegistryImpl
 * implements it, and every operation is keyed by module name.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.Module;
import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.android.base.ModuleDependencyException;

interface BBModuleRegistry {
    Object getModuleImpl(String moduleName) throws ModuleDependencyException;

    <T> T getModule(String moduleName, Class<T> implCls) throws ModuleDependencyException;


    void register(String moduleName, BBModule module) throws ModuleAlreadyAddedException;

    String[] getModuleNames();

    boolean hasModule(String moduleName);

    void registerClass(String moduleName, BBModule moduleCls);

    Module findModule(String moduleName);

    void unregister(String moduleName);

    void reset();
}
