/*
 * Keeps a process-wide registry of verification-form implementations keyed by module name, and
 * remembers which one the last verify call selected. injectionCore registers a module with
 * BBModuleApi under a prefixed key and then stores its implementation in the map. verify looks up
 * a name, falls back to a new IVerifyForm.Default when the name is absent, and returns a fresh
 * Builder tagged with that name. getCurrentCore returns that selection, or a new Default before
 * any verify call.
 */
package com.ralbetec.jalnoren.verify.base;

import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.BBModuleApi;
import com.ralbetec.jalnoren.verify.base.config.VerifyLibrary;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VerifyManager {

    /**
     * Joins prefix and module name into the registry key, e.g. module "X" registers as
     * "SDK_VerifyFormManager_X".
     */
    private static final String IN_FIX = "_";

    /**
     * Concurrent map because registration and lookup may happen on different threads; keys are
     * getModuleName values.
     */
    private static final Map<String, IVerifyForm> SUPPORT_CORE = new ConcurrentHashMap<>();

    /**
     * Static and shared by every caller; each verify call overwrites it, so the most recent
     * selection wins.
     */
    private static IVerifyForm currentCore;

    /**
     * volatile so the double-checked locking in get publishes a fully built instance.
     */
    private static volatile VerifyManager instance = null;

    public static VerifyManager get() {
        if (instance == null) {
            synchronized (VerifyManager.class) {
                if (instance == null) {
                    instance = new VerifyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注册验证框模块
     */
    public static void injectionCore(BBModule<IVerifyForm> module) {
        try {
            BBModuleApi.register("SDK_VerifyFormManager" + IN_FIX + module.getModuleName(), module);
            // Reached only when register succeeds; a duplicate name throws first and skips this
            // put, so the first implementation for a name is kept.
            SUPPORT_CORE.put(module.getModuleName(), module.getIModuleImpl());
        } catch (ModuleAlreadyAddedException e) {
            VerifyLogUtils.logException(e);
        }
    }

    /**
     * 指定验证类型
     *
     * @param libName 验证框类型，如 SLB_DynamicRestriction_V2
     */
    public static IVerifyForm.Builder verify(@VerifyLibrary String libName) {
        // An unknown name does not throw; it selects a new Default.
        currentCore = SUPPORT_CORE.containsKey(libName) ? SUPPORT_CORE.get(libName) : new IVerifyForm.Default();
        return new IVerifyForm.Builder(0).setVerifyLib(libName);
    }

    public IVerifyForm getCurrentCore() {
        return currentCore == null ? new IVerifyForm.Default() : currentCore;
    }

}
