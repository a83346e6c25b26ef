/*
 * Owns the single shared AiolosConfig and the static initialized flag that isEnabled reports to
 * the forwarding methods of AiolosAnalytics. getConfig or setConfig supplies the config and
 * registers MODULE with BBModuleApi under "aiolosAnalysis". startup then copies the config into an
 * AiolosConfigBuild and starts the SDK, and only after that does isEnabled return true in the
 * launch process. The account id is shared with other classes through the ACCOUNT_ID_KEY
 * preference.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfigBuild;
import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.jalnoren.base.BBModuleApi;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.DefaultSp;

/**
 * 内部IoC工具类
 */
public class AiolosHelper {

    public static final String TAG = "Aiolos";
    /**
     * Created once with the class; registration can raise ModuleAlreadyAddedException when
     * repeated, and it is caught and printed so getConfig and setConfig can be called any number
     * of times.
     */
    private static final AiolosModule MODULE = new AiolosModule();

    /**
     * 用于缓存配置的变量
     */
    private static AiolosConfig config;

    /**
     * Preference key written by AiolosConfig.setAccountId and AiolosAnalytics.loginAction and read
     * by startup, with 0 as the default.
     */
    public static final String ACCOUNT_ID_KEY = "aiolos_analytics_accountid";



    /**
     * 用于缓存初始化状态
     */
    private static boolean initialized = false;

    /**
     * getConfig or setConfig must have supplied a config first, otherwise reading config.appKey
     * throws NullPointerException.
     */
    public static void startup() {
        //构建aiolos配置
        AiolosConfigBuild build = new AiolosConfigBuild();
        build.setAppKey(config.appKey);
        build.setChannel(config.channel);
        build.setPlatform(config.platform);
        build.setPlatform2(config.platform2);
        build.setProjectID(config.projectId);
        build.setProductID(config.productId);
        build.setLifeCycleFromApp(config.lifeCycleFromApp);
        build.setAccountId(DefaultSp.getInstance().getLong(ACCOUNT_ID_KEY, 0));
        build.setEnableToInit(config.enableToInit);
        build.setEventArgLength(config.eventArgLength);
        build.setDisableAntiDebug(config.disableAntiDebug);
        build.setPromoteType(config.promoteType);
        build.setAllowToCollectAndroidId(config.allowCollectAndroidId);
        build.setAllowToCollectGoogleAdId(config.allowCollectGoogleAdId);
        build.setAllowToCollectImei(config.allowCollectImei);
        build.setAllowToCollectMac(config.allowCollectMac);
        build.setAllowToCollectSerial(config.allowCollectSerial);
        build.setDeviceType(config.deviceType);
        build.setDebugABTest(config.debugABTest);
        build.setDebugForRequest(config.debugForRequest);
        build.setDebugABTest(config.debugABTest);
        build.setOutsideHeader(config.outsideHeader);
        build.setHandleException(config.isHandleException());
        if (config.getClearEventDataSize() > 0) {
            build.setClearEventDataSize(config.getClearEventDataSize());
        }
        build.setDebug(config.debug);
        build.setDomainInfo(config.getDomainInfo());
        Aiolos.getInstance().startup(build);
        // The flag is set only after the SDK startup returns, so if Aiolos throws, isEnabled stays
        // false and the forwarding methods keep dropping calls.
        initialized = true;
        LogUtil.aiolos().printer().logObject("aiolosInit", build);
    }

    /**
     * 获取配置并动态注册模块
     */
    public static AiolosConfig getConfig() {
        // The config is created lazily on first request and the same instance is returned
        // afterwards.
        if (config == null) {
            config = new AiolosConfig();
        }

        try {
            BBModuleApi.register("aiolosAnalysis", MODULE);
        } catch (ModuleAlreadyAddedException e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * aiolos是否可用
     * 主进程才能使用
     */
    public static boolean isEnabled() {
        // Both conditions must hold. startup must have completed, and the call must be in the
        // launch process, so other processes never reach Aiolos.
        return initialized && BaseHelper2.isLaunchProcess();
    }

    public static void setConfig(AiolosConfig config) {
        // This replaces any config handed out earlier by getConfig, so edits to that older object
        // no longer reach startup.
        AiolosHelper.config = config;
        try {
            BBModuleApi.register("aiolosAnalysis", MODULE);
        } catch (ModuleAlreadyAddedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 内部初始化设备信息函数
     */
    public static void initDeviceIfEnabled() {
        // Uses the same guard as the forwarding methods, so nothing happens before startup or
        // outside the launch process.
        if (!isEnabled()) {
            return;
        }
        Aiolos.getInstance().initDevice();
    }

}
