/*
 * Registers an analytics module that configures the statistics SDK and links it to the session and
 * device data held by AiolosAnalysisManager. initSDK builds the module config, initializes the
 * SDK, registers the recorder and adds the analysis/sharjahRecordEvent route. recordEvent then
 * maps the request parameters onto an AnalyticsEvent and hands it to SharjahRecorder. autoRegister
 * returns false on Android 6.0 Oppo devices and outside the launch process, and the debug page is
 * registered once the home page is created.
 */
package com.jalnoren.plugin.sharjah;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.base.AppModule;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.utils.AppUtils2;
import com.jalnoren.utils.deviceutils.DeviceInfoHelper;
import com.ralbetec.android.analysis.BBAnalysis;
import com.ralbetec.android.analysis.bean.AnalysisModuleInfo;
import com.ralbetec.android.analysis.helper.BaseSharjahAssistHelper;
import com.ralbetec.android.analysis.interfaces.IAiolosParamFetcher;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;
import com.ralbetec.android.analysis.sharjah.util.SharjahProjectHelper;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.analysis.sharjah.SharjahRecorder;
import com.ralbetec.jalnoren.analysis.sharjah.SharjahRegistrar;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 统计组件
 */
public class PluginSharjah extends AppModule {
    public static final String TAG = "sharjah";//Log标志

    public PluginSharjah(Context application) {
        super(application);
    }

    @Override
    public boolean autoRegister() {
        // Returns true only when both hold: the device is not an API 23 Oppo and the current
        // process is the launch process.
        return !isOppo6Device() && BaseHelper2.isLaunchProcess();
    }

    @Override
    public String desc() {
        return "中台统计组件";
    }

    @Override
    protected Object getModuleImpl() {
        // The module object itself serves as its implementation.
        return this;
    }

    @Override
    public String getModuleName() {
        return "Sharjah";//Module名称
    }

    @Override
    public void initSDK() {
        super.initSDK();
        // The config carries the app key, the channel, the debug flag and page-view monitoring
        // switched on. It is attached to moduleInfo before initModule reads it.
        AnalysisModuleInfo moduleInfo = new AnalysisModuleInfo();
        moduleInfo.setModuleName("analysis_sharjah");
        SharjahAnalysisModuleConfigBuildBean sharjahAnalysisModuleConfigBuildBean = new SharjahAnalysisModuleConfigBuildBean();
        sharjahAnalysisModuleConfigBuildBean.setAppKey(AppUtils2.getAppKey());
        sharjahAnalysisModuleConfigBuildBean.setChannel(ChannelUtil.getChannel());
        sharjahAnalysisModuleConfigBuildBean.setDebug(BaseHelper2.isDebugMode());
        sharjahAnalysisModuleConfigBuildBean.setPageViewsMonitor(true);
        moduleInfo.setConfigBuildBean(sharjahAnalysisModuleConfigBuildBean);
        // An exception from project setup, SDK init or fetcher wiring is only printed. Recorder
        // registration and the route below still run.
        try {
            SharjahProjectHelper.setProjectID(AppUtils2.getProjectId());
            SharjahProjectHelper.setProductID(AppUtils2.getProductId());
            //初始化
            BBAnalysis.getInstance().initModule(moduleInfo);
            // Lets the SDK fetch the current session id and the device init info from
            // AiolosAnalysisManager whenever it asks.
            BaseSharjahAssistHelper.setAiolosParamFetcher(new IAiolosParamFetcher() {
                @Override
                public String getCurrentSessionId() {
                    return AiolosAnalysisManager.getInstance().getCurrentSessionId();
                }

                @Override
                public String getDeviceInitInfo() {
                    return AiolosAnalysisManager.getInstance().getDeviceInitInfo();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharjahRegistrar.registerModule();
        BBRoute.addAction("analysis", "sharjahRecordEvent", PluginSharjah::recordEvent);
    }

    /**
     * 路由 analysis/sharjahRecordEvent：参数 {eventName, sectionCode, pageCode, areaCode, createTime,
     * playTime, customMap} 记为一条中台统计事件
     */
    static BBRouteResponse recordEvent(BBRouteRequest request) {
        // eventName is the only required parameter. When it is absent or empty, the method returns
        // a param-error response naming it and records nothing.
        String eventName = request.getStringParam("eventName", null);
        if (TextUtils.isEmpty(eventName)) {
            return BBRoute.getRequestParamError("eventName");
        }
        AnalyticsEvent event = new AnalyticsEvent().func(eventName);
        JSONObject customMap = request.getJsonObjectParam("customMap");
        // Each customMap value is turned into a string with optString, so a number such as 1000 is
        // stored as "1000".
        if (customMap != null) {
            Map<String, String> params = new HashMap<>();
            for (Iterator<String> keys = customMap.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, customMap.optString(key));
            }
            event.alGroup(params);
        }
        String sectionCode = request.getStringParam("sectionCode", null);
        // The page path is set only when sectionCode is not empty, and pageCode and areaCode may
        // then be null.
        if (!TextUtils.isEmpty(sectionCode)) {
            event.setPagePath(sectionCode, request.getStringParam("pageCode", null), request.getStringParam("areaCode", null));
        }
        // A missing createTime falls back to the current time and a missing playTime to 0. The
        // debug payload supplies createTime 1647488144458 and playTime 1000, so both are used as
        // given.
        event.setCreateTime(request.getLongParam("createTime", System.currentTimeMillis()));
        event.setPlayTime(request.getLongParam("playTime", 0));
        SharjahRecorder.getInstance().recordEvent(event);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 判断是否为 Android 6.0（API 23）的 Oppo 设备，是则不初始化这个组件
     *
     * @return true：是 Android 6.0 的 Oppo 设备 false：不是
     */
    public boolean isOppo6Device() {
        // Only API 23 exactly counts, so an Oppo device on API 22 or 24 still returns false.
        boolean bool = false;
        //Android版本号区分（22为5.1，23为6.0）
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && DeviceInfoHelper.isOppoDevice()) {
            bool = true;
        }
        return bool;
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        super.onHomePageCreate(activity, savedInstanceState);
        // Debug page registration runs here, on home page creation, rather than in initSDK.
        SharjahDebugHelper.registerDebugPage();
    }
}
