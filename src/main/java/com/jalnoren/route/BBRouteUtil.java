/*
 * Registers every route table once and offers helpers for invoking routes, reading callback
 * parameters and reporting unsupported actions. init is synchronized and guarded by a flag, so
 * calls at both app start and SDK init register nothing twice. It also hooks the config manager so
 * that AppStateHolder.isRunning follows whether a config request found an update.
 */
package com.jalnoren.route;

import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.app.AppStateHolder;
import com.jalnoren.route.routetable.AccountRoutes;
import com.jalnoren.route.routetable.AdRoutes;
import com.jalnoren.route.routetable.BusinessRoutes;
import com.jalnoren.route.routetable.CustomRoutes;
import com.jalnoren.route.routetable.GameRoutes;
import com.jalnoren.route.routetable.H5Routes;
import com.jalnoren.route.routetable.UtilRouteHandlers;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;

/**
 * 路由表的登记与调用
 */
public class BBRouteUtil {
    private static final String TAG = "BBRouteUtil";
    private static boolean inited;

    /**
     * 登记所有路由表（应用启动、SDK 初始化时）
     */
    public static synchronized void init() {
        if (inited) {
            return;
        }
        // Set before registering, so a call made from inside a registration, on the same thread,
        // returns at once instead of starting a second round.
        inited = true;
        GameRoutes.registerGameActions();
        AccountRoutes.registerActions();
        AdRoutes.registerActions();
        UtilRouteHandlers.registerActions();
        CustomRoutes.register();
        H5Routes.registerRoutes();
        BusinessRoutes.registerActions();
        // business/isLatestConfig 的答复：配置组件请求到更新后为 true
        IConfigManager configManager = ConfigManager.getInstance();
        // Without a config manager, AppStateHolder.isRunning is never updated here.
        if (configManager != null) {
            configManager.addRequestCallback(hasUpdate -> AppStateHolder.isRunning = hasUpdate);
        }
    }

    /**
     * 应用内调用路由
     */
    public static String openProtocol(String protocol) {
        return BBRoute.openProtocol(0, protocol);
    }

    public static String getCallBackType(BBRouteRequest request) {
        // A missing parameter gives an empty string rather than null.
        return request.getStringParam("callbackType", "");
    }

    public static String getCallBackName(BBRouteRequest request) {
        return request.getStringParam("callbackName", "");
    }

    /**
     * 动作在本应用中没有实现
     */
    public static void showNotFoundToast(String action) {
        LogUtil.e(TAG, "not supported: " + action);
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(App.get(), "Not supported: " + action, Toast.LENGTH_SHORT).show();
    }
}
