/*
 * Wires app-level hooks into AppModuleManager and sets up the config module. init installs an
 * agreement check backed by AgreementManager, plus an SDK-init callback. That callback adds two
 * matrix config keys before SDK init, refreshes EnvConfig on ThreadManager afterwards, and
 * forwards typed callbacks to InitCallbackDispatcher. registerConfig publishes the
 * PracticalConfigImpl singleton under ConfigManager's module name, and initConfig starts that same
 * instance.
 */
package com.ralbetec.jalnoren.baseservice.business;

import android.os.Build;

import com.ralbetec.android.util.RomUtils;
import com.ralbetec.jalnoren.base.BBModuleApi;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.InitCallbackDispatcher;
import com.ralbetec.jalnoren.baseservice.bean.EnvConfig;
import com.ralbetec.jalnoren.baseservice.business.practice.PracticalConfigImpl;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.template.IAgreementCallback;

public class AppBusinessHelper {


    public static void init() {
        AppModuleManager.get().setAgreementCallback(new IAgreementCallback() {
            @Override
            public boolean isAgreement() {
                // The answer is read on every call, so a change in AgreementManager takes effect
                // without reinstalling the callback.
                return AgreementManager.get().enableUserInfo();
            }
        });
        AppModuleManager.get().addInitSDKCallback(new AppModuleManager.InitSDKCallback() {
            @Override
            public void beforeSDKInit() {
                ConfigManager.addMatrixConfigKey("Matrix_security_publishMode");
                ConfigManager.addMatrixConfigKey("Matrix_security_certs");
            }

            @Override
            public void afterSDKInit() {
                // The EnvConfig refresh runs on ThreadManager, so afterSDKInit returns without
                // waiting for it.
                ThreadManager.run(new Runnable() {
                    @Override
                    public void run() {
                        EnvConfig.getInstance().update();
                    }
                });
            }

            @Override
            public void afterSDKInitCallback(String type) {
                // Passes this callback and the type through unchanged; the same holds for
                // initSDKCallback below.
                InitCallbackDispatcher.dispatchAfterSDKInitCallback(this, type);
            }

            @Override
            public void initSDKCallback(String type) {
                InitCallbackDispatcher.dispatchInitSDKCallback(this, type);
            }
        });

    }

    public static void registerConfig() {
        // Registration happens only in the launch process; other processes register nothing.
        // Failures are printed, not thrown.
        if (BaseHelper2.isLaunchProcess()) {
            try {
                BBModuleApi.register(ConfigManager.MODULE_NAME, PracticalConfigImpl.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void initConfig() {
        PracticalConfigImpl.getInstance().init();
    }

    private static boolean isOppo6Device() {
        // True only at API level 23 (M) when RomUtils.isOppo() also holds.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.M && RomUtils.isOppo();
    }


}
