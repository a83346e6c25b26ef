/*
 * AdMob implementation of BaseAdProvider: it maps an ad parameter type and hybrid mode to a helper
 * class, and it initialises the Mobile Ads SDK. The AdConfig init skips an app id already marked
 * inited and otherwise calls a three-argument init with an empty channel id. The full init marks
 * the provider as initialising, posts a timeout task with a delay of 30000, and does the setup on
 * a work thread. There the request configuration is set before MobileAds.initialize; completion
 * cancels the timeout, marks the app id inited and reports success on the UI thread, while an
 * exception or the timeout reports failure with mInitStatus 4.
 */
package com.ralbetec.jalnoren.ad.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobBannerHelper;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobInterstitialHelper;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobNativeHelper;
import com.ralbetec.jalnoren.ad.admob.helper.AdmobRewardVideoHelper;
import com.ralbetec.jalnoren.ad.admob.helper.hybrid.AdmobBannerHybridNativeHelper;
import com.ralbetec.jalnoren.ad.admob.helper.hybrid.AdmobInterstitialHybridNativeHelper;
import com.ralbetec.jalnoren.ad.admob.helper.hybrid.AdmobRewardVideoHybridNativeHelper;
import com.ralbetec.jalnoren.ad.admob.util.AdmobUtil;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.showrevenue.IShowRevenueCallback;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * @description admob广告提供者
 */
public class AdmobProvider extends BaseAdProvider {

    /**
     * 获取Admob对应的Helper
     *
     * @param context 上下文
     * @param param   广告参数
     * @return 广告Helper的类
     */
    @Override
    public Class getHelperClass(Context context, AdParam.Base param) {
        // Returns null when no branch matches, such as a hybrid type other than 0 or 1 or another
        // param subtype, so callers have to handle null. Example: a Banner with hybrid type 1
        // yields AdmobBannerHybridNativeHelper.
        Class clazz = null;
        // 混合类型：0 普通，1 混合原生
        if (param instanceof AdParam.Banner) {
            switch (param.getHybridType()) {
                case 0:
                    clazz = AdmobBannerHelper.class;
                    break;
                case 1:
                    clazz = AdmobBannerHybridNativeHelper.class;
                    break;
                default:
                    break;
            }
        } else if (param instanceof AdParam.RewardVideo) {
            switch (param.getHybridType()) {
                case 0:
                    clazz = AdmobRewardVideoHelper.class;
                    break;
                case 1:
                    clazz = AdmobRewardVideoHybridNativeHelper.class;
                    break;
                default:
                    break;
            }
        } else if (param instanceof AdParam.Native) {
            // Native ads ignore the hybrid type and always get AdmobNativeHelper.
            clazz = AdmobNativeHelper.class;
        } else if (param instanceof AdParam.Interstitial) {
            switch (param.getHybridType()) {
                case 0:
                    clazz = AdmobInterstitialHelper.class;
                    break;
                case 1:
                    clazz = AdmobInterstitialHybridNativeHelper.class;
                    break;
                default:
                    break;
            }
        }
        return clazz;
    }

    @Override
    public String getVersion() {
        return "23.6.0";
    }

    /**
     * 初始化具体的广告平台SDK
     *
     * @param context            上下文
     * @param activity           当前应用页面，可能为null
     * @param appId              应用的id，不同平台不同id
     * @param channelId          渠道id
     * @param iInitCallback      初始化回调
     */
    @Override
    public void init(@NonNull final Context context, final Activity activity, @NonNull final String appId, final String channelId, final IInitCallback iInitCallback) {
        // The initialising state is set before any asynchronous work, so it is in place before
        // either the timeout or completion runs.
        setIniting();

        // 设置超时监听
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                setInited(appId);
                if (iInitCallback != null) {
                    mInitStatus = 4;
                    mInitFailMessage = "初始化错误 超时";
                    iInitCallback.onFail();
                }
            }
        };
        ThreadHelper.postWorkHandleThread(runnable, 30000L);

        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 构建请求配置
                    RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
                    // Starts from the configured AdMob test device list, which may be null.
                    List<String> list = BBAdPlatform.getInstance().getAdConfig().getAdmobDeviceIdList();
                    // 如果有，加进去
                    if (!TextUtils.isEmpty(DebugUtil.admobTestId) && DebugUtil.admobTestId.length() > 3) {
                        if (null == list) {
                            list = new ArrayList<>();
                        }
                        if (!list.contains(DebugUtil.admobTestId)) {
                            list.add(DebugUtil.admobTestId);
                        }
                    }
                    // 可以设置设备id，如果有，需要处理一下
                    if (null != list && !list.isEmpty()) {
                        builder.setTestDeviceIds(list);
                    }

                    // 处理admob合规问题
                    LogUtil.i("inspector", () -> "admob初始化时接收到的成人or儿童角色 ：" + GlobalParam.isAdult);
                    // Both compliance tags follow GlobalParam.isAdult: true sets child-directed
                    // and under-age to FALSE, and false sets both to TRUE.
                    builder.setTagForChildDirectedTreatment(GlobalParam.isAdult ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
                    builder.setTagForUnderAgeOfConsent(GlobalParam.isAdult ? RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE : RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE);
                    RequestConfiguration requestConfiguration = builder.build();
                    // The request configuration is applied on this thread before
                    // MobileAds.initialize is called below.
                    MobileAds.setRequestConfiguration(requestConfiguration);

                    // Subclass hook, run after the request configuration and before
                    // initialisation.
                    otherPrivacyConfig(context);

                    MobileAds.initialize(context, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {

                                // 取消超时监听
                                if (null != runnable) {
                                    // A completion that arrives before the timeout removes it, so
                                    // onFail does not follow a successful start.
                                    ThreadHelper.removeWorkHandleThread(runnable);
                                }

                                // 测试套件开启时，输出适配器状态并打开广告检查器
                                if (BBAdPlatform.getInstance().getAdConfig().getCurrentTestSuiteStatus(AdProviderType.ADMOB)) {
                                    // Log the Mediation Adapter status.
                                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                                    for (String adapterClass : statusMap.keySet()) {
                                        AdapterStatus status = statusMap.get(adapterClass);
                                        LogUtil.i("inspector", () -> String.format(
                                                        "Adapter name: %s, Status: %s, Description: %s, Latency: %d",
                                                        adapterClass, status.getInitializationState(), status.getDescription(),
                                                        status.getLatency()
                                                )
                                        );
                                    }

                                    MobileAds.openAdInspector(context, new OnAdInspectorClosedListener() {
                                        @Override
                                        public void onAdInspectorClosed(@Nullable AdInspectorError error) {
                                            if (null != error) {
                                                LogUtil.i("inspector", () -> "设备启动检查器失败：" + error.getMessage());
                                            } else {
                                                LogUtil.i("inspector", () -> "设备启动检查器成功");
                                            }

                                        }
                                    });
                                }

                                // 标记初始化状态
                                setInited(appId);
                                // The app id is marked inited on the completion callback's thread,
                                // but onSuccess is delivered on the UI thread.
                                ThreadHelper.postUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (iInitCallback != null) {
                                            iInitCallback.onSuccess();
                                        }
                                    }
                                });

                        }
                    });
                } catch (Exception e) {
                    // An exception anywhere in the setup, including while building the
                    // configuration, cancels the timeout and fails at once with status 4 and the
                    // stack trace text as the message. onFail here runs on the work thread, not
                    // the UI thread.
                    LogUtil.e(() -> "AdmobProvider init", e);

                    // 取消超时监听
                    if (null != runnable) {
                        ThreadHelper.removeWorkHandleThread(runnable);
                    }

                    mInitStatus = 4;
                    mInitFailMessage = "初始化错误 " + StackTraceUtil.getString(e);
                    if (iInitCallback != null) {
                        iInitCallback.onFail();
                    }
                }
            }
        });

    }

    /**
     * Empty by default; a subclass overrides this to add further privacy settings before
     * MobileAds.initialize runs.
     */
    protected void otherPrivacyConfig(Context context) {
        // 供子类处理其它的隐私配置
    }

    /**
     * 接入收益回调
     *
     * @param iShowRevenueCallback 回调
     */
    public void registerShowRevenueCallback(IShowRevenueCallback iShowRevenueCallback) {
        // Registration is delegated to AdmobUtil rather than kept on this provider.
        AdmobUtil.registerShowRevenueCallback(iShowRevenueCallback);
    }

    /**
     * 更新用户的隐私授权信息
     *
     * @param granted 是否授权
     */
    @Override
    public void updatePersonalData(boolean granted) {

    }

    @Override
    public void init(@NonNull Context context, @NonNull AdConfig adConfig) {
        // 当前配置初始化过了，不做重复处理
        if (isInited(adConfig.getAdmobAppId())) {
            return;
        }
        // An empty AdMob app id leaves the provider untouched; otherwise the three-argument init
        // is called with an empty channel id.
        if (!TextUtils.isEmpty(adConfig.getAdmobAppId())) {
            init(context, adConfig.getAdmobAppId(), "");
        }
    }

}
