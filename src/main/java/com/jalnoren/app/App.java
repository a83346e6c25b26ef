/*
 * Runs the app's startup sequence in onCreate, then serves as a process-wide registry: the
 * instance, a main-thread handler, and small helper objects for screen scale, manifest config, app
 * info, settings and screen size. Those helpers read through BaseHelper2 or the live instance.
 * Startup pages call attach to record the current activity. MainActivity reads startupPending to
 * decide whether to cover itself, and removeStartupView clears that cover. exitApp is the single
 * shutdown path, used by both privacy rejection and game exit. Most helpers dereference instance,
 * so they work only after onCreate has run.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.jalnoren.managers.StartupTaskManager;
import com.jalnoren.utils.LogUtil2;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.android.sign.BBSignature;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.BaseInitializer;
import com.ralbetec.jalnoren.base.manager.ActivityStack;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBActivityLifecycleManager;
import com.ralbetec.jalnoren.baseservice.business.AppBusinessHelper;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.ds.DebugSystemHelper;
import com.ralbetec.jalnoren.cocos2dx.BBCocos2dxConfig;
import com.taldavex.magina.autolayout.AutoLayout;

/**
 * 应用：启动时初始化基础库、注册组件（清单中 plugin_ 开头的 meta-data），并记下当前页面与进程
 */
public class App extends Application {
    /**
     * The absence of this preference marks the first launch; it is written true on every onCreate.
     */
    private static final String KEY_LAUNCHED = "app_launched";
    /**
     * Preference file name handed to BBCocos2dxConfig.init.
     */
    private static final String COCOS2DX_SP = "Cocos2dxPrefsFile";

    /**
     * Set at the start of onCreate and null before that; attach checks for null, but the helper
     * classes do not.
     */
    public static App instance;
    public static Handler mainHandler;
    /**
     * Thread id of the thread running onCreate, which is the main thread.
     */
    public static int mainThreadId;

    /** 记录的主进程号，0 表示尚未记录 */
    public int processId;
    public String channel;
    public Activity currentActivity;
    public boolean delayFlag;
    /**
     * Starts true and is cleared only by removeStartupView. MainActivity checks it when created to
     * decide whether to add the blank startup view.
     */
    public boolean startupPending = true;
    /** attach 时发现的错误；非空时启动页直接结束 */
    public String initError;
    /** 游戏是否为网页游戏（本应用是 Cocos2d-x 游戏，为 false）；网页请求的回调据此区分平台 */
    public boolean isWebApp;
    /** 屏幕是否相对游戏画面转了 90 度（隐私协议页的宽高据此互换）；没有页面设置它 */
    public boolean isScreenRotated;
    private boolean firstLaunch;

    /**
     * 清单中 application 的 meta-data
     */
    public static android.os.Bundle getMetaData() {
        return com.ralbetec.jalnoren.base.BaseHelper2.getMetaData();
    }

    public static App get() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * 屏幕适配：设计尺寸到屏幕的缩放
     */
    public static ScreenAdapter getScreenAdapter() {
        return SCREEN_ADAPTER;
    }

    public static class ScreenAdapter {
        public float getScale() {
            return AutoLayout.getScale();
        }
    }

    private static final ScreenAdapter SCREEN_ADAPTER = new ScreenAdapter();

    /**
     * 应用配置：清单 meta-data 中的数值，未配置时为 0
     */
    public static AppConfig getConfig() {
        return APP_CONFIG;
    }

    public static class AppConfig {
        public int getInt(String key) {
            return BaseHelper2.getInt2(key, 0);
        }
    }

    private static final AppConfig APP_CONFIG = new AppConfig();

    /**
     * 应用信息：清单 meta-data 中的应用编号、渠道，以及包名和版本
     */
    public static AppInfo getAppInfo() {
        return APP_INFO;
    }

    public static class AppInfo {
        /**
         * Captured once when AppInfo is constructed in onCreate, while the getters below reread
         * the manifest on every call.
         */
        public final String packageName = BaseHelper2.getPackageName();

        public String getAppKey() {
            return BaseHelper2.getString("BB_APP_ID", "");
        }

        public String getChannel() {
            return BaseHelper2.getString("BB_CHANNEL", "");
        }

        public String getVersion() {
            return BaseHelper2.getVersionInfo().getVersionName();
        }

        /** 公司名：清单 meta-data BB_COMPANY */
        public String getCompany() {
            return BaseHelper2.getString("BB_COMPANY", "");
        }

        /** 签名：安装包签名证书的 MD5（十六进制），取不到时为空 */
        @SuppressWarnings("deprecation")
        public String getSign() {
            try {
                // Only the first signature is hashed. Its 16-byte MD5 becomes 32 lowercase hex
                // characters, and a byte of -1 formats as "ff". Any exception, including a missing
                // package, returns an empty string.
                android.content.pm.Signature[] signatures = instance.getPackageManager().getPackageInfo(
                        instance.getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES).signatures;
                if (signatures == null || signatures.length == 0) {
                    return "";
                }
                StringBuilder hex = new StringBuilder();
                for (byte b : java.security.MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Not final and null until onCreate builds it, so getAppInfo returns null before then.
     */
    private static AppInfo APP_INFO;

    /**
     * 产品设置：清单 meta-data 中的产品编号，产品名为应用名
     */
    public static Settings getSettings() {
        return SETTINGS;
    }

    public static class Settings {
        public String getProductId() {
            // A missing product id yields the string "0".
            return String.valueOf(BaseHelper2.getInt2("BB_PRODUCT_ID", 0));
        }

        public String getProductName() {
            return instance.getString(instance.getApplicationInfo().labelRes);
        }
    }

    private static final Settings SETTINGS = new Settings();

    public static App getContext() {
        return instance;
    }

    /**
     * 启动页接入：记下当前页面；应用尚未创建时 initError 说明原因
     */
    public static App attach(Activity activity) {
        // Before onCreate there is no instance, so the call returns null. A null activity is
        // recorded as the error "no activity".
        if (instance == null) {
            return null;
        }
        instance.currentActivity = activity;
        instance.initError = activity == null ? "no activity" : null;
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that every call below which reaches back into App or
        // getAppInfo().getSign() finds the instance.
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        mainThreadId = Process.myTid();

        BaseInitializer.initCore(this);
        // 调试开关（系统属性 debug.jalnoren.*）在包名就绪后、任何地方问起之前读取
        BaseHelper2.loadDebugFlags();
        // Built here rather than statically, so its packageName is read after initCore has run.
        APP_INFO = new AppInfo();
        BaseInitializer.init(this, BaseHelper2.isDebugging());
        BaseInitializer.registerLogModule();
        try {
            DebugSystemHelper.INSTANCE.init();
        } catch (ModuleAlreadyAddedException e) {
            e.printStackTrace();
        }
        // The flag is read before it is written. On a fresh install getBoolean gives false, so
        // firstLaunch is true; every later launch gets false.
        firstLaunch = !SpUtil.getBoolean(KEY_LAUNCHED, false);
        SpUtil.putValue(KEY_LAUNCHED, true);
        channel = BaseHelper2.getString("BB_CHANNEL", "");

        registerActivityLifecycleCallbacks(BBActivityLifecycleManager.getInstance());
        AppModuleManager.get().registerLifecycle(this);
        BBCocos2dxConfig.init(COCOS2DX_SP, BaseHelper2.isDebugMode());
        // Registers MainActivity as the game activity for the start-process manager.
        StartProcessManager.getInstance().setGameActivity(MainActivity.class);

        BBSignature.getInstance(this, BaseHelper2.isDebugMode()).init();
        BBNetWorkHelper.initNetWorkManager();
        AppBusinessHelper.registerConfig();
        AppBusinessHelper.init();
        AppModuleManager.get().initModules();
        AppModuleManager.get().onApplicationCreate();
        AppBusinessHelper.initConfig();
        LogUtil2.info("App onCreate, first launch: " + firstLaunch);
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Activity getTopActivity() {
        return ActivityStack.getInstance().getTopActivity();
    }

    /**
     * 按名称（类名或 toString）查找存活的页面
     */
    public Activity findActivity(String activityName) {
        return ActivityStack.getInstance().findActivity(activityName);
    }

    /** 当前是否竖屏 */
    public boolean isPortrait() {
        // Anything other than landscape, including an undefined orientation, counts as portrait.
        return getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** 是否平板（最小宽度不小于 600dp） */
    public boolean isPad() {
        // A smallest width of 600dp gives true; 599dp gives false.
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static ScreenInfo getScreenInfo() {
        return SCREEN_INFO;
    }

    /**
     * 屏幕尺寸（像素）
     */
    public static class ScreenInfo {
        public int getWidth() {
            return instance.getResources().getDisplayMetrics().widthPixels;
        }

        public int getHeight() {
            return instance.getResources().getDisplayMetrics().heightPixels;
        }
    }

    private static final ScreenInfo SCREEN_INFO = new ScreenInfo();

    public Activity getMainActivity() {
        // Looks MainActivity up by class name and falls back to whatever activity is on top, which
        // need not be MainActivity.
        Activity main = ActivityStack.getInstance().findActivity(MainActivity.class.getName());
        return main != null ? main : getTopActivity();
    }

    /**
     * 隐私协议被拒绝：不再启动，退出应用
     */
    public void onPrivacyRejected() {
        LogUtil2.info("privacy agreement rejected, exit");
        // Records the refusal before the process is killed.
        StartupTaskManager.setPrivacyAgreed(false);
        exitApp();
    }

    /**
     * 结束所有页面，通知各组件退出，结束进程
     */
    public void exitApp() {
        // Modules are told first, while the activities still exist. killProcess comes last, and
        // nothing after it runs.
        AppModuleManager.get().onExit();
        ActivityStack.getInstance().finishAll();
        Process.killProcess(Process.myPid());
    }

    /**
     * 游戏退出：退出应用
     */
    public void handleGameExit() {
        exitApp();
    }

    /**
     * 移除启动时盖在游戏页上的启动图
     */
    public void removeStartupView() {
        // The flag is cleared first so that a MainActivity created later skips the overlay. The
        // instanceof check ignores a fallback top activity of another type.
        startupPending = false;
        Activity main = getMainActivity();
        if (main instanceof MainActivity) {
            ((MainActivity) main).removeStartupView();
        }
    }
}
