/*
 * Static access point that looks up the debug module from BBModuleApi on first use. When the
 * lookup fails or returns nothing, it falls back to DebugModule.DefaultDebugModule. log and close
 * forward to that module's logger.
 */
package com.ralbetec.jalnoren.ds.base;

import com.ralbetec.jalnoren.base.BBModuleApi;
import com.ralbetec.jalnoren.ds.base.base.DebugModule;

public class DebugSystemEntry {
    public static final String MODULE_NAME = "SDK_DebugSystem";

    private static DebugSystemEntry sInstance = new DebugSystemEntry();
    private DebugModule module;
    private boolean initAttempted = false;

    protected DebugModule getDefaultModule() {
        return DebugModule.DefaultDebugModule.INSTANCE;
    }

    protected String getModuleKey() {
        return MODULE_NAME;
    }

    protected DebugModule loadModule() {
        // initAttempted stops repeat lookups after a failure, so later calls go straight to the
        // default module. The check inside the lock skips the lookup when another thread has
        // already finished it.
        if (module == null && !initAttempted) {
            synchronized (this) {
                if (module != null) {
                    return module;
                }
                try {
                    module = (DebugModule) BBModuleApi.getModuleImpl(getModuleKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initAttempted = true;
            }
        }
        return module != null ? module : getDefaultModule();
    }

    public static DebugModule getModule() {
        return sInstance.loadModule();
    }

    public static void close() {
        getModule().getLogger().close();
    }

    public static void log(String text) {
        getModule().getLogger().log(text);
    }
}
