/*
 * Finds app components listed in the manifest meta-data, builds each one by reflection, registers
 * it with BBModuleApi and passes lifecycle events to the registered ones in priority order.
 * initModules must run first: it loads the modules, sorts moduleList by descending priority and
 * fires afterInitModule. onApplicationCreate then notifies the modules and may call initSDK.
 * initSDK waits for user agreement and moves a static state counter through staged steps on
 * AppCallbackThreadManager. An Activity lifecycle callback tracks whether the process and the app
 * are in the foreground, and holds back foreground events until agreement is given.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.android.base.Module;
import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.jalnoren.base.BBModuleApi;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.manager.BaseBroadcastManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.core.AppCallbackThreadManager;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowInterceptor;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowManager;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.baseservice.interfaces.ICommonModuleCallback;
import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;
import com.ralbetec.jalnoren.baseservice.manager.PreLoadManager;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.baseservice.template.IAgreementCallback;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import jonathanfinerty.once.Once;

public class AppModuleManager {
    /**
     * Used as the log tag for every message printed here.
     */
    public static final String TAG= "AppHelper";
    /**
     * Created eagerly; the constructor is private, so get() is the only way to reach it.
     */
    private static AppModuleManager instance = new AppModuleManager();

    /**
     * Filled by both loadModule and addModule without duplicates. It includes modules that were
     * found but not auto-registered, so it can be larger than moduleList.
     */
    private final List<String> allAppModuleList = new ArrayList<>();//应用已集成的所有组件名称列表
    /**
     * After initModules this list is sorted by descending priority, and every forEachModule and
     * someModule call walks it in that order.
     */
    private final List<String> moduleList = new ArrayList<>();//当前进程已注入的应用组件，会调用生命周期方法
    /**
     * An empty list means every process may initialize modules; see enable().
     */
    private final List<String> availableProcessList = new ArrayList<>();

    /**
     * Used only in the second loadModule pass of initModules, to drop modules whose name it
     * reports as disabled.
     */
    private ICommonModuleCallback commonModuleCallback;
    /**
     * Doubles as the meta-data key prefix for that second pass; if it is empty, the pass loads
     * nothing.
     */
    private String commonModuleTag;

    private static boolean isProcessOnForeground = false;
    private static boolean isAppOnForeground = false;
    /**
     * Set only at the very end of initModules, so later calls return early. It also switches
     * isAgreement from the cached flag to asking agreementCallback.
     */
    private static boolean hasInitModules = false;
    private static final int INIT_STATE_INIT = 0;
    private static final int INIT_STATE_START = 1;
    private static final int INIT_STATE_SDK_INIT_COMPLETED = 2;
    private static final int INIT_STATE_PRELOAD_COMPLETED = 3;
    private static final int INIT_STATE_COMPLETED = 3;
    /**
     * Static and only advanced forward from INIT_STATE_INIT: initSDKImpl sets START, and the
     * posted completion task sets the later stages.
     */
    private static int initSDK_State = INIT_STATE_INIT;

    /**
     * Each of these two flags flips once, on the first Activity created in the launch process.
     */
    private static boolean hasActivityCreate = false;
    private static boolean hasActivityCreateAfterSDKInit = false;
    private static Object initSDKObject = new Object();

    /**
     * Set when the process reaches the foreground before agreement. A task posted by initSDKImpl
     * replays the foreground events if it is still set, and a move to the background clears it.
     */
    private static boolean onProcessForegroundPending = false;
    /**
     * Copy-on-write, so callbacks may be added or removed while the notify loops iterate. It is
     * cleared once afterSDKInit has been sent.
     */
    private List<InitSDKCallback> initSDKCallbackList = new CopyOnWriteArrayList<>();

    /**
     * Cached agreement answer. Once true it stays true, because isAgreement stops asking the
     * callback.
     */
    private boolean hasAgreement = false;

    private IAgreementCallback agreementCallback;

    /*通过Activity生命周期判断进程前后台*/
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // The first-Activity event goes out even before agreement, because
            // onFirstActivityCreate dispatches without an agreement check.
            if (BaseHelper2.isLaunchProcess() && !hasActivityCreate) {
                hasActivityCreate = true;
                onFirstActivityCreate();
            }
            // The flag is set even when the SDK is not ready yet. In that case the task posted in
            // initSDKImpl sees the flag later and delivers onFirstActivityCreateAfterSDKInit.
            if (BaseHelper2.isLaunchProcess() && !hasActivityCreateAfterSDKInit) {
                hasActivityCreateAfterSDKInit = true;
                if (hasInitSDK()) {
                    onFirstActivityCreateAfterSDKInit();
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only a change from background to foreground is handled, so starting a second
            // Activity sends nothing.
            if (!isProcessOnForeground()) {
                setProcessOnForeground(true);
                if (isAgreement()) {
                    onProcessForegroundPending = false;
                    AppModuleManager.get().onProcessForeground();
                    checkAppForeground();
                } else {
                    /*未同意协议时，等待初始化完成后再回调*/
                    onProcessForegroundPending = true;
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Instead of treating a stop as a move to the background, it re-reads the state from
            // BaseHelper2.checkProcessForeground after 10 ms.
            HandlerUtil.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    setProcessOnForeground(BaseHelper2.checkProcessForeground(true));
                    // Before agreement, no background events are sent, but
                    // setProcessOnForeground(false) above still clears any pending foreground
                    // replay.
                    if (isAgreement()) {
                        if (!isProcessOnForeground()) {
                            AppModuleManager.get().onProcessBackground();
                        }
                        checkAppBackground();
                    }
                }
            }, 10L);
        }
    };

    private AppModuleManager() {
    }

    public static AppModuleManager get() {
        return instance;
    }

    /**
     * Returns null when the PackageManager is missing or the lookup throws; loadModule treats null
     * as no modules to load.
     */
    private static Bundle getAppMetaData() {
        ApplicationInfo info = null;
        try {
            PackageManager pm = BaseHelper2.getContext().getPackageManager();
            if (pm == null) {
                return null;
            }
            info = pm.getApplicationInfo(BaseHelper2.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return null;
        }
        return info.metaData;
    }

    @SuppressWarnings("unchecked")
    private static Object reflectNewInstance(String name, Object[] args, Class[] argsType) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        // Needs a public constructor whose parameter types match argsType exactly. loadModule
        // passes a single Context.
        return Class.forName(name).getConstructor(argsType).newInstance(args);
    }

    private static String getFullName(String name) {
        // A null name throws here; loadModule catches it along with every other per-key failure.
        if (name.contains(".")) {
            return name;
        } else {
            // A bare name is expanded by convention. For example, "Ad" becomes
            // "com.jalnoren.plugin.ad.PluginAd". Names that contain a dot are used as they are.
            return "com.jalnoren.plugin." + name.toLowerCase(Locale.ENGLISH) + ".Plugin" + name;
        }
    }

    /*设置应用主组件标识*/
    public void addCommonModule(String commonModuleTag, ICommonModuleCallback commonModuleCallback) {
        // Only stored here; it takes effect when initModules runs the main module pass.
        this.commonModuleTag = commonModuleTag;
        this.commonModuleCallback = commonModuleCallback;
    }

    /*设置允许初始化组件的进程*/
    public void setAvailableProcess(String... processName) {
        // Values build up across calls. Empty entries are skipped, but duplicates are kept.
        if (processName == null || processName.length == 0) {
            return;
        }

        for (String item : processName) {
            if (!TextUtils.isEmpty(item)) {
                availableProcessList.add(item);
            }
        }
    }

    /*是否允许初始化（isLaunchProcess主进程允许）*/
    private boolean enable() {
        if (availableProcessList == null || availableProcessList.size() <= 0) {
            return true;
        }
        // The process whose name equals the package name is always allowed, whatever the list
        // holds.
        return (TextUtils.equals(BaseHelper2.getProcessName(), BaseHelper2.getPackageName()) || availableProcessList.contains(BaseHelper2.getProcessName()));
    }

    /*初始化应用组件*/
    public void initModules() {
        initModules(null);
    }

    /*注册所有插件*/
    public void initModules(Runnable runnable) {
        initModules(null, runnable);
    }

    /*注册<filePrefix>开头的插件包*/
    public void initGraftModules(String filePrefix, Runnable runnable) {
        initModules(filePrefix, runnable);
    }

    /*注册<filePrefix>开头的插件包，为空时默认plugin_*/
    public void initModules(String filePrefix, Runnable runnable) {
        // Makes the whole method run at most once per process; the runnable of a repeated call is
        // not run.
        if (hasInitModules) {
            return;
        }
        if (!enable()) {
            LogUtil.initialize()
                    .build()
                    .print(TAG, BaseHelper2.getProcessName(), "当前进程不自动注册组件");
            return;
        }
        // With no prefix, meta-data keys starting with "plugin_" are loaded.
        if (TextUtils.isEmpty(filePrefix)) {
            loadModule("plugin_", null);
        } else {
            loadModule(filePrefix, null);
        }
        /*主模块解析*/
        loadModule(commonModuleTag, commonModuleCallback);

        // The comparator compares m2 to m1, so higher priority comes first, and names with no
        // BBAppModule count as 0. For example, priorities 5, 10 and 0 end up ordered 10, 5, 0.
        Collections.sort(moduleList, (o1, o2) -> {
            BBAppModule m1 = getAppModule(o1);
            BBAppModule m2 = getAppModule(o2);
            return Integer.compare(m2 == null ? 0 : m2.getPriority(), m1 == null ? 0 : m1.getPriority());
        });
        LogUtil.printBorder().log(TAG, BaseHelper2.getProcessName(), "afterInitModule");
        // The runnable runs after sorting but before hasInitModules is set. So inside it,
        // isAgreement still returns the cached flag.
        if (runnable != null) {
            runnable.run();
        }
        // Runs synchronously and without an agreement check, in priority order.
        forEachModuleIgnoreAgreement(BBAppModule::afterInitModule);
        hasInitModules = true;
    }

    /*根据meta-data中以filePrefix开头的配置加载组件*/
    private void loadModule(String filePrefix, ICommonModuleCallback commonModuleCallback) {
        if (TextUtils.isEmpty(filePrefix)) {
            return;
        }
        BBAppModule module = null;
        Bundle metaData = getAppMetaData();
        if (metaData == null) {
            return;
        }

        // Each matching key's value is a class name. If creating the module fails (class not
        // found, wrong type, constructor throws), the error is printed and the next key is tried.
        for (String key : metaData.keySet()) {
            if (key.startsWith(filePrefix)) {
                try {
                    String pluginClassName = metaData.getString(key);
                    module = (BBAppModule) reflectNewInstance(getFullName(pluginClassName), new Object[]{BaseHelper2.getContext()}, new Class[]{Context.class});
                    // A disabled module is created but then neither registered nor recorded in
                    // allAppModuleList.
                    if (commonModuleCallback != null && !commonModuleCallback.isModuleEnable(module.getModuleName())) {
                        continue;
                    }

                    // A module that does not auto-register is still recorded in allAppModuleList.
                    // It gets no lifecycle callbacks unless addModule is called for it later.
                    if (module.autoRegister() && module.autoRegisterEnable()) {
                        AppModuleManager.get().addModule(module);
                    }
                    final String moduleName = module.getModuleName();
                    if (!allAppModuleList.contains(moduleName)) {
                        allAppModuleList.add(moduleName);
                    }
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
        }
    }

    public void registerLifecycle(Application app) {
        // Without this call, neither foreground tracking nor the first-Activity events take place.
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void onApplicationCreate() {
        // The locale reset happens only on this no-argument path.
        BBAppHelper.resetLocale(BaseHelper2.getContext());
        onApplicationCreate(true);
    }

    public void onApplicationCreate(boolean sync) {
        LogUtil.printBorder().log(TAG, BaseHelper2.getProcessName(), "onApplicationCreate");
        LogUtil.initialize()
                .build()
                .print(TAG, BaseHelper2.getProcessName(), "当前应用已包含的组件：", JsonUtil.toJson(allAppModuleList));
        // The base SDK list is every registered module name minus the app components in
        // moduleList.
        List<String> registerModuleList = new ArrayList<>(Arrays.asList(BBModuleApi.getModuleNames()));
        registerModuleList.removeAll(moduleList);
        LogUtil.initialize()
                .build()
                .print(TAG, BaseHelper2.getProcessName(), "当前进程已注入的基础SDK：", JsonUtil.toJson(registerModuleList));

        LogUtil.initialize()
                .build()
                .print(TAG, BaseHelper2.getProcessName(), "当前进程已注入的应用组件：", JsonUtil.toJson(moduleList));
        // The third argument is checkThread, so a non-sync call routes each module through
        // AppCallbackThreadManager.safeCallback. Agreement is not checked.
        forEachModuleIgnoreAgreement(BBAppModule::onApplicationCreate, false, !sync);

        // initSDK itself still returns without effect if agreement has not been given.
        if (BBAppHelper.autoInitSDK()) {
            /*触发初始化sdk功能*/
            initSDK();
        }
    }

    private static boolean isProcessOnForeground() {
        return isProcessOnForeground;
    }

    public void onProcessForeground() {
        LanguageUtil.refreshLanguage();
        LogUtil.printBorder().log(TAG, BaseHelper2.getProcessName(), "onProcessForeground");
        forEachModule(BBAppModule::onProcessForeground, true);
    }

    public void onProcessBackground() {
        LogUtil.printBorder().log(TAG, BaseHelper2.getProcessName(), "onProcessBackground");
        forEachModule(BBAppModule::onProcessBackground, true);
    }

    /**
     * Going to the background clears the pending flag, so a later initSDK does not replay a stale
     * foreground event.
     */
    private static void setProcessOnForeground(boolean flag) {
        isProcessOnForeground = flag;
        if (!flag) {
            onProcessForegroundPending = false;
        }
    }

    @com.ralbetec.android.ipc.annotation.IPCMethod
    private static boolean isAppOnForeground() {
        return isAppOnForeground;
    }

    private static void setAppOnForeground(boolean flag) {
        isAppOnForeground = flag;
    }

    /**
     * Reached only through checkAppForeground, which makes sure it fires once per move to the
     * foreground.
     */
    public void onAppForeground() {
        LanguageUtil.refreshLanguage();
        LogUtil.printBorder().log(TAG, BaseHelper2.getProcessName(), "onAppForeground");
        forEachModule(BBAppModule::onAppForeground, true);
    }

    public void onAppBackground() {
        LogUtil.printBorder().log(TAG, BaseHelper2.getProcessName(), "onAppBackground");
        forEachModule(BBAppModule::onAppBackground, true);
    }

    public boolean hasInitModules() {
        return hasInitModules;
    }

    /**
     * True once initSDK_State reaches the completed stage; addInitSDKCallback relies on it to
     * decide whether to call back at once.
     */
    public boolean hasInitSDK() {
        return initSDK_State == INIT_STATE_COMPLETED;
    }

    public void onFirstActivityCreate() {
        LanguageUtil.refreshLanguage();
        LogUtil.printBorder().log(TAG, BaseHelper2.getProcessName(), "onFirstActivityCreate");
        // Routed through safeCallback and not gated on agreement.
        forEachModuleIgnoreAgreement(BBAppModule::onFirstActivityCreate, false, true);
    }

    public void onFirstActivityCreateAfterSDKInit() {
        LogUtil.printBorder().log(TAG, BaseHelper2.getProcessName(), "onFirstActivityCreateAfterAgreement");
        forEachModule(BBAppModule::onFirstActivityCreateAfterSDKInit, true);
    }

    /**
     * Each callback is wrapped on its own, so one that throws does not stop the others.
     */
    private void beforeSDKInitCallback() {
        if (initSDKCallbackList != null && initSDKCallbackList.size() > 0) {
            for (InitSDKCallback callback : initSDKCallbackList) {
                try {
                    callback.beforeSDKInit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initSDKCallback(String moduleName) {
        if (initSDKCallbackList != null && initSDKCallbackList.size() > 0) {
            for (InitSDKCallback callback : initSDKCallbackList) {
                try {
                    callback.initSDKCallback(moduleName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void afterSDKInitCallback(String moduleName) {
        if (initSDKCallbackList != null && initSDKCallbackList.size() > 0) {
            for (InitSDKCallback callback : initSDKCallbackList) {
                try {
                    callback.afterSDKInitCallback(moduleName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void afterSDKInitCallback() {
        if (initSDKCallbackList != null && initSDKCallbackList.size() > 0) {
            for (InitSDKCallback callback : initSDKCallbackList) {
                try {
                    callback.afterSDKInit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Clearing here, after the final event, means each stored callback hears afterSDKInit
        // once. Callbacks added later are answered directly by addInitSDKCallback.
        initSDKCallbackList.clear();
    }

    public void initSDK() {
        // An unsynchronized early check. A call made before agreement changes no state, so initSDK
        // can be called again once the user agrees.
        if (initSDK_State != INIT_STATE_INIT) {
            return;
        }
        LanguageUtil.refreshLanguage();
        boolean agreement = isAgreement();
        LogUtil.printBorder().log(TAG, BaseHelper2.getProcessName(), "initSDK_Check", agreement);
        if (!agreement) {
            return;
        }
        initSDKImpl();
    }

    /**
     * Synchronized with a second state check, so two threads that both pass initSDK's check cannot
     * both start initialization.
     */
    private synchronized void initSDKImpl() {
        if (initSDK_State != INIT_STATE_INIT) {
            return;
        }
        initSDK_State = INIT_STATE_START;
        if (BaseHelper2.isLaunchProcess()) {
            BaseHelper2.saveGrantResult(true);
        }
        try {
            beforeSDKInitCallback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.printBorder().log(TAG, BaseHelper2.getProcessName(), "initSDK");
        // Each module's initSDK runs inside safeInitSDK. initSDKCallback listeners hear the module
        // name just before that module's own initSDK.
        forEachModuleIgnoreAgreement((BBAppModule m) -> {
            AppCallbackThreadManager.getInstance().safeInitSDK(m, () -> {
                initSDKCallback(m.getModuleName());
                m.initSDK();
            });
        }, false, false);
        // Posted after every module's init has been handed to the thread manager. The completion
        // stages and afterSDKInit run inside it.
        AppCallbackThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                initSDK_State = INIT_STATE_SDK_INIT_COMPLETED;

                Once.ensureInitialise(BaseHelper2.getContext());//初始化once库，用于某些只需要调用一次的操作

                PreLoadManager.getInstance().preLoad();

                initSDK_State = INIT_STATE_PRELOAD_COMPLETED;
                // afterSDKInit dispatches with an agreement check, which passes here because
                // initSDK checked agreement first.
                afterSDKInit();
                initSDK_State = INIT_STATE_COMPLETED;

                afterSDKInitCallback();
            }
        });

        AppCallbackThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Covers the case where the first Activity was created before the SDK was
                    // ready.
                    if (BaseHelper2.isLaunchProcess() && hasActivityCreateAfterSDKInit) {
                        onFirstActivityCreateAfterSDKInit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        AppCallbackThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Double-checked under the class lock so the replay runs at most once, and the
                // flag is cleared afterwards in every case.
                if (onProcessForegroundPending) {
                    synchronized (AppModuleManager.class) {
                        if (onProcessForegroundPending) {
                            onProcessForeground();
                            checkAppForeground();
                        }
                    }
                }
                onProcessForegroundPending = false;
            }
        });

    }

    @com.ralbetec.android.ipc.annotation.IPCMethod
    public static void checkAppForeground() {
        if (!isAppOnForeground()) {
            setAppOnForeground(true);
            get().onAppForeground();
        }
    }

    @com.ralbetec.android.ipc.annotation.IPCMethod
    public static void checkAppBackground() {
        if (isAppOnForeground()) {
            // Re-reads the app state from BaseHelper2.isAppForeground and sends onAppBackground
            // only if the app is now actually in the background.
            setAppOnForeground(BaseHelper2.isAppForeground(true));
            if (!isAppOnForeground()) {
                get().onAppBackground();
            }
        }
    }

    public boolean contain(String moduleName) {
        // Checks the whole BBModuleApi registry, which also holds base SDK modules, not only app
        // components.
        return BBModuleApi.hasModule(moduleName);
    }

    /*为组件在应用中的映射表中添加映射*/
    public void addModule(BBAppModule module) {
        addModule(module.getModuleName(), module);
    }

    /*以moduleName注册组件，并按组件实现的接口添加对应监听*/
    public void addModule(String moduleName, BBAppModule module) {
        try {
            LogUtil.initialize().build().print(TAG, BaseHelper2.getProcessName(), "应用组件注入：" + moduleName);
            // If the name is already registered, ModuleAlreadyAddedException skips the list
            // updates, the listener hookups and onModuleRegistered.
            BBModuleApi.register(moduleName, module);
            if (!allAppModuleList.contains(moduleName)) {
                allAppModuleList.add(moduleName);
            }
            if (!moduleList.contains(moduleName)) {
                moduleList.add(moduleName);
            }
            try {
                // The module is attached to every manager whose listener interface it implements,
                // so one module can be attached to several managers.
                if (module instanceof IBBActivityResult) {
                    BBActivityResultManager.getInstance().addListener((IBBActivityResult) module);
                }
                if (module instanceof IRequestPermissionsResult) {
                    BBPermissionRequestManager.getInstance().addListener((IRequestPermissionsResult) module);
                }
                if (module instanceof IBBActivityLifecycle) {
                    BBActivityLifecycleManager.getInstance().addListener((IBBActivityLifecycle) module);
                }
                if (module instanceof IBBHomePageLifecycle) {
                    BBHomePageLifecycleManager.getInstance().addListener((IBBHomePageLifecycle) module);
                }
                if (module instanceof PreLoadManager.PreLoadCallback) {
                    PreLoadManager.getInstance().addPreLoadCallback((PreLoadManager.PreLoadCallback) module);
                }

                //折叠屏
                if (module instanceof ScreenFoldManager.OnScreenFoldListen) {
                    ScreenFoldManager.INSTANCE.addOnScreenFoldListen((ScreenFoldManager.OnScreenFoldListen) module);
                }

                // Called only after all listener hookups succeed.
                module.onModuleRegistered();
            } catch (Throwable e) {
                // Debug builds rethrow. Release builds print the error and leave the module
                // registered and listed.
                if (BaseHelper2.isDebugging()) {
                    throw e;
                }
                e.printStackTrace();
            }
        } catch (ModuleAlreadyAddedException e) {
            e.printStackTrace();
        }
    }

    /*获取应用组件的引用*/
    public Object getModule(String moduleName) {
        return BBModuleApi.getModuleImpl(moduleName);
    }

    /*按指定类型获取应用组件的引用*/
    public <T> T getModule(String moduleName, Class<T> cls) {
        return BBModuleApi.getModule(moduleName, cls);
    }

    /*模块根据moduleName获取实现类*/
    public BBAppModule getAppModule(String moduleName) {
        // Returns null for unregistered names or ones registered with a Module that is not a
        // BBAppModule.
        Module module = BBModuleApi.getModuleInfo(moduleName);
        if (module instanceof BBAppModule) {
            return (BBAppModule) module;
        }
        return null;
    }

    public List<String> listAllAppModules() {
        // Returns the live list, so callers see later additions.
        return allAppModuleList;
    }

    public List<String> listModules() {
        return moduleList;
    }

    public boolean containModuleInApp(String moduleName) {
        if (allAppModuleList == null || allAppModuleList.size() == 0) {
            return false;
        }
        return allAppModuleList.contains(moduleName);
    }

    public boolean isAgreement() {
        // Before initModules finishes, returns only the cached flag and does not ask
        // agreementCallback, so it stays false unless an earlier call after init set it.
        if (!hasInitModules()) {
            return hasAgreement;
        }

        // With no callback set, agreement is assumed. A cached true short-circuits so the callback
        // is not asked again.
        if (agreementCallback == null || hasAgreement) {
            return true;
        }

        hasAgreement = agreementCallback.isAgreement();
        return hasAgreement;
    }

    public void onExit() {
        // Runs synchronously and without an agreement check, so modules are told of the exit even
        // before agreement.
        forEachModuleIgnoreAgreement((m) -> {
            m.onExit();
        }, false);
    }

    public void setAgreementCallback(IAgreementCallback agreementCallback) {
        this.agreementCallback = agreementCallback;
    }

    private void afterSDKInit() {
        LanguageUtil.refreshLanguage();
        LogUtil.printBorder().log(TAG, BaseHelper2.getProcessName(), "afterSDKInit");
        // Per module, afterSDKInitCallback listeners are told just before that module's own
        // afterSDKInit. Modules are skipped if agreement is missing.
        forEachModule((BBAppModule m) -> {
            afterSDKInitCallback(m.getModuleName());
            m.afterSDKInit();
        });
        BaseBroadcastManager.getInstance().sendAfterSDKInit();
    }

    public void addInitSDKCallback(InitSDKCallback initSDKCallback) {
        // When the SDK is already initialized, afterSDKInit runs right away on the caller's thread
        // and the callback is not stored, so beforeSDKInit is never sent to it.
        if (hasInitSDK()) {
            initSDKCallback.afterSDKInit();
            return;
        }
        initSDKCallbackList.add(initSDKCallback);
    }

    public void removeInitSDKCallback(InitSDKCallback initSDKCallback) {
        initSDKCallbackList.remove(initSDKCallback);
    }

    public void addHomePageShowInterceptor(HomePageShowInterceptor interceptor) {
        HomePageShowManager.addInterceptor(interceptor);
    }

    /**
     * Per-module action used by every forEachModule overload.
     */
    private interface ForeachModuleCallback {
        void callback(BBAppModule m);
    }

    /**
     * Predicate for someModule; the walk stops at the first module for which it returns true.
     */
    private interface SomeModuleCallback {
        boolean callback(BBAppModule m);
    }

    /**
     * The IgnoreAgreement overloads default both agreement and thread checks to false unless told
     * otherwise.
     */
    private void forEachModuleIgnoreAgreement(ForeachModuleCallback callback) {
        forEachModule(false, false, callback, moduleList);
    }

    private void forEachModuleIgnoreAgreement(ForeachModuleCallback callback, boolean checkAgreement) {
        forEachModule(false, checkAgreement, callback, moduleList);
    }

    private void forEachModuleIgnoreAgreement(ForeachModuleCallback callback, boolean checkAgreement, boolean checkThread) {
        forEachModule(checkThread, checkAgreement, callback, moduleList);
    }

    /**
     * The plain forEachModule overloads check agreement by default.
     */
    private void forEachModule(ForeachModuleCallback callback) {
        forEachModule(false, true, callback, moduleList);
    }

    private void forEachModule(ForeachModuleCallback callback, boolean checkThread) {
        forEachModule(checkThread, true, callback, moduleList);
    }

    /**
     * Walks each given list in turn; no lists or a null callback means nothing is done.
     */
    private void forEachModule(boolean checkThread, boolean checkAgreement, ForeachModuleCallback callback, List<String>... moduleLists) {
        if (moduleLists == null || moduleLists.length == 0 || callback == null) {
            return;
        }
        for (List<String> list : moduleLists) {
            forEachModule(checkThread, checkAgreement, list, callback);
        }
    }

    private void forEachModule(boolean checkThread, boolean checkAgreement, List<String> modules, ForeachModuleCallback callback) {
        if (modules == null || modules.size() == 0 || callback == null) {
            return;
        }
        for (String moduleName : modules) {
            // Names with no registered BBAppModule are skipped.
            BBAppModule m = BBModuleApi.getModule(moduleName, BBAppModule.class);
            if (m == null) {
                continue;
            }
            try {
                /*只有在同意用户协议之后，才允许执行后面的代码逻辑*/
                if (checkAgreement && !isAgreement()) {
                    continue;
                }
                // With checkThread, the call goes through safeCallback instead of running directly
                // on the current thread.
                if (checkThread) {
                    AppCallbackThreadManager.getInstance().safeCallback(m, () -> {
                        callback.callback(m);
                    });
                } else {
                    callback.callback(m);
                }
            } catch (Throwable e) {
                // Debug builds rethrow. Release builds log the error and go on to the next module.
                if (BaseHelper2.isDebugging()) {
                    throw e;
                }
                LogUtil.e(e);
            }
        }
    }

    private boolean someModule(boolean checkAgreement, SomeModuleCallback callback, List<String>... moduleLists) {
        if (moduleLists == null || moduleLists.length == 0 || callback == null) {
            return false;
        }
        for (List<String> list : moduleLists) {
            if (someModule(checkAgreement, list, callback)) {
                return true;
            }
        }
        return false;
    }

    private boolean someModule(SomeModuleCallback callback) {
        return someModule(false, callback, moduleList);
    }

    private boolean someModule(boolean checkAgreement, List<String> modules, SomeModuleCallback callback) {
        if (modules == null || modules.size() == 0 || callback == null) {
            return false;
        }
        // Unlike forEachModule, agreement is read once before the loop.
        boolean agree = isAgreement();
        for (String moduleName : modules) {
            BBAppModule m = BBModuleApi.getModule(moduleName, BBAppModule.class);
            if (m == null) {
                continue;
            }
            try {
                /*只有在同意用户协议之后，才允许执行后面的代码逻辑*/
                if (checkAgreement && !agree) {
                    continue;
                }
                if (callback.callback(m)) {
                    return true;
                }
            } catch (Throwable e) {
                if (BaseHelper2.isDebugging()) {
                    throw e;
                }
                LogUtil.e(e);
            }
        }
        return false;
    }

    /**
     * Events come in this order: beforeSDKInit once, then initSDKCallback for each module before
     * its initSDK, then afterSDKInitCallback for each module before its afterSDKInit, and finally
     * afterSDKInit once.
     */
    public interface InitSDKCallback {
        void beforeSDKInit();//初始化之前

        default void initSDKCallback(String moduleName) {}//初始化中

        default void afterSDKInitCallback(String moduleName) {}//初始化之后（组件级）

        void afterSDKInit();//初始化之后,全部组件初始化完成

    }

}
