/*
 * Sends the ad SDK's server requests and turns their results into callbacks. A single instance is
 * created lazily and registered with the bridge when it is created, so code that holds only the
 * bridge can call back into it. Requests are built through NetApi and run asynchronously with
 * enqueue. getAds and uploadStats report every outcome to the caller's listener, while crash
 * records and download reports only log their result. getAds first checks that the network library
 * is usable and fails early if it is not, and extractAndProcessNumbers is a standalone helper that
 * packs a dotted version string into one number.
 */
package com.ralbetec.jalnoren.ad.strategy.server;

import android.text.TextUtils;
import android.widget.Toast;

import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.bean.BaseResponseBean;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bridge.NetManagerBridge;
import com.ralbetec.jalnoren.ad.core.internal.util.ReflectUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.common.DeviceLimit;
import com.ralbetec.jalnoren.ad.strategy.error.bean.CrashDataBean;
import com.ralbetec.jalnoren.ad.strategy.error.bean.CrashDataReport;
import com.ralbetec.jalnoren.ad.strategy.server.base.BBCallback;
import com.ralbetec.jalnoren.ad.strategy.server.base.CommonErrorCode;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetManager implements NetManagerBridge.INetManager {

    /**
     * Set once by getInstance and never cleared.
     */
    private static NetManager mInstance;
    /**
     * Log tag shared by the request logs in this class.
     */
    private static final String TAG = "Send";

    private NetManager() {}

    /**
     * Result of getAds: onSuccess gets the parsed placement response, onFail a message that
     * CommonErrorCode builds from an error code and a detail.
     */
    public interface IGetPlacesCallback {
        void onSuccess(AdPlacementResponse successData);

        void onFail(String errorMessage);
    }

    /**
     * Result of uploadStats; it carries no data, only whether the server accepted the stats.
     */
    public interface IPostStatsCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * The whole method is synchronized, so the inner check and lock repeat the same guard; the
     * bridge is handed the instance only at the moment it is first created.
     */
    public static synchronized NetManager getInstance() {
        if (mInstance == null) {
            synchronized (NetManager.class) {
                if (mInstance == null) {
                    mInstance = new NetManager();
                    NetManagerBridge.getInstance().setNetManager(mInstance);
                }
            }
        }

        return mInstance;
    }

    // 输入任意字符串，输出4个数格式的数字
    public long extractAndProcessNumbers(String input) {
        List<Integer> numbers = new ArrayList<>();

        // A null input, or a group too large for an int, raises an exception that is caught here;
        // only the groups parsed before it are kept, so a null input yields 0.
        try {
            // 定义正则表达式，用于匹配数字
            String regex = "(\\d+)(?:\\.\\d+){0,3}";

            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(input);

            if (matcher.find()) {
                String matchedString = matcher.group();
                if (!TextUtils.isEmpty(matchedString)) {
                    String[] array = matchedString.split("\\.");

                    if (array != null) {
                        for (String s : array) {
                            if (!TextUtils.isEmpty(s)) {
                                numbers.add(Integer.parseInt(s));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {}

        long result = 0;
        // The pattern can match at most four groups, so this cap only guards the weights below.
        int size = Math.min(numbers.size(), 4);
        for (int i = 0; i < size; i++) {
            int scaleValue = 1000000;
            switch (i) {
                case 0:
                    {
                        scaleValue = 1000000;
                    }
                    break;
                case 1:
                    {
                        scaleValue = 10000;
                    }
                    break;
                case 2:
                    {
                        scaleValue = 100;
                    }
                    break;
                default:
                    scaleValue = 1;
                    break;
            }
            result += (numbers.get(i) * scaleValue);
        }

        return result;
    }

    /**
     * 获取广告配置信息
     *
     * @param listener 返回监听
     */
    public void getAds(IThirdAnalyticsEventRecorder trackRecorder, IGetPlacesCallback listener) {
        //  总是打点
        if (trackRecorder != null) {
            // The device-level event is logged whenever a recorder is given, before the library
            // check, so it is recorded even when no request is sent.
            Map<String, String> sdkTimeMap = new HashMap<>();
            sdkTimeMap.put("Level", String.valueOf(DeviceLimit.getPhoneLevel()));
            sdkTimeMap.put("Condition", String.valueOf(DeviceLimit.getCondition()));
            trackRecorder.logEvent("AD_Devicelevel_0B9302022PA", sdkTimeMap);
        }
        // Without a usable network library the request is not sent: the listener gets error 9999,
        // and when debug logging is on a long toast is also shown on the UI thread.
        if (!supportNetLib()) {
            //是否参杂底层的网络库
            LogUtil.i(TAG, () -> "Server getAds supportNetLib is false");
            if (listener != null) {
                listener.onFail(CommonErrorCode.getErrorMessage(9999, "supportNetLib is false"));
            }
            if (LogUtil.isDebug()) {
                ThreadHelper.postUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // There may be no current activity, so any failure while showing
                                // the toast is only printed.
                                try {
                                    Toast.makeText(UIUtil.getCurrentActivity(), "网络库版本过低", Toast.LENGTH_LONG)
                                            .show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
            }

            return;
        }

        LogUtil.i(TAG, () -> "Server getAds");

        // Query parameters that describe the device, read from DeviceLimit and sent with the
        // placement request.
        Map<String, String> sdkParamMap = new HashMap<>();
        sdkParamMap.put("PhoneLevel", String.valueOf(DeviceLimit.getPhoneLevel()));
        sdkParamMap.put("CPUFreq", String.valueOf(DeviceLimit.getFormatCPUFreq()));
        sdkParamMap.put("TotalMemory", String.valueOf(DeviceLimit.getFormatTotalMemory()));
        sdkParamMap.put("ProcessCount", String.valueOf(DeviceLimit.getProcessCount()));

        AdConfig config = BBAdPlatform.getInstance().getAdConfig();
        // Without an ad config, Age is sent as -1 and IsJointBusiness as 0.
        sdkParamMap.put("Age", config != null ? String.valueOf(config.getAge()) : String.valueOf("-1"));
        sdkParamMap.put("IsJointBusiness", (config != null && config.isJointBusiness()) ? "1" : "0");
        // AgeSort is 2 for adults and 1 otherwise, taken from the shared GlobalParam flag at the
        // time of the request.
        sdkParamMap.put("AgeSort", GlobalParam.isAdult ? "2" : "1");
        if (LogUtil.isDebug()) {
            LogUtil.i(
                    () ->
                            "接收到设置信息，是否为成人 ？ "
                                    + GlobalParam.isAdult
                                    + ",设置AgeSort值为"
                                    + (GlobalParam.isAdult ? "2" : "1"));
            LogUtil.i(() -> "广告配置接口参数信息为 " + GsonUtils.toJson(sdkParamMap));
        }

        // The call runs asynchronously, so the listener is called later from the callback and not
        // before getAds returns.
        NetApi.get()
                .getPlaces(NetApi.getPlacesUrl(), sdkParamMap)
                .enqueue(
                        new BBCallback<AdPlacementResponse>() {
                            @Override
                            protected void onFail(int errorCode, String msg) {
                                LogUtil.e(TAG, () -> "Server onFail network error:" + msg);
                                if (listener != null) {
                                    listener.onFail(CommonErrorCode.getErrorMessage(errorCode, msg));
                                }
                            }

                            @Override
                            protected void onSuccess(
                                    Call<AdPlacementResponse> call,
                                    Response<AdPlacementResponse> response) {
                                try {
                                    // A null body throws here and is reported through the catch as
                                    // error 3001 with the exception message.
                                    if (response.body().isSuccess()) {
                                        AdPlacementResponse successData = response.body();
                                        if (listener != null) {
                                            listener.onSuccess(successData);
                                        }
                                    } else {
                                        // A reply that the server marks as unsuccessful becomes
                                        // error 3000, with the server's result code as the detail.
                                        if (listener != null) {
                                            listener.onFail(
                                                    CommonErrorCode.getErrorMessage(
                                                            3000,
                                                            response.body().getResultCode()));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (listener != null) {
                                        listener.onFail(
                                                CommonErrorCode.getErrorMessage(
                                                        3001,
                                                        e.getMessage()));
                                    }
                                }
                            }
                        });
    }

    @Override
    public void getUrl(String pkg) {
        // Reports the given package to the server; the reply is only logged and nothing is
        // returned to the caller.
        NetApi.get()
                .reportAd(pkg)
                .enqueue(
                        new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                LogUtil.i(TAG, () -> "下载上报Success");
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                LogUtil.e(TAG, () -> "下载上报Success");
                            }
                        });
    }

    /**
     * 判断网络库是否可用（类不存在时视为可用，否则须能获取到网络库版本）
     */
    public boolean supportNetLib() {
        Class<?> netLibClass = null;
        // A missing library class surfaces as an Error rather than an Exception, which is why
        // Throwable is caught here.
        try {
            netLibClass = NetworkManager.class;
        } catch (Throwable ignore) {
        }
        if (netLibClass == null) {
            return true;
        }
        Object obj = null;
        //  校验网络库版本
        try {
            // The version method is looked up by name through reflection, so if the call fails or
            // returns null the check returns false.
            obj = ReflectUtil.invokeStaticMethod("com.ralbetec.jalnoren.bbnetwork.NetworkManager",
                    "getVersion");
        } catch (Exception ignore) {
        }
        return obj != null;
    }

    /**
     * 上报崩溃记录
     */
    public void upCrashRecord(List<CrashDataBean> crashRecords) {
        LogUtil.i(TAG, () -> "Server upCrashRecord");
        // All the records are wrapped in one report and sent in a single request.
        CrashDataReport crashDataReport = new CrashDataReport();
        crashDataReport.setCrasheDatas(crashRecords);
        // The Base64 setting is passed as the text "true" or "false"; the result is only logged,
        // so callers are not told whether the upload worked.
        NetApi.get()
                .postCrashRecord(
                        NetApi.getCrashRecordReportUrl(), NetApi.isUseBase64() ? "true" : "false", crashDataReport)
                .enqueue(
                        new BBCallback<BaseResponseBean>() {
                            @Override
                            protected void onFail(int errorCode, String msg) {
                                LogUtil.e(TAG, () -> "Server onFail network error:" + msg);
                            }

                            @Override
                            protected void onSuccess(
                                    Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                                try {
                                    boolean flag = response.body().isSuccess();
                                    LogUtil.i(TAG, () -> "upCrashRecord upload result :" + flag);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * 广告日志上报
     */
    public void uploadStats(AdStatBean postStatsRequest, IPostStatsCallback callback) {
        LogUtil.i(TAG, () -> "Server postStats");
        // The callback gets onFail for a network error, an unsuccessful reply or any exception
        // while reading the body, and gets onSuccess only when the body reports success.
        NetApi.get()
                .postStats(
                        NetApi.getUploadStatsUrl(),
                        NetApi.isUseBase64() ? "true" : "false",
                        postStatsRequest)
                .enqueue(
                        new BBCallback<BaseResponseBean>() {
                            @Override
                            protected void onFail(int errorCode, String msg) {
                                LogUtil.e(TAG, () -> "Server onFail network error:" + msg);

                                if (callback != null) {
                                    callback.onFail();
                                }
                            }

                            @Override
                            protected void onSuccess(
                                    Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                                try {
                                    if (response.body().isSuccess()) {
                                        LogUtil.i(TAG, () -> "uploadStats onSuccess");

                                        if (callback != null) {
                                            callback.onSuccess();
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onFail();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (callback != null) {
                                        callback.onFail();
                                    }
                                }
                            }
                        });
    }
}
