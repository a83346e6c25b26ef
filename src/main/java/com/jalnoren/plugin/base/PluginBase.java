/*
 * Ties the app's base startup and lifecycle work to the module framework's callbacks and to engine
 * events. At application creation the module registers itself as an engine listener. Its SDK hooks
 * then set up analytics, downloads, routing, the engine protocol handler, payment refresh and the
 * market SDK, and much of the startup work is limited to the launch process. The home-page and
 * engine callbacks (initHomePage, intoGame, goBackToHomePage) drive the page-flow and Pao
 * managers. initHomePage and intoGame share a Once flag, so only the first of them to run removes
 * the startup view. Foreground and background callbacks resume and pause lifecycle and network
 * monitoring.
 */
package com.jalnoren.plugin.base;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.base.AdLogger;
import com.jalnoren.bean.RemoveAdEntryConfigBean;
import com.jalnoren.managers.AppStateManager;
import com.jalnoren.managers.AppStateManager2;
import com.jalnoren.managers.GuideManager;
import com.jalnoren.managers.PreRequestManager;
import com.jalnoren.managers.HomePageManager;
import com.jalnoren.managers.LifecycleManager;
import com.jalnoren.managers.MediaManager;
import com.jalnoren.managers.NetworkMonitor;
import com.jalnoren.managers.PageFlowManager;
import com.jalnoren.managers.PayManager;
import com.jalnoren.managers.PermissionManager;
import com.jalnoren.managers.SessionManager;
import com.jalnoren.managers.SplashManager;
import com.jalnoren.managers.StartupTaskManager;
import com.jalnoren.plugin.removeads.help.RemoveAdsHelper;
import com.jalnoren.plugins.pao.GameCleanupHelper;
import com.jalnoren.plugins.pao.PaoConfig;
import com.jalnoren.plugins.pao.PaoLifecycleHelper;
import com.jalnoren.plugins.pao.PaoPluginManager;
import com.jalnoren.route.BBRouteUtil;
import com.jalnoren.utils.DeviceUtil;
import com.jalnoren.utils.AppUtils2;
import com.jalnoren.utils.LogUtil2;
import com.jalnoren.utils.downloadutils.DownloadManager2;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.bbmarket.BBMarketSDKManager;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.engine.EngineMessageManager;
import com.ralbetec.jalnoren.engine.template.IProtocolHandler;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import jonathanfinerty.once.Once;

/**
 * 描述：项目基础功能
 */
public class PluginBase extends BaseAppModule implements EngineListener {
    /**
     * Once tag for the event reported as lacking public directory permission; initHomePage checks
     * it and marks it, so the event is sent one time.
     */
    private static final String ONCE_UPLOAD_SDCARD_STATE = "ONCE_UPLOAD_SDCARD_STATE";

    public PluginBase(Context context) {
        super(context);
    }

    @Override
    public String desc() {
        return "项目基础插件";
    }

    @Override
    public String getModuleName() {
        return "Base";
    }

    @Override
    protected Object getModuleImpl() {
        // Returning the module itself means its implementation is this PluginBase instance,
        // including its EngineListener callbacks.
        return this;
    }

    @Override
    public boolean autoRegister() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first, then both managers receive the same arrays for every request code, not
        // only codes they issued themselves.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handleResult(requestCode, permissions, grantResults);
        MediaManager.getInstance().onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onApplicationCreate() {
        // Registering this instance is what delivers the engine callbacks below, from onGameLoaded
        // through goBackToHomePage.
        EngineManager.addListener(this);
        LogUtil2.logDebug("PluginBase onApplicationCreate");
        // Startup tasks are built only on first launch, yet initHomePage calls
        // StartupTaskManager.startTasks on every home init.
        if (App.getInstance().isFirstLaunch()) {
            com.jalnoren.managers.StartupTaskManager.initTasks();
        }
        com.jalnoren.utils.deviceutils.DeviceInfoHelper.init();
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // Ad logger, guide and the start's requests only run in the launch process; the market SDK
        // below is set up in every process that reaches afterSDKInit.
        if (BaseHelper2.isLaunchProcess()) {
            AdLogger.INSTANCE.setup();
            GuideManager.getInstance().startGuide();
            PreRequestManager.get().preRequest();
            // Once the remote config is fetched, the remove-ads entry config is handed on, and its
            // reward numbers are taken in use on this start (on the main thread, where the countdown
            // runs).
            ConfigManager.getInstance().addRequestCallback(success -> {
                PaoConfig.INSTANCE.setRemoveAdConfig(ConfigManager.getInstance()
                        .getConfig("matrix_RemoveAd_Entry_Config", null, RemoveAdEntryConfigBean.class));
                HandlerUtil.post(RemoveAdsHelper.INSTANCE::tryStartRemoveAds);
            });
            ConfigManager.getInstance().requestData();
        }
        initBBMarketSDK();
    }

    @Override
    public void initSDK() {
        super.initSDK();
        // The analysis modules are registered here, before any module's afterSDKInit records an
        // event; a failing StartupInitializer.init is caught and printed so the set-up goes on.
        if (BaseHelper2.isLaunchProcess()) {
            try {
                StartupInitializer.init();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Like the startup tasks, the download manager is set up only on first launch.
        if (App.getInstance().isFirstLaunch()) {
            DownloadManager2.getInstance().init();
        }
        BBRouteUtil.init();
        // Protocol strings from engine messages go to BBRoute.openProtocol with the fixed first
        // argument 1, and its return value is handed back as the dispatch result.
        EngineMessageManager.setProtocolHandler(new IProtocolHandler() {
            @Override
            public String dispatchProtocol(String protocol) {
                return BBRoute.openProtocol(1, protocol);
            }
        });
        // Payment state is refreshed here at SDK init and again on each onHomePageResume.
        PayManager.INSTANCE.refresh();
    }

    /**
     * 初始化BBMarketSDK
     */
    private void initBBMarketSDK() {
        // Debug mode and log output come from two separate BaseHelper2 checks, so logs can show
        // without debug mode and the reverse. Both ids are read as ints from the app config keys
        // shown.
        BBMarketConfig config = new BBMarketConfig();
        config.setDebug(BaseHelper2.isDebugMode());
        config.setShowLog(BaseHelper2.isDebugging());
        config.setChannel(App.getInstance().channel);
        config.setRunEnvironment(1);
        config.setAppId(App.getConfig().getInt("APP_BUSINESS_ID"));
        config.setBusinessId(App.getConfig().getInt("and_app_product_id"));
        config.setDomainInfo(BBNetWorkHelper.getDomainInfo());
        BBMarketSDKManager.get().init(config);
    }

    @Override
    public void initHomePage() {
        LogUtil.i("EngineManager","PluginBase initHomePage");
        AppStateManager2.INSTANCE.setState("appState", "初始化欢迎页面");
        // reportEvent runs before markDone, so if reporting throws, the tag stays unmarked and the
        // event is retried on the next home init.
        if (!Once.beenDone(0, ONCE_UPLOAD_SDCARD_STATE)) {
            AnalyticsManager.getInstance().reportEvent("CB720D3E5_E52A_D297_925D_5A8B0FB9D9D0", "无公共目录权限");
            Once.markDone(ONCE_UPLOAD_SDCARD_STATE);
        }
        PageFlowManager.prepareHome();
        PaoPluginManager.onHomeInit();
        // intoGame checks the same tag with the same scope argument 2. Each path marks the tag
        // right after scheduling, not when the delayed runnable runs. So only the first path
        // schedules the startup-view removal and cleanup 300 ms later; the second finds the tag
        // done.
        if (!Once.beenDone(2, "REMOVE_STARTUP_VIEW")) {
            DeviceUtil.postDelayedOnUi(new Runnable() {
                @Override
                public void run() {
                    LogUtil2.log("PlatformSystem#intoGame，removeStartupView");
                    App.getInstance().removeStartupView();
                    GameCleanupHelper.INSTANCE.cleanup();
                }
            }, 300);
            Once.markDone("REMOVE_STARTUP_VIEW");
        }
        // Runs the tasks built in onApplicationCreate, then hides the splash and clears
        // startupPending, which intoGame also clears.
        StartupTaskManager.startTasks();
        SplashManager.getInstance().hide();
        App.getInstance().startupPending = false;
    }


    /**
     * This callback and the next three only write startup_flow entries to the ad logger and change
     * no state.
     */
    @Override
    public void onGameLoaded() {
        AdLogger.INSTANCE.log("startup_flow", "EngineListener#onGameLoaded");
    }

    @Override
    public void onEngineStart() {
        AdLogger.INSTANCE.log("startup_flow", "EngineListener#onEngineStart");
    }

    @Override
    public void onGameStart() {
        AdLogger.INSTANCE.log("startup_flow", "EngineListener#onGameStart");
    }

    @Override
    public void onGameCompleted() {
        AdLogger.INSTANCE.log("startup_flow", "EngineListener#onGameCompleted");
    }

    @Override
    public void onGameExit() {
        // handleGameExit is passed to DeviceUtil.runOnUiThread instead of being called in place.
        DeviceUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                App.getInstance().handleGameExit();
            }
        });
    }

    @Override
    public void intoGame() {
        AdLogger.INSTANCE.log("startup_flow", "EngineListener#intoGame");
        // The reverse of initHomePage: it marks leaving the welcome page and tells page flow and
        // Pao to leave home, but it neither starts tasks nor hides the splash.
        AppStateManager2.INSTANCE.setState("appState", "离开欢迎页面");
        PageFlowManager.leaveHome();
        PaoPluginManager.onIntoGame();
        if (!Once.beenDone(2, "REMOVE_STARTUP_VIEW")) {
            DeviceUtil.postDelayedOnUi(new Runnable() {
                @Override
                public void run() {
                    App.getInstance().removeStartupView();
                    GameCleanupHelper.INSTANCE.cleanup();
                }
            }, 300);
            Once.markDone("REMOVE_STARTUP_VIEW");
        }
        App.getInstance().startupPending = false;
    }

    @Override
    public void goBackToHomePage() {
        AdLogger.INSTANCE.log("startup_flow", "EngineListener#goBackToHomePage");
        // Returning re-prepares home and hides the splash again, but leaves the startup-view tag
        // and startupPending untouched.
        AppStateManager2.INSTANCE.setState("appState", "返回到欢迎页面");
        SplashManager.getInstance().hide();
        PageFlowManager.prepareHome();
        PaoPluginManager.onBackToHome();
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        // Foreground work runs only in the launch process. String.valueOf turns a null current
        // activity into the text "null", so the Pao helper never receives null.
        if (BaseHelper2.isLaunchProcess()) {
            AppStateManager2.INSTANCE.onForeground();
            SessionManager.getInstance().startSession();
            LifecycleManager.getInstance().resume();
            NetworkMonitor.getInstance().start();
            PaoLifecycleHelper.INSTANCE.onAppForeground(String.valueOf(BaseHelper2.getCurrentActivity()));
        }
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
        if (BaseHelper2.isLaunchProcess()) {
            LifecycleManager.getInstance().pause();
            NetworkMonitor.getInstance().stop();
        }
        // Unlike the foreground path, AppStateManager2's background notice runs in every process,
        // while pause and network stop are limited to the launch process; the session started on
        // foreground is not ended here.
        AppStateManager2.INSTANCE.onBackground();
    }

    @Override
    public void onExit() {
        super.onExit();
        // Closes the lifecycle manager that onHomePageCreate created and the app callbacks resumed
        // and paused.
        LifecycleManager.getInstance().exit();
    }

    @Override
    public void onHomePageCreate(Activity homePageActivity, Bundle savedInstanceState) {
        super.onHomePageCreate(homePageActivity, savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The lifecycle manager is created here; onAppForeground, onAppBackground and onExit later
        // resume, pause and exit it.
        LifecycleManager.getInstance().create();
        PurchaseManager.INSTANCE.check();
        AppUtils2.initAppInfo();
        // A new anonymous listener is added on every home page creation. On game start it sets
        // home visible to true, and onHomePageResume sets it back to false.
        EngineManager.addListener(new EngineListener() {
            @Override
            public void onGameStart() {
                LogUtil.i("EngineManager","onGameStart");
                AppStateManager.getInstance().setHomeVisible(true);
            }
        });
        PaoLifecycleHelper.INSTANCE.onCreate();
        HomePageManager.getInstance().show();

    }

    @Override
    public void onHomePageDestroy(Activity homePageActivity) {
        super.onHomePageDestroy(homePageActivity);
        // Pairs with PaoLifecycleHelper.onCreate in onHomePageCreate.
        PaoLifecycleHelper.INSTANCE.onDestroy();
    }

    @Override
    public void onHomePageResume(Activity homePageActivity) {
        super.onHomePageResume(homePageActivity);
        // Each resume refreshes payment state again and resets home visibility to false, the value
        // the game-start listener flips to true.
        PageFlowManager.resumeHome();
        PayManager.INSTANCE.refresh();
        AppStateManager.getInstance().setHomeVisible(false);
    }
}
