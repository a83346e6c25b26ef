/*
 * Registry implementation that keeps no state of its own: each call forwards to the static
 * ModuleManager. The lookup methods turn a ModuleDependencyException into null, unless BaseHelper2
 * reports a debug state, in which case it is rethrown.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.android.base.Module;
import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.android.base.ModuleDependencyException;
import com.ralbetec.android.base.ModuleManager;

final class BBModuleRegistryImpl implements BBModuleRegistry {
    /**
     * Eagerly created single instance; BBModuleApi reaches the registry only through getInstance.
     */
    private static BBModuleRegistryImpl instance = new BBModuleRegistryImpl();

    public static BBModuleRegistryImpl getInstance() {
        return instance;
    }

    @Override
    public Object getModuleImpl(String moduleName) throws ModuleDependencyException {
        try {
            Module module = ModuleManager.getModule(moduleName);
            if (module != null) {
                return module.getIModuleImpl();
            }
        } catch (ModuleDependencyException e) {
            if (BaseHelper2.isDebugging()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public <T> T getModule(String moduleName, Class<T> implCls) throws ModuleDependencyException {
        try {
            Module module = ModuleManager.getModule(moduleName);
            if (module != null) {
                // Returns the same object getModuleImpl would; implCls only binds T, and the
                // object is cast unchecked.
                return (T) module.getIModuleImpl();
            }
        } catch (ModuleDependencyException e) {
            if (BaseHelper2.isDebugging()) {
                throw e;
            } else {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void register(String moduleName, BBModule module) throws ModuleAlreadyAddedException {
        ModuleManager.addModule(moduleName, module);
    }

    @Override
    public String[] getModuleNames() {
        return ModuleManager.getModuleNames();
    }

    @Override
    public boolean hasModule(String moduleName) {
        // A module counts as present only when it resolves to a non-null implementation. In a
        // debug state a dependency failure propagates from here instead of yielding false.
        return getModuleImpl(moduleName) != null;
    }

    @Override
    public void registerClass(String moduleName, BBModule moduleCls) {
        ModuleManager.replaceModule(moduleName, moduleCls);
    }

    @Override
    public Module findModule(String moduleName) {
        return ModuleManager.getModule(moduleName);
    }

    @Override
    public void unregister(String moduleName) {
        ModuleManager.removeModule(moduleName);
    }

    @Override
    public void reset() {
    }
}
