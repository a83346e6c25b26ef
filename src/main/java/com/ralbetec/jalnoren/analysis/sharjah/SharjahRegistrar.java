package com.ralbetec.jalnoren.analysis.sharjah;

import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.jalnoren.base.BBModuleApi;

public class SharjahRegistrar {
    public static void registerModule() {
        try {
            // Each call builds a new module; a duplicate registration is logged and ignored.
            BBModuleApi.register("sharjahAnalysis", new SharjahModule());
        } catch (ModuleAlreadyAddedException e) {
            e.printStackTrace();
        }
    }
}
