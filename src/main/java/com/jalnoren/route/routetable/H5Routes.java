/*
 * Exposes a fixed set of native capabilities to web pages through a string-keyed route table.
 * registerRoutes binds each action name under the "base" group in BBRoute. Each handler reads its
 * parameters from a BBRouteRequest and wraps its answer in a BBRouteResponse. Most handlers are
 * synchronous lookups of device, app, preference or metadata values, returned as JSON results or
 * typed success values. getRequest, postRequest and uploadFile instead start an HTTP call and
 * return success at once; the HTTP outcome reaches the page later through a
 * PlatformRequestObserver built by createCallback or createNamedCallback.
 */
package com.jalnoren.route.routetable;

import android.text.TextUtils;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.helper.CountryHelper;
import com.jalnoren.managers.AgreementSettings;
import com.jalnoren.managers.PreRequestManager;
import com.jalnoren.managers.PermissionManager;
import com.jalnoren.managers.AppStateManager2;
import com.jalnoren.plugins.pao.PaoConfig2;
import com.jalnoren.plugins.pao.PaoPluginHelper;
import com.jalnoren.utils.HttpRequestUtils;
import com.jalnoren.utils.downloadutils.DownloadConfig;
import com.jalnoren.utils.AppUtils2;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.PermissionNameUtil;
import com.jalnoren.utils.IntentUtil;
import com.jalnoren.utils.ToastUtil2;
import com.jalnoren.utils.DeviceUtil;
import com.jalnoren.utils.network.PlatformRequestObserver;
import com.jalnoren.utils.permissionsutils.PermissionChecker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.helper.AiolosAssistHelper;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.base.sp.DefaultSp;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.baseservice.net.PackageDataApiManager;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.utils.LanguageUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class H5Routes {
    /**
     * 路由表注册
     */
    public static void registerRoutes() {
        // Each call maps the action name a page sends to one handler, so the name strings must
        // match what callers use character for character. Renaming a string here, or binding two
        // handlers to the same name, changes which code a page reaches without any compile error.
        registerRoute("exit", H5Routes::exit);
        registerRoute("getMetaData", H5Routes::getMetaData);
        registerRoute("getDebug", H5Routes::getDebug);
        registerRoute("getLanguage", H5Routes::getLanguage);
        registerRoute("getDeviceInfo", H5Routes::getDeviceInfo);
        registerRoute("getVersionName", H5Routes::getVersionName);
        registerRoute("getPackageName", H5Routes::getPackageName);
        registerRoute("getCountry", H5Routes::getCountry);
        registerRoute("getLocalMacAddress", H5Routes::getLocalMacAddress);
        registerRoute("isTablet", H5Routes::isTablet);
        registerRoute("getDeviceModel", H5Routes::getDeviceModel);
        registerRoute("getCarrier", H5Routes::getCarrier);
        registerRoute("getAndroidId", H5Routes::getAndroidId);
        registerRoute("getOldDeviceId", H5Routes::getOldDeviceId);
        registerRoute("getNewDeviceId", H5Routes::getNewDeviceId);
        registerRoute("getSDTotalSize", H5Routes::getSDTotalSize);
        registerRoute("getSDCardAvailaleSize", H5Routes::getSDCardAvailaleSize);
        registerRoute("getSDCardPath", H5Routes::getSDCardPath);
        registerRoute("getStringForKey", H5Routes::getStringForKey);
        registerRoute("setKeyChain", H5Routes::setKeyChain);
        registerRoute("getKeyChain", H5Routes::getKeyChain);
        registerRoute("deleteKeyChain", H5Routes::deleteKeyChain);
        registerRoute("getGUID", H5Routes::getGUID);
        registerRoute("getGamePatchPath", H5Routes::getGamePatchPath);
        registerRoute("exitGameForSuperApp", H5Routes::exitGameForSuperApp);
        registerRoute("setSharedPreferences", H5Routes::setSharedPreferences);
        registerRoute("getSharedPreferences", H5Routes::getSharedPreferences);
        registerRoute("setAKeyChain", H5Routes::setAKeyChain);
        registerRoute("getAKeyChain", H5Routes::getAKeyChain);
        registerRoute("getAllAKeyChain", H5Routes::getAllAKeyChain);
        registerRoute("removeAKeyChainKey", H5Routes::removeAKeyChainKey);
        registerRoute("getChannel", H5Routes::getChannel);
        registerRoute("getSchemeUrlParams", H5Routes::getSchemeUrlParams);
        registerRoute("jumpToPermissionPage", H5Routes::jumpToPermissionPage);
        registerRoute("jumpToApplicationSettingPage", H5Routes::jumpToApplicationSettingPage);
        registerRoute("isInternationalApp", H5Routes::isInternationalApp);
        registerRoute("removeSharedPreferences", H5Routes::removeSharedPreferences);
        registerRoute("getAiolosServiceCache", H5Routes::getAiolosServiceCache);
        registerRoute("getRequest", H5Routes::getRequest);
        registerRoute("postRequest", H5Routes::postRequest);
        registerRoute("uploadFile", H5Routes::uploadFile);
        registerRoute("getBaseUrl", H5Routes::getBaseUrl);
        registerRoute("requestPermissions", H5Routes::requestPermissions);
        registerRoute("setPreventRecordingScreen", H5Routes::setPreventRecordingScreen);
        registerRoute("clearPreventRecordingScreen", H5Routes::clearPreventRecordingScreen);
        registerRoute("getFrameworkCode", H5Routes::getFrameworkCode);
        registerRoute("getPrivacyProtocolInfo", H5Routes::getPrivacyProtocolInfo);
        registerRoute("test", H5Routes::test);
        registerRoute("getAppConfig", H5Routes::getAppConfig);
        registerRoute("getNetworkTime", H5Routes::getNetworkTime);
        registerRoute("getPreRequestData", H5Routes::getPreRequestData);
    }

    /**
     * Every route shares the "base" group, so a page addresses a handler by that group plus the
     * action name registered above.
     */
    private static void registerRoute(String route, BBRouteFunction function) {
        BBRoute.addAction("base", route, function);
    }

    /**
     * 获取预请求数据
     */
    public static BBRouteResponse getPreRequestData(BBRouteRequest request) {
        // Passes the pre-request data held by PreRequestManager through unchanged as a JSON
        // result; nothing is requested here.
        return BBRoute.getJsonResult(PreRequestManager.get().getPreRequestData());
    }

    /**
     * 按类型获取基础地址
     */
    public static BBRouteResponse getBaseUrl(BBRouteRequest request) {
        // type selects the source of the address: "2", "1" and "5" each pick their own helper. Any
        // other value, including the default "0" when the parameter is missing, falls through to
        // the common base URL. For example, type "3" returns getCommonBaseUrl.
        String type = request.getStringParam("type", "0");
        if ("2".equals(type)) {
            return BBRoute.getJsonResult(PackageDataApiManager.getInstance().getBaseUrl());
        } else if ("1".equals(type)) {
            return BBRoute.getJsonResult(BBNetWorkHelper.getAccountBaseUrl());
        } else if ("5".equals(type)) {
            return BBRoute.getJsonResult(DownloadConfig.getBaseUrl());
        }
        return BBRoute.getJsonResult(BBNetWorkHelper.getCommonBaseUrl());

    }

    /**
     * 获取应用 id
     */
    public static BBRouteResponse getPackageName(BBRouteRequest request) {
        return BBRoute.getJsonResult(BaseHelper2.getPackageName());
    }

    /**
     * 取消防止录屏
     */
    public static BBRouteResponse clearPreventRecordingScreen(BBRouteRequest request) {
        // Reverses setPreventRecordingScreen; the two routes switch the same screen-capture state
        // through DeviceUtil.
        DeviceUtil.allowScreenCapture();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取版本名称
     */
    public static BBRouteResponse getVersionName(BBRouteRequest request) {
        return BBRoute.getJsonResult(BBAppHelper.getVersionName());
    }

    /**
     * 获取国家
     */
    public static BBRouteResponse getCountry(BBRouteRequest request) {
        return BBRoute.getJsonResult(CountryHelper.getCountry());
    }

    /**
     * 获取运营商
     */
    public static BBRouteResponse getCarrier(BBRouteRequest request) {
        // The operator lookup is given the application context, unlike the other device getters
        // here, which take no arguments.
        return BBRoute.getJsonResult(DeviceUtil.getSimOperator(App.get()));
    }

    /**
     * 获取 AndroidId
     */
    public static BBRouteResponse getAndroidId(BBRouteRequest request) {
        return BBRoute.getJsonResult(DeviceUtil.getAndroidId());
    }

    /**
     * 获取新版设备 ID
     */
    public static BBRouteResponse getNewDeviceId(BBRouteRequest request) {
        // The new and old device IDs come from different helpers, so a page should not expect the
        // two values to match.
        return BBRoute.getJsonResult(AiolosAssistHelper.getDeviceID());
    }

    /**
     * 获取旧版设备 ID
     */
    public static BBRouteResponse getOldDeviceId(BBRouteRequest request) {
        return BBRoute.getJsonResult(DeviceUtil.getDeviceIdOrAndroidId());
    }

    /**
     * 获取 MAC 地址
     */
    public static BBRouteResponse getLocalMacAddress(BBRouteRequest request) {
        return BBRoute.getJsonResult(PlatformSystem.getLocalMacAddress());
    }

    /**
     * 获取设备是否是平板
     */
    public static BBRouteResponse isTablet(BBRouteRequest request) {
        // Boolean answers go through getRequestSuccess rather than getJsonResult, so the response
        // carries a typed value instead of a string. getDebug, isInternationalApp and
        // getNetworkTime follow the same pattern.
        return BBRoute.getRequestSuccess(App.get().isPad());
    }

    /**
     * 获取设备型号
     */
    public static BBRouteResponse getDeviceModel(BBRouteRequest request) {
        return BBRoute.getJsonResult(DeviceUtil.getModel());
    }

    /**
     * 获取设备 Info
     */
    public static BBRouteResponse getDeviceInfo(BBRouteRequest request) {
        return BBRoute.getJsonResult(PlatformSystem.getDeviceInfo());
    }

    /**
     * 获取语言
     */
    public static BBRouteResponse getLanguage(BBRouteRequest request) {
        return BBRoute.getJsonResult(DeviceUtil.getLanguage());
    }

    /**
     * 获取SD卡容量
     */
    public static BBRouteResponse getSDTotalSize(BBRouteRequest request) {
        return BBRoute.getJsonResult(PlatformSystem.getSDTotalSize());
    }

    /**
     * 可用存储空间
     */
    public static BBRouteResponse getSDCardAvailaleSize(BBRouteRequest request) {
        // Available size comes from DeviceUtil while total size comes from PlatformSystem, so the
        // two figures are produced by different helpers.
        return BBRoute.getJsonResult(DeviceUtil.getAvailableSdCardMb());
    }

    /**
     * 获取SD卡路径
     */
    public static BBRouteResponse getSDCardPath(BBRouteRequest request) {
        return BBRoute.getJsonResult(PlatformSystem.getSDCardPath());
    }

    /**
     * 设置钥匙串
     */
    public static BBRouteResponse setKeyChain(BBRouteRequest request) {
        // Both key and value must be non-empty. Because an empty value is rejected, this route can
        // never blank an entry; clearing goes through deleteKeyChain.
        String key = request.getStringParam("key", "");
        String value = request.getStringParam("value", "");
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return BBRoute.getRequestParamError("");
        }
        // The trailing true flag is passed identically in setKeyChain, getKeyChain and
        // deleteKeyChain. If it changes in one of them, change it in all three, or reads and
        // deletes will not address the entry that was written.
        DefaultSp.getInstance().putString(key, value, true);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取钥匙串
     */
    public static BBRouteResponse getKeyChain(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        // A missing entry yields "". Since setKeyChain refuses empty values, an empty result means
        // the key was never set or was deleted.
        return BBRoute.getJsonResult(DefaultSp.getInstance().getString(key, "", true));
    }

    /**
     * 删除钥匙串
     */
    public static BBRouteResponse deleteKeyChain(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        // Deletion writes null under the key, using the same flag as the writes, rather than
        // calling a separate remove.
        DefaultSp.getInstance().putString(key, null, true);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取调试标识
     */
    public static BBRouteResponse getDebug(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(BaseHelper2.isDebugMode());
    }

    /**
     * 获取元数据
     */
    public static BBRouteResponse getMetaData(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        // Lowercasing with Locale.ENGLISH lets "INT" or "Int" match the cases below. The fixed
        // locale keeps the result independent of the device language, where locale-specific case
        // rules could change the letter I.
        String parmType = request.getStringParam("parmType", "string").toLowerCase(Locale.ENGLISH);
        switch (parmType) {
            case "string":
                // Strings come back as JSON results and numbers and booleans as typed successes. A
                // missing key yields "", 0, 0L, 0.0 or false, which a page cannot tell apart from
                // a stored zero or false.
                return BBRoute.getJsonResult(BaseHelper2.getString(key, ""));
            case "int":
                return BBRoute.getRequestSuccess(BaseHelper2.getInt2(key, 0));
            case "long":
                return BBRoute.getRequestSuccess(BaseHelper2.getLong(key, 0L));
            case "double":
                return BBRoute.getRequestSuccess(BaseHelper2.getDouble(key, 0D));
            case "boolean":
                return BBRoute.getRequestSuccess(BaseHelper2.getBoolean(key, false));
            default:
                // An unrecognised parmType is rejected only after the key check passes, so a
                // request with no key and a bad type reports the key error path first.
                return BBRoute.getRequestParamError("");
        }
    }

    /**
     * 按类型获取 SharedPreferences 的值
     */
    public static BBRouteResponse getStringForKey(BBRouteRequest request) {
        // Reads from the SpUtil preference store with the same type dispatch as getMetaData, but
        // lowercases parmType at the switch rather than when it is read.
        String key = request.getStringParam("key", "");
        String parmType = request.getStringParam("parmType", "string");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        switch (parmType.toLowerCase(Locale.ENGLISH)) {
            case "string":
                return BBRoute.getJsonResult(SpUtil.getString(key, ""));
            case "int":
                return BBRoute.getRequestSuccess(SpUtil.getInt(key, 0));
            case "long":
                return BBRoute.getRequestSuccess(SpUtil.getLong(key, 0L));
            case "double":
                // "double" is served by reading a float and widening it, so precision is that of a
                // float. For example, a stored 0.1f comes back as 0.10000000149011612.
                return BBRoute.getRequestSuccess((double) SpUtil.getFloat(key, 0f));
            case "boolean":
                return BBRoute.getRequestSuccess(SpUtil.getBoolean(key, false));
            default:
                return BBRoute.getRequestParamError("");
        }
    }

    /**
     * 获取 GUID
     */
    public static BBRouteResponse getGUID(BBRouteRequest request) {
        return BBRoute.getJsonResult(DeviceUtil.getUuid());
    }

    /**
     * 获取游戏补丁路径
     */
    public static BBRouteResponse getGamePatchPath(BBRouteRequest request) {
        // Defaults to 2 when the parameter is absent; any value other than 2 or 3 is rejected
        // before PaoConfig2 is consulted.
        int type = request.getIntParam("type", 2);
        if (type != 2 && type != 3) {
            return BBRoute.getRequestParamError("");
        }
        return BBRoute.getJsonResult(PaoConfig2.getGamePatchPath(type));
    }

    /**
     * 退出应用
     */
    public static BBRouteResponse exit(BBRouteRequest request) {
        App.get().exitApp();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 退出游戏，返回 SuperApp
     */
    public static BBRouteResponse exitGameForSuperApp(BBRouteRequest request) {
        PaoPluginHelper.exitGameForSuperApp();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 设置防止录屏
     */
    public static BBRouteResponse setPreventRecordingScreen(BBRouteRequest request) {
        DeviceUtil.preventScreenCapture();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取框架版本号
     */
    public static BBRouteResponse getFrameworkCode(BBRouteRequest request) {
        // The framework code is a literal string, so it changes only when this line is edited.
        return BBRoute.getJsonResult("8730000");
    }

    /**
     * 获取隐私协议信息
     */
    public static BBRouteResponse getPrivacyProtocolInfo(BBRouteRequest request) {
        // Collects app identity, agreement data and screen size into one JSON object and returns
        // its string form. If a put throws, the catch only logs, so the fields added before the
        // failure are still returned.
        JSONObject responseJsonObj = new JSONObject();
        try {
            responseJsonObj.put("appName", DeviceUtil.getStringByName("app_name"));
            responseJsonObj.put("channel", App.get().channel);
            responseJsonObj.put("appId", App.getAppInfo().getAppKey());
            responseJsonObj.put("company", App.getAppInfo().getCompany());
            responseJsonObj.put("sign", App.getAppInfo().getSign());
            // appSdK and permissions are copied from AgreementSettings as they are; their
            // structure is whatever that class returns.
            responseJsonObj.put("appSdK", AgreementSettings.getAppSdk());
            responseJsonObj.put("permissions", AgreementSettings.getPermissions());
            // When isScreenRotated is set, width and height are swapped so the values follow the
            // current orientation. For example, a 1080 by 1920 ScreenInfo reports width "1920" and
            // height "1080". Sizes are sent as strings through the + "" concatenation.
            if (App.get().isScreenRotated) {
                responseJsonObj.put("width", App.getScreenInfo().getHeight() + "");
                responseJsonObj.put("height", App.getScreenInfo().getWidth() + "");
            } else {
                responseJsonObj.put("width", App.getScreenInfo().getWidth() + "");
                responseJsonObj.put("height", App.getScreenInfo().getHeight() + "");
            }
            // isModal is always the string "1" here, not a boolean.
            responseJsonObj.put("isModal", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return BBRoute.getJsonResult(responseJsonObj.toString());
    }

    /**
     * 发送全局 get 请求
     *
     * <br/>参数：<br/>
     * url 请求地址<br/>
     * get_params get参数<br/>
     * headers 请求头<br/>
     * callback_method 回调方法<br/>
     * callback_key 回调key<br/>
     * callbackName 回调名称<br/>
     */
    public static BBRouteResponse getRequest(BBRouteRequest request) {
        final String url = request.getStringParam("url", "");
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        final String getParamsString = request.getStringParam("get_params", "");
        Map<String, String> params = null;
        if (!TextUtils.isEmpty(getParamsString)) {
            try {
                // get_params must be a JSON object of string to string. Malformed text is only
                // logged and params stays null, so the GET still goes out, just without query
                // parameters, rather than failing the route.
                params = JsonUtil.fromJson(getParamsString, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // headers is forwarded as the raw string the page sent; parsing it is left to
        // HttpRequestUtils.
        final String headers = request.getStringParam("headers", "");
        final String callbackMethod = request.getStringParam("callback_method", "");
        final String callbackKey = request.getStringParam("callback_key", "");
        final String callbackName = request.getStringParam("callbackName", "");

        // 平台 1 按是否网页应用区分为 "2" 或 "1"
        String platformText = request.getPlatform() + "";
        // Platform text is the platform number as a string, except that 1 becomes "2" for a web
        // app and "1" otherwise. For example, platform 1 with isWebApp true gives "2", and
        // platform 3 gives "3". Platform 2 and platform 1 in a web app therefore both produce "2".
        // The same mapping is repeated in postRequest and uploadFile, so a change here must be
        // made in all three.
        if (request.getPlatform() == 1) {
            if (App.get().isWebApp) {
                platformText = "2";
            } else {
                platformText = "1";
            }
        }

        // A non-empty callbackName takes precedence; callback_method and callback_key are then
        // ignored even if supplied.
        if (!TextUtils.isEmpty(callbackName)) {
            HttpRequestUtils.get(url, params, headers, createNamedCallback(callbackName, platformText));
        } else {
            HttpRequestUtils.get(url, params, headers, createCallback(callbackMethod, callbackKey, platformText));
        }
        // Success here means only that the request was handed to HttpRequestUtils; the response or
        // error reaches the page later through the observer.
        return BBRoute.getRequestSuccess();
    }

    /**
     * 发送全局 post 请求
     *
     * <br/>参数：<br/>
     * url 请求地址<br/>
     * headers 请求头<br/>
     * post_params post参数<br/>
     * callback_method 回调方法<br/>
     * callback_key 回调key<br/>
     * callbackName 回调名称<br/>
     */
    public static BBRouteResponse postRequest(BBRouteRequest request) {
        String url = request.getStringParam("url", "");
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        String headers = request.getStringParam("headers", "");
        // Unlike get_params in getRequest, post_params is forwarded as the raw string without
        // being parsed.
        String postParams = request.getStringParam("post_params", "");
        String callbackMethod = request.getStringParam("callback_method", "");
        String callbackKey = request.getStringParam("callback_key", "");
        String callbackName = request.getStringParam("callbackName", "");

        // 平台 1 按是否网页应用区分为 "2" 或 "1"
        String platformText = request.getPlatform() + "";
        if (request.getPlatform() == 1) {
            if (App.get().isWebApp) {
                platformText = "2";
            } else {
                platformText = "1";
            }
        }


        if (!TextUtils.isEmpty(callbackName)) {
            // Same callback choice as getRequest: a named callback wins over the method and key
            // pair.
            HttpRequestUtils.post(url, headers, postParams, createNamedCallback(callbackName, platformText));
        } else {
            HttpRequestUtils.post(url, headers, postParams, createCallback(callbackMethod, callbackKey, platformText));
        }
        return BBRoute.getRequestSuccess();
    }


    /**
     * 上传文件请求<br/>
     * <p>
     * 参数：<br/>
     * url 请求地址<br/>
     * header_params 请求头<br/>
     * post_params post参数<br/>
     * media_type 媒体类型<br/>
     * file_path 文件地址<br/>
     * callback_method 回调方法<br/>
     * callback_key 回调key<br/>
     * callbackName 回调名称<br/>
     */
    public static BBRouteResponse uploadFile(BBRouteRequest request) {
        String url = request.getStringParam("url", "");
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        // The checks run in a fixed order before any parameter parsing: missing path, then a file
        // that does not exist, then the storage permission. Each returns its own error message.
        String filePath = request.getStringParam("file_path", "");
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestParamError("file_path为空");
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return BBRoute.getRequestParamError("文件不存在");
        }

        // The permission is looked up by the full name that PermissionNameUtil builds from the
        // short name.
        if (!PermissionChecker.hasPermission(PermissionNameUtil.getFullName("WRITE_EXTERNAL_STORAGE"))) {
            return BBRoute.getRequestParamError("无SD卡存储权限");
        }

        String mediaType = request.getStringParam("media_type", "");
        String headerParams = request.getStringParam("header_params", "");
        String postParams = request.getStringParam("post_params", "");
        JSONObject params = null;
        // post_params must be a JSON object. Empty or invalid text throws, and the code falls back
        // to an empty object, so the upload proceeds with only the file field. For example,
        // post_params "" becomes {"file": file}.
        try {
            params = new JSONObject(postParams);
        } catch (JSONException e) {
            e.printStackTrace();
            params = new JSONObject();
        }
        try {
            // The File object itself is stored under "file", replacing any "file" field from
            // post_params; upload receives the object, not the path string.
            params.put("file", file);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String callbackMethod = request.getStringParam("callback_method", "");
        String callbackKey = request.getStringParam("callback_key", "");
        String callbackName = request.getStringParam("callbackName", "");

        // 平台 1 按是否网页应用区分为 "2" 或 "1"
        String platformText = request.getPlatform() + "";
        if (request.getPlatform() == 1) {
            if (App.get().isWebApp) {
                platformText = "2";
            } else {
                platformText = "1";
            }
        }

        if (!TextUtils.isEmpty(callbackName)) {
            HttpRequestUtils.upload(url, headerParams, params, mediaType, createNamedCallback(callbackName, platformText));
        } else {
            HttpRequestUtils.upload(url, headerParams, params, mediaType, createCallback(callbackMethod, callbackKey, platformText));
        }

        return BBRoute.getRequestSuccess();
    }

    @NotNull
    private static PlatformRequestObserver createCallback(String callbackMethod, String callbackKey, String platformText) {
        // The observer is given the platform text plus the method and key pair; it is what later
        // delivers the HTTP result to the page.
        final PlatformRequestObserver cb = new PlatformRequestObserver();
        cb.setPlatform(platformText);
        cb.setCallbackMethod(callbackMethod);
        cb.setCallbackKey(callbackKey);
        return cb;
    }

    private static PlatformRequestObserver createNamedCallback(String callbackName, String platformText) {
        // The named variant carries only the platform and callbackName, with no method or key set.
        final PlatformRequestObserver cb = new PlatformRequestObserver();
        cb.setPlatform(platformText);
        cb.setCallbackName(callbackName);
        return cb;
    }

    /**
     * 测试路由是否可用
     */
    public static BBRouteResponse test(BBRouteRequest request) {
        // Shows a toast so a tester can see the bridge reached native code.
        ToastUtil2.showToast("测试路由成功");
        return BBRoute.getRequestSuccess();
    }

    /**
     * 请求权限
     */
    public static BBRouteResponse requestPermissions(BBRouteRequest request) {
        // permissions is expected as a JSON array of strings. If it is missing, empty or
        // malformed, the parse error is only logged and permissions stays null.
        String permissionsStr = request.getStringParam("permissions", "");
        String[] permissions = null;
        if (!TextUtils.isEmpty(permissionsStr)) {
            try {
                Type typeToken = new TypeToken<String[]>() {
                }.getType();
                permissions = new Gson().fromJson(permissionsStr, typeToken);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        // A non-empty list is requested from the current activity, so the answer comes back to
        // that activity's permission callback with request code 7007. Otherwise the default set is
        // requested on the main activity, which may be a different activity.
        if (permissions != null && permissions.length != 0) {
            App.get().getCurrentActivity().requestPermissions(permissions, 7007);
        } else {
            PermissionManager.requestDefaultPermissions(App.get().getMainActivity());
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * 设置KeyChain
     */
    public static BBRouteResponse setAKeyChain(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        String value = request.getStringParam("value", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        LogUtil.e("KeyChainProxy业务已经移除 setAKeyChain无实现");
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取KeyChain的值
     */
    public static BBRouteResponse getAKeyChain(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        LogUtil.e("KeyChainProxy业务已经移除 getAKeyChain无实现");
        return BBRoute.getJsonResult("");
    }

    /**
     * 获取KeyChain的所有值
     */
    public static BBRouteResponse getAllAKeyChain(BBRouteRequest request) {
        LogUtil.e("KeyChainProxy业务已经移除 getAllAKeyChain无实现");
        return BBRoute.getJsonResult("");
    }

    /**
     * 移除KeyChain的key
     */
    public static BBRouteResponse removeAKeyChainKey(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        LogUtil.e("KeyChainProxy业务已经移除 removeAKeyChainKey无实现");
        return BBRoute.getRequestSuccess();
    }

    /**
     * 移除SharedPreferences的key
     */
    public static BBRouteResponse removeSharedPreferences(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        // Removes from the same SpUtil store used by setSharedPreferences, getSharedPreferences
        // and getStringForKey, not from the DefaultSp store behind the keychain routes.
        SpUtil.remove(key);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取网络时间
     */
    public static BBRouteResponse getNetworkTime(BBRouteRequest request) {
        // The time in milliseconds comes from NetworkManager rather than System.currentTimeMillis
        // and is returned as a typed success.
        return BBRoute.getRequestSuccess(NetworkManager.getInstance().currentTimeMillis());
    }

    /**
     * 设置SharedPreferences
     */
    public static BBRouteResponse setSharedPreferences(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        String value = request.getStringParam("value", "");
        // Only the key is required; unlike setKeyChain, an empty value is accepted and stored as
        // "".
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        SpUtil.putString(key, value);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取SharedPreferences的值
     */
    public static BBRouteResponse getSharedPreferences(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        if (TextUtils.isEmpty(key)) {
            return BBRoute.getRequestParamError("");
        }
        // A missing key yields "", which cannot be told apart from a value stored as "" through
        // setSharedPreferences.
        String result = SpUtil.getString(key, "");
        return BBRoute.getJsonResult(result);
    }

    /**
     * 是否是国际化版本
     */
    public static BBRouteResponse isInternationalApp(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(BBAppHelper.isInternationalApp());
    }


    /**
     * 获取 Aiolos 服务缓存
     */
    public static BBRouteResponse getAiolosServiceCache(BBRouteRequest request) {
        // Returns the device init info from AiolosAssistHelper as a JSON result.
        return BBRoute.getJsonResult(AiolosAssistHelper.getDeviceInitInfo());
    }

    /**
     * 获取渠道号
     */
    public static BBRouteResponse getChannel(BBRouteRequest request) {
        return BBRoute.getJsonResult(ChannelUtil.getChannel());
    }

    /**
     * 获取请求的 scheme data
     */
    public static BBRouteResponse getSchemeUrlParams(BBRouteRequest request) {
        //获取Scheme参数
        String schemeParams = SpUtil.getString("LAUNCH_APP_PARAMS", "");
        //获取后将参数清空
        SpUtil.putString("LAUNCH_APP_PARAMS", "");

        // The launch parameters are read and then blanked in the store before returning, so only
        // the first caller receives them and any later call gets "".
        return BBRoute.getJsonResult(schemeParams);
    }

    /**
     * 获取应用配置
     */
    public static BBRouteResponse getAppConfig(BBRouteRequest request) {
        // The stored config string must parse as a JSON object. battery and language are added on
        // top of it and replace any fields of the same name. A parse failure returns a format
        // error instead of partial data.
        String appConfigStr = BBAppHelper.getAppConfigString();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(appConfigStr);
            // 电量
            jsonObject.put("battery", AppStateManager2.INSTANCE.getBattery());
            // 语言
            jsonObject.put("language", LanguageUtil.getLanguage());
            return BBRoute.getJsonResult(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return BBRoute.getRequestFormatError();
        }
    }

    /**
     * 跳转到权限页面
     */
    public static BBRouteResponse jumpToPermissionPage(BBRouteRequest request) {
        // Opening the permission page is delegated to PermissionChecker; success is returned
        // without waiting for the user.
        PermissionChecker.openPermissionPage();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 跳转到应用设置页面
     */
    public static BBRouteResponse jumpToApplicationSettingPage(BBRouteRequest request) {
        // The settings intent is started from the application object rather than from an activity.
        App.get().startActivity(IntentUtil.getAppSettingsIntent());
        return BBRoute.getRequestSuccess();
    }

}
