/*
 * Exposes device, media, storage, vibration, web-page and app-state helpers as named actions in
 * the "util" route group, so a caller holding only a route request can reach them by action name.
 * registerActions binds each action name to a static handler through registerAction, which passes
 * the pair to BBRoute.addAction under "util". Registration must run before any of these actions
 * can be dispatched. Each handler reads typed parameters from the BBRouteRequest with defaults,
 * usually rejects empty required values with a parameter-error response, hands the work to a
 * platform, plugin or manager helper, and wraps the outcome in a BBRouteResponse. Several handlers
 * only start work on another thread, in a picker callback or in a dialog, so their success
 * response means the work was started, not finished.
 */
package com.jalnoren.route.routetable;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.interfaces.ResultCallback;
import com.jalnoren.managers.AppStateManager;
import com.jalnoren.managers.AppStateManager2;
import com.jalnoren.managers.ImageProcessManager;
import com.jalnoren.managers.MediaManager;
import com.jalnoren.managers.verify.VerifyDialog;
import com.jalnoren.plugins.pao.AlbumPlugin;
import com.jalnoren.plugins.pao.CropPlugin;
import com.jalnoren.plugins.pao.VibratePlugin;
import com.jalnoren.utils.AppUtils2;
import com.jalnoren.utils.BitmapLoader;
import com.jalnoren.utils.DeviceUtil;
import com.jalnoren.utils.DiskUtils;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.ToastUtil2;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.analysis.proxy.AnalysisProxy;
import com.ralbetec.jalnoren.autolayout.helper.AutoLayoutHelper;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.utils.RxBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UtilRouteHandlers {
    /**
     * Codes that getDomainState sends back in place of the domain state names, so callers receive
     * a one-character string: "PRE" becomes "3", "RELEASE" "4", "DEV" "1" and "DEBUG" "2".
     */
    private static final String DEV_CODE = "1";
    private static final String DEBUG_CODE = "2";
    private static final String PRE_CODE = "3";
    private static final String RELEASE_CODE = "4";
    public static BBRouteResponse getNetworkType(BBRouteRequest request) {
        return BBRoute.getJsonResult(NetworkUtil.getNetworkType());
    }

    public static BBRouteResponse joinQQGroup(BBRouteRequest request) {
        PlatformSystem.joinQQGroup();
        return BBRoute.getRequestSuccess();
    }

    /**
     * Only a non-empty filePath is checked here; whether the file exists and is a complete PNG is
     * left to PlatformSystem.isCompletePng, whose boolean becomes the success payload.
     */
    public static BBRouteResponse isCompletePng(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", "");
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestParamError("");
        }
        boolean completePng = PlatformSystem.isCompletePng(filePath);
        return BBRoute.getRequestSuccess(completePng);
    }

    /**
     * filePath takes priority over url: when both are given, only the file is saved and url is
     * ignored; a parameter error comes back only when both are empty. The platform value is turned
     * into a string by concatenation before it is passed to MediaManager.
     */
    public static BBRouteResponse saveImageToAlbum(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", "");
        String url = request.getStringParam("url", "");
        if (!TextUtils.isEmpty(filePath)) {
            MediaManager.getInstance().saveFileToAlbum(filePath, request.getPlatform() + "");
            return BBRoute.getRequestSuccess();
        }
        if (!TextUtils.isEmpty(url)) {
            MediaManager.getInstance().saveUrlToAlbum(url, request.getPlatform() + "");
            return BBRoute.getRequestSuccess();
        }
        return BBRoute.getRequestParamError("");
    }

    /**
     * targetLength defaults to 1024 and isScale to false; with null as the callback, no picked
     * image comes back through this route, so success only means the album was opened.
     */
    public static BBRouteResponse openAlbum(BBRouteRequest request) {
        boolean isScale = request.getBooleanParam("isScale", false);
        int length = request.getIntParam("targetLength", 1024);
        AlbumPlugin.openAlbum(isScale, length,null);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse isCurrentHaveSDCardPermission(BBRouteRequest request) {
        boolean currentHaveSDCardPermission = PlatformSystem.isCurrentHaveSDCardPermission();
        return BBRoute.getRequestSuccess(currentHaveSDCardPermission);
    }

    /**
     * The second argument to addGameLog is always the fixed string "0", and type falls back to 0
     * when the request omits it.
     */
    public static BBRouteResponse addGameLog(BBRouteRequest request) {
        String msg = request.getStringParam("msg", "");
        if (TextUtils.isEmpty(msg)) {
            return BBRoute.getRequestParamError("");
        }
        int type = request.getIntParam("type", 0);
        PlatformSystem.addGameLog(msg, "0", type);
        return BBRoute.getRequestSuccess();
    }

    /**
     * All five values are required: a platform of 0, which is also the default, or any empty
     * string gives a parameter error; the two trailing arguments are always passed as 0.
     */
    @Deprecated
    public static BBRouteResponse shareOne(BBRouteRequest request) {
        int platform = request.getIntParam("platform", 0);
        String title = request.getStringParam("title", "");
        String text = request.getStringParam("text", "");
        String imagePath = request.getStringParam("imagePath", "");
        String url = request.getStringParam("url", "");
        if (platform == 0 || TextUtils.isEmpty(title) || TextUtils.isEmpty(text) || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        PlatformSystem.shareOne(platform, title, text, imagePath, url, 0, 0);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse giveMePraise(BBRouteRequest request) {
        String appKey = request.getStringParam("appKey", "");
        if (TextUtils.isEmpty(appKey)) {
            return BBRoute.getRequestParamError("");
        }
        PlatformSystem.giveMePraise(appKey);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse playBoxMovie(BBRouteRequest request) {
        String filePath = request.getStringParam("filePath", "");
        if (TextUtils.isEmpty(filePath)) {
            return BBRoute.getRequestParamError("");
        }
        PlatformSystem.playBoxMovie(filePath);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse showToast(BBRouteRequest request) {
        String toastStr = request.getStringParam("toastStr", "");
        boolean isLongToast = request.getBooleanParam("isLongToast", false);
        boolean isForce = request.getBooleanParam("isForce", false);
        if (TextUtils.isEmpty(toastStr)) {
            return BBRoute.getRequestParamError("");
        }
        // isForce wins over isLongToast: a forced toast always goes through showForce, so the
        // length flag only chooses between showLong and showShort when isForce is false.
        if (isLongToast) {
            if (isForce) {
                ToastUtil2.showForce(toastStr);
            } else {
                ToastUtil2.showLong(toastStr);
            }
        } else {
            if (isForce) {
                ToastUtil2.showForce(toastStr);
            } else {
                ToastUtil2.showShort(toastStr);
            }
        }
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse openBrowser(BBRouteRequest request) {
        String url = request.getStringParam("url", "");
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        PlatformSystem.openBrowser(url);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse imageScaleByPercentage(BBRouteRequest request) {
        String pathIn = request.getStringParam("pathIn", "");
        String pathOut = request.getStringParam("pathOut", "");
        double scale = request.getDoubleParam("scale", 0.0);
        // A scale of exactly 0.0, which is also the value when the parameter is absent, counts as
        // missing; any other value, negatives included, is narrowed to float and passed on.
        if (TextUtils.isEmpty(pathIn) || TextUtils.isEmpty(pathOut) || scale == 0.0) {
            return BBRoute.getRequestParamError("");
        }
        try {
            BitmapLoader.scaleByPercentage(App.get().getCurrentActivity(), pathIn, pathOut, (float) scale);
            return BBRoute.getRequestSuccess();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BBRoute.getRequestFailed("");
    }

    public static BBRouteResponse imageScaleBySize(BBRouteRequest request) {
        String pathIn = request.getStringParam("pathIn", "");
        String pathOut = request.getStringParam("pathOut", "");
        double width = request.getDoubleParam("width", 0.0);
        double height = request.getDoubleParam("height", 0.0);
        String callbackName = request.getStringParam("callbackName", "");
        if (TextUtils.isEmpty(pathIn) || TextUtils.isEmpty(pathOut) || width == 0.0 || height == 0.0) {
            return BBRoute.getRequestParamError("");
        }
        try {
            // With a callbackName, scaling goes to ImageProcessManager with the sizes as doubles;
            // without one, BitmapLoader scales within this call and the sizes are truncated to
            // int, so a width of 120.9 becomes 120.
            if (!TextUtils.isEmpty(callbackName)) {
                ImageProcessManager.getInstance().scaleImageBySize(pathIn, pathOut, width, height, callbackName);
            } else {
                BitmapLoader.scaleBySize(App.get().getCurrentActivity(), pathIn, pathOut, (int) width, (int) height);
            }
            return BBRoute.getRequestSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BBRoute.getRequestFailed("");
    }

    public static BBRouteResponse getSDAvailableSizeByte(BBRouteRequest request) {
        // The argument given to DiskUtils.getAvailableSize is 200000000 when useSmallerReserve is
        // true and 300000000 otherwise; whatever value comes back is reported as the success
        // payload.
        if (AppUtils2.useSmallerReserve()) {
            return BBRoute.getRequestSuccess(DiskUtils.getAvailableSize(200000000));
        }
        return BBRoute.getRequestSuccess(DiskUtils.getAvailableSize(300000000));
    }

    public static BBRouteResponse getAvailMemory(BBRouteRequest request) {
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // When the activity service is unavailable the handler still reports success, with 0, so a
        // caller cannot tell a missing service apart from zero available memory.
        if (am == null) {
            return BBRoute.getRequestSuccess(0);
        }
        // getMemoryInfo fills mi in place; availMem is a byte count.
        am.getMemoryInfo(mi);
        return BBRoute.getRequestSuccess(mi.availMem);
    }

    public static BBRouteResponse getTotalMemory(BBRouteRequest request) {
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am == null) {
            return BBRoute.getRequestSuccess(0);
        }
        // Same lookup as getAvailMemory, but it reports totalMem, the device's total memory in
        // bytes, and also answers 0 when the service is missing.
        am.getMemoryInfo(mi);
        return BBRoute.getRequestSuccess(mi.totalMem);
    }

    public static BBRouteResponse getSystemVersion(BBRouteRequest request) {
        // RELEASE is the user-visible Android version string, sent through getJsonResult rather
        // than as a plain success payload.
        String systemVersion = Build.VERSION.RELEASE;
        return BBRoute.getJsonResult(systemVersion);
    }

    public static BBRouteResponse getNotchSize(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(AutoLayoutHelper.getNotchSize(App.get()));
    }

    public static BBRouteResponse hasNotch(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(AutoLayoutHelper.hasNotch(App.get()));
    }

    /**
     * Always answers with a failed response carrying a fixed message, whatever the request
     * contains.
     */
    public static BBRouteResponse openMiniProgram(BBRouteRequest request) {
        // 海外无微信相关功能
        return BBRoute.getRequestFailed("海外没有微信相关功能");
    }

    public static BBRouteResponse hasCameraPermission(BBRouteRequest request) {
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse requestCameraPermission(BBRouteRequest request) {
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse takePicture(BBRouteRequest request) {
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse imagePickAndCrop(BBRouteRequest request) {
        int outputX = request.getIntParam("outputX", 300);
        int outputY = request.getIntParam("outputY", 300);
        // The picker answers later through this callback: on success the chosen path is cropped to
        // outputX by outputY, 300 by 300 when absent, while onFail does nothing. The handler
        // returns success before the user has picked anything.
        AlbumPlugin.pickImage(new ResultCallback() {
            @Override
            public void onSuccess(String path) {
                CropPlugin.INSTANCE.crop(path, outputX, outputY);
            }

            @Override
            public void onFail() {

            }
        });
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse imageCrop(BBRouteRequest request) {
        // Unlike most handlers here, cropPath is not checked, so an absent value reaches
        // CropPlugin as the empty default; both output sizes default to 300.
        String cropPath = request.getStringParam("cropPath", "");
        int outputX = request.getIntParam("outputX", 300);
        int outputY = request.getIntParam("outputY", 300);
        CropPlugin.INSTANCE.crop(cropPath, outputX, outputY);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse requestExternalStoragePermission(BBRouteRequest request) {
        AlbumPlugin.requestExternalStoragePermission();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse supportBundle(BBRouteRequest request) {
        // Reads the SUPPORT_BUNDLE boolean from the app's meta-data, giving false when the key is
        // absent.
        boolean supportBundle = App.getMetaData().getBoolean("SUPPORT_BUNDLE", false);
        return BBRoute.getRequestSuccess(supportBundle);
    }

    public static BBRouteResponse needLimitMemoryUsage(BBRouteRequest request) {
        boolean needLimit = DeviceUtil.needLimitMemoryUsage();
        return BBRoute.getRequestSuccess(needLimit);
    }


    public static BBRouteResponse closeWebClick(BBRouteRequest request) {
        // 发送WEB关闭事件
        RxBus.get().post("CLOSE_WEBVIEW", true);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse share(BBRouteRequest request) {
        // 谷歌包无该业务，移除share实现
        LogUtil.e("谷歌包无该业务，移除share实现");
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getDomainState(BBRouteRequest request) {
        String domainState = BBNetWorkHelper.getDomainState();
        String domain;
        switch (domainState) {
            case "PRE":
                domain = PRE_CODE;
                break;
            case "RELEASE":
                domain = RELEASE_CODE;
                break;
            case "DEV":
                domain = DEV_CODE;
                break;
            case "DEBUG":
                domain = DEBUG_CODE;
                break;
            // Any state not listed above falls back on the build mode: a debug build reports "2"
            // and any other build reports "4".
            default:
                // 获取不到域名时,以模式按照正式或测试返回
                domain = BaseHelper2.isDebugMode() ? DEBUG_CODE : RELEASE_CODE;
                break;
        }
        return BBRoute.getJsonResult(domain);
    }

    public static BBRouteResponse setCrashTag(BBRouteRequest request) {
        String key = request.getStringParam("key", "");
        String value = request.getStringParam("value", "");
        // Both key and value must be non-empty; either one missing gives a parameter error and no
        // tag is set.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return BBRoute.getRequestParamError("");
        }
        AppStateManager2.INSTANCE.setCrashTag(key, value);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse setGameState(BBRouteRequest request) {
        String state = request.getStringParam("state", "");
        String customInfo = request.getStringParam("customInfo", "");
        // The state is stored in AppStateManager2 before the analytics work is queued, so later
        // reads see the new state even while the "bbGameState" event is still pending on
        // ThreadManager. Neither value is checked, so empty strings are stored and recorded as
        // they are.
        AppStateManager2.INSTANCE.setGameState(state);
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("state", state);
                map.put("customInfo", customInfo);
                AnalysisProxy.get().recordEvent("bbGameState", map);
            }
        });
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse openWebView(BBRouteRequest request) {
        // url is read through getUrlParam while the other values use string or JSON getters; type
        // defaults to "1", which openWebPage turns into a page with a title.
        String url = request.getUrlParam("url");
        String external = request.getStringParam("external", "");
        String title = request.getStringParam("title", "");
        String type = request.getStringParam("type", "1");
        JSONObject parentCheckJson = request.getJsonObjectParam("parentCheck");
        if (TextUtils.isEmpty(url)) {
            return BBRoute.getRequestParamError("");
        }
        // Only an external value of exactly "1" opens the URL outside the app, posted to the UI
        // thread; any other value, including an absent one, takes the in-app path below.
        if (TextUtils.equals("1", external)) {
            DeviceUtil.runOnUi(new Runnable() {
                @Override
                public void run() {
                    AppUtils2.openExternalUrl(url, 0);
                }
            });
        } else {
            boolean parentNeedCheck = false;
            if (parentCheckJson != null) {
                // parentCheck requires verification only when it has a non-empty "type" field; the
                // object is re-parsed from its string form, and a parse error leaves
                // parentNeedCheck false so the page opens without the dialog.
                try {
                    //判断验证类型不是空，即需要验证
                    parentNeedCheck = !TextUtils.isEmpty(new JSONObject(parentCheckJson.toString()).optString("type"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // When verification is needed the page opens only from the dialog's success listener
            // and only if verified is true; the handler has already returned success once the
            // dialog is shown on the current activity.
            if (parentNeedCheck) {
                //需要家长验证
                VerifyDialog.builder()
                        .setTitleKind(0)
                        .setRequestVoice(false)
                        .setRequestCode(14001)
                        .setPlace("网页")
                        .addSuccessListener(verified -> openWebPageFromVerify(url, title, type, verified))
                        .show(App.get().getCurrentActivity());
            } else {
                //不需要家长验证
                openWebPage(url, title, type);
            }
        }
        return BBRoute.getRequestSuccess();
    }

    /**
     * 使用家长验证后的回调打开网页
     */
    private static void openWebPageFromVerify(String url, String title, String type, boolean verified) {
        // A false result stops here, so a failed verification opens nothing and sends nothing back
        // to the original caller.
        if (!verified) {
            return;
        }
        openWebPage(url, title, type);
    }

    /**
     * 打开网页
     */
    private static void openWebPage(String url, String title, String type) {
        // Only type "1" gives a title; "0" or "2" both give hasTitle false. The page is started
        // from the main activity, whereas the verification dialog uses the current one.
        boolean hasTitle = TextUtils.equals("1", type);
        BaseUnifyWebViewActivity.startWebView(App.get().getMainActivity(), hasTitle, url, title,false);
    }

    public static BBRouteResponse hasSimCard(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(NetworkUtil.hasSimCard(App.get()));
    }

    /**
     * 震动
     *
     * @param request 请求
     * @return 响应值
     */
    public static BBRouteResponse vibrate(BBRouteRequest request) {
        try {
            long timing = request.getLongParam("timing", 0);
            double amplitude = request.getDoubleParam("amplitude", -1);
            // A timing of 0, also the value when absent, is a parameter error; amplitude defaults
            // to -1 and is passed on unchanged.
            if (timing == 0) {
                return BBRoute.getRequestParamError("");
            }
            VibratePlugin.vibrate(timing, amplitude);
            return BBRoute.getRequestSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BBRoute.getRequestParamError("");
    }

    public static BBRouteResponse vibrateLong(BBRouteRequest request) {
        try {
            // timings and amplitudes arrive as JSON array strings, so "[0,200,100]" becomes a
            // three-element long array; absent values parse as empty arrays, and malformed JSON
            // throws into the parameter-error path below.
            long[] timings = new Gson().fromJson(request.getStringParam("timings", "[]"), long[].class);
            double[] amplitudes = new Gson().fromJson(request.getStringParam("amplitudes", "[]"), double[].class);
            boolean repeat = request.getBooleanParam("repeat", false);
            VibratePlugin.vibrateLong(timings, amplitudes, repeat);
            return BBRoute.getRequestSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BBRoute.getRequestParamError("");
    }

    public static BBRouteResponse vibrateCancel(BBRouteRequest request) {
        VibratePlugin.cancel();
        return BBRoute.getRequestSuccess();
    }
    /**
     * title and callbackName are passed on even when empty, and the response is success as soon as
     * the check is requested; no outcome of the check is carried in this response.
     */
    public static BBRouteResponse parentCheck(BBRouteRequest request){
        String title = request.getStringParam("title", "");
        String callbackName = request.getStringParam("callbackName", "");
        AppStateManager.getInstance().showParentCheck(title, callbackName);
        return BBRoute.getRequestSuccess();
    }


    /**
     * 注册相关的Action
     */
    public static void registerActions() {
        // Each string below becomes an action name in the "util" group; callers must send the
        // string exactly as registered, which is not always the same as the method name.
        registerAction("getNetworkType", UtilRouteHandlers::getNetworkType);
        registerAction("joinQQGroup", UtilRouteHandlers::joinQQGroup);
        registerAction("isCompletePng", UtilRouteHandlers::isCompletePng);
        registerAction("saveImageToAlbum", UtilRouteHandlers::saveImageToAlbum);
        registerAction("openAlbum", UtilRouteHandlers::openAlbum);
        registerAction("isCurrentHaveSDCardPermission", UtilRouteHandlers::isCurrentHaveSDCardPermission);
        registerAction("addGameLog", UtilRouteHandlers::addGameLog);
        registerAction("giveMePraise", UtilRouteHandlers::giveMePraise);
        registerAction("shareOne", UtilRouteHandlers::shareOne);
        registerAction("playBoxMovie", UtilRouteHandlers::playBoxMovie);
        registerAction("showToast", UtilRouteHandlers::showToast);
        registerAction("openBrowser", UtilRouteHandlers::openBrowser);
        registerAction("imageScaleByPercentage", UtilRouteHandlers::imageScaleByPercentage);
        registerAction("imageScaleBySize", UtilRouteHandlers::imageScaleBySize);
        registerAction("getSDAvailableSizeByte", UtilRouteHandlers::getSDAvailableSizeByte);
        registerAction("getAvailMemory", UtilRouteHandlers::getAvailMemory);
        registerAction("getTotalMemory", UtilRouteHandlers::getTotalMemory);
        registerAction("getSystemVersion", UtilRouteHandlers::getSystemVersion);
        registerAction("getNotchSize", UtilRouteHandlers::getNotchSize);
        registerAction("hasNotch", UtilRouteHandlers::hasNotch);
        registerAction("openMiniProgram", UtilRouteHandlers::openMiniProgram);
        registerAction("hasCameraPermission", UtilRouteHandlers::hasCameraPermission);
        registerAction("requestCameraPermission", UtilRouteHandlers::requestCameraPermission);
        registerAction("takePickture", UtilRouteHandlers::takePicture);
        registerAction("imageCrop", UtilRouteHandlers::imageCrop);
        registerAction("imagePickAndCrop", UtilRouteHandlers::imagePickAndCrop);
        registerAction("requestExternalStoragePermission", UtilRouteHandlers::requestExternalStoragePermission);
        registerAction("supportBundle", UtilRouteHandlers::supportBundle);
        registerAction("needLimitMemoryUsage", UtilRouteHandlers::needLimitMemoryUsage);
        registerAction("closeWebClick", UtilRouteHandlers::closeWebClick);
        registerAction("share", UtilRouteHandlers::share);
        registerAction("getDomainState", UtilRouteHandlers::getDomainState);
        registerAction("setCrashTag", UtilRouteHandlers::setCrashTag);
        registerAction("setGameState", UtilRouteHandlers::setGameState);
        registerAction("openWebView", UtilRouteHandlers::openWebView);
        registerAction("hasSimCard", UtilRouteHandlers::hasSimCard);
        registerAction("vibrate", UtilRouteHandlers::vibrate);
        registerAction("vibrateLong", UtilRouteHandlers::vibrateLong);
        registerAction("vibrateCancel", UtilRouteHandlers::vibrateCancel);
        registerAction("parentCheck", UtilRouteHandlers::parentCheck);
    }

    /**
     * 注册Action
     *
     * @param action 路由方法名
     * @param func   处理函数
     */
    private static void registerAction(String action, BBRouteFunction func) {
        // The group name is fixed to "util", so every action registered through this helper lands
        // in the same group.
        BBRoute.addAction("util", action, func);
    }
}
