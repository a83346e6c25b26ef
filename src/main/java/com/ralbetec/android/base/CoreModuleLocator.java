/*
 * Fetches the module registered under "signature" and returns it only if it is a SignatureModule.
 */
package com.ralbetec.android.base;

import com.ralbetec.android.base.module.SignatureModule;

/**
 * 按名称取出核心组件
 */
public class CoreModuleLocator {

    public static final String SIGNATURE = "signature";

    private CoreModuleLocator() {
    }

    /**
     * 已注册的签名组件，未注册时为 null
     */
    public static SignatureModule getSignatureModule() {
        try {
            // A missing dependency is turned into null as well. A null result can therefore mean
            // unregistered, wrong type, or missing dependency.
            Module<?> module = ModuleManager.getModule(SIGNATURE);
            return module instanceof SignatureModule ? (SignatureModule) module : null;
        } catch (ModuleDependencyException e) {
            return null;
        }
    }
}
