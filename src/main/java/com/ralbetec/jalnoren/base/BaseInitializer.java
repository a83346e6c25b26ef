/*
 * Startup entry points. init sets the debug flag, starts session tracking, hooks the activity
 * stack and initialises ModuleManager. initCore fills BaseHelper2's application, process and
 * package state and hands the context to ModuleManager.
 */
package com.ralbetec.jalnoren.base;

import android.app.Application;

import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.base.baseproxy.BaseLogModule;
import com.ralbetec.jalnoren.base.manager.ActivityStack;
import com.ralbetec.jalnoren.base.manager.SessionTracker;

public class BaseInitializer {

    public static void init(Application app, boolean isDebug) {
        // Set before ModuleManager.init, so debug-dependent behaviour is already in effect while
        // modules initialise.
        BaseHelper2.setDebugMode(isDebug);
        SessionTracker.getInstance().start();
        ActivityStack.getInstance().init(app);
        ModuleManager.init(app, isDebug);
    }

    public static void registerLogModule() {
        try {
            // A duplicate "log" registration is ignored, so repeated calls do not throw.
            ModuleManager.addModule("log", new BaseLogModule());
        } catch (ModuleAlreadyAddedException e) {
        }
    }

    public static void initCore(Application app) {
        BaseHelper2.init(app);
        ModuleManager.setContext(app);
    }
}
