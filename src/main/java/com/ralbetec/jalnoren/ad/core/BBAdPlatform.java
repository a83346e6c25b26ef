/*
 * Routes every ad request from the host app to a per-network provider object through one
 * process-wide instance. Each public call reads the AdProviderType from its AdParam, asks
 * AdProviderLoader for the matching BaseAdProvider and forwards the call. When the input is null
 * or no provider loads, it returns null, false or nothing, and load calls instead report the
 * failure to the listener. init stores the AdConfig that later getters and the device-info wrapper
 * read, then on a worker thread swaps in demo ids, fills default placement labels and initializes
 * each loadable provider. initAd, updatePersonalData and destroy act on one or all providers
 * outside that path, and destroy also shuts down the shared thread helper.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告SDK入口类
 */
public class BBAdPlatform {

    //广告配置类
    private AdConfig mAdConfig = new AdConfig();
    //默认的设备回调信息
    private AdConfig.DeviceCallBack defaultDeviceCallBack;

    /**
     * 获取SDK单例
     *
     * @return 单例实例
     */
    public static BBAdPlatform getInstance() {
        // Returns the instance built by SingletonHolder. The holder class is first initialized on
        // this call, and JVM class initialization runs that creation once even when several
        // threads call here at the same moment.
        return SingletonHolder.instance;
    }

    /**
     * Private, so the holder's instance is the only one. The config and the device-info wrapper
     * live in this single object and are shared by every caller of getInstance.
     */
    private BBAdPlatform() {
    }

    /**
     * 启用demoId
     *
     * @param adConfig 广告配置
     */
    private void enableDemoId(@NonNull AdConfig adConfig) {
        // Does nothing unless the config asks for demo ids. When it does, each network's id or key
        // field is passed through AdIdManager together with that network's type, and the result is
        // written back into the same object. The caller's AdConfig is therefore changed in place
        // rather than copied. Because both init and initAd call this, any id set before the call
        // can be replaced here.
        if (adConfig.isUseDemoIdForApp()) {
            // Logs the whole config before any field is rewritten, so it can be compared with the
            // log line written after the swap.
            LogUtil.i(() -> "启用替换DemoId, 原adConfig：" + adConfig);
            //设置各平台APPID的Demo值
            adConfig.setBaiduAppId(AdIdManager.getAppId(adConfig.getBaiduAppId(), AdProviderType.BAIDU));
            adConfig.setCsjAppId(AdIdManager.getAppId(adConfig.getCsjAppId(), AdProviderType.CSJ));
            adConfig.setGdtAppId(AdIdManager.getAppId(adConfig.getGdtAppId(), AdProviderType.GDT));
            adConfig.setKsAppId(AdIdManager.getAppId(adConfig.getKsAppId(), AdProviderType.KS));
            adConfig.setToponAppId(AdIdManager.getAppId(adConfig.getToponAppId(), AdProviderType.TOPON));
            adConfig.setToponAppKey(AdIdManager.getAppKey(adConfig.getToponAppKey(), AdProviderType.TOPON));
            adConfig.setOppoAppId(AdIdManager.getAppId(adConfig.getOppoAppId(), AdProviderType.OPPO));
            adConfig.setVivoAppId(AdIdManager.getAppId(adConfig.getVivoAppId(), AdProviderType.VIVO));
            adConfig.setPddAppId(AdIdManager.getAppId(adConfig.getPddAppId(), AdProviderType.PDD));
            adConfig.setPddAppKey(AdIdManager.getAppId(adConfig.getPddAppKey(), AdProviderType.PDD));
            adConfig.setPddApiAppId(AdIdManager.getAppId(adConfig.getPddApiAppId(), AdProviderType.PDDAPI));
            adConfig.setPddApiAppKey(AdIdManager.getAppId(adConfig.getPddApiAppKey(), AdProviderType.PDDAPI));
            adConfig.setJdAppId(AdIdManager.getAppId(adConfig.getJdAppId(), AdProviderType.JD));
            adConfig.setUmengAppId(AdIdManager.getAppId(adConfig.getUmengAppId(), AdProviderType.UMENG));
            adConfig.setBeiziAppId(AdIdManager.getAppId(adConfig.getBeiziAppId(), AdProviderType.BEIZI));
            adConfig.setMangguoAppId(AdIdManager.getAppId(adConfig.getMangguoAppId(), AdProviderType.MANGGUO));
            adConfig.setTanxAppId(AdIdManager.getAppId(adConfig.getTanxAppId(), AdProviderType.TANX));
            //--------------------------海外渠道-----------------------------
            adConfig.setAdmobAppId(AdIdManager.getAppKey(adConfig.getAdmobAppId(), AdProviderType.ADMOB));
            adConfig.setVungleAppId(AdIdManager.getAppKey(adConfig.getVungleAppId(), AdProviderType.VUNGLE));
            adConfig.setApplovinAppId(AdIdManager.getAppKey(adConfig.getApplovinAppId(), AdProviderType.APPLOVIN));
            adConfig.setInmobinAppId(AdIdManager.getAppKey(adConfig.getInmobinAppId(), AdProviderType.INMOBI));
            adConfig.setIronSourceAppId(AdIdManager.getAppKey(adConfig.getIronSourceAppId(), AdProviderType.IRONSOURCE));
            // Logged after every field above has been written back, showing the config as
            // providers will see it.
            LogUtil.i(() -> "启用替换DemoId, 现adConfig：" + adConfig);
        }
    }

    /**
     * 获取广告厂商SDK广告调用类
     *
     * @param adProviderType 厂商类型
     * @return 广告调用类
     */
    private BaseAdProvider getAdProvider(AdProviderType adProviderType) {
        //获取Context
        Context context = BBAdPlatform.getInstance().getContext();
        // A null type yields null without asking the loader, and callers treat a null provider as
        // an unsupported network. The context was already read from the application stored by init
        // before this check.
        if (adProviderType == null) {
            return null;
        }
        //获取广告厂商加载者
        return AdProviderLoader.loadAdProvider(context, adProviderType);
    }

    /**
     * 获取Context
     *
     * @return Application类实例
     */
    public Application getContext(){
        // Returns the application that init handed to BBAdPlatformHelper. getAdProvider passes
        // this value to AdProviderLoader for every per-ad lookup.
        return BBAdPlatformHelper.getContext();
    }

    /**
     * 获取广告设备信息默认的回调
     *
     * @return 设备信息的默认回调
     */
    public AdConfig.DeviceCallBack getDeviceCallBack() {
        // Built on first request and then reused. The wrapper holds no device data itself. Each of
        // its methods re-reads the current AdConfig's own DeviceCallBack on every call, so it
        // picks up a callback set or replaced after the wrapper was created, or a config swapped
        // by init. When no callback is set, it falls back to the base DeviceCallBack behaviour
        // through super.
        if (defaultDeviceCallBack == null) {
            defaultDeviceCallBack = new AdConfig.DeviceCallBack() {

                /**
                 * 获取DeviceCallback
                 */
                AdConfig.DeviceCallBack getDeviceCallback() {
                    // Covers both a null config and a config with no callback. Returning null here
                    // makes every override below use the superclass default instead.
                    return BBAdPlatform.this.getAdConfig() == null ? null : BBAdPlatform.this.getAdConfig().getDeviceCallBack();
                }

                @Override
                public boolean canUseMacAddress() {
                    // Each override follows one pattern: delegate to the app-supplied callback
                    // when present, otherwise use super. For example, with no callback configured,
                    // canUseMacAddress returns whatever the base class returns. With a callback
                    // whose canUseMacAddress returns false, this returns false.
                    return getDeviceCallback() == null ? super.canUseMacAddress() : getDeviceCallback().canUseMacAddress();
                }

                @Override
                public boolean canUseOaid() {
                    return getDeviceCallback() == null ? super.canUseOaid() : getDeviceCallback().canUseOaid();
                }

                @Override
                public boolean canUsePhoneState() {
                    return getDeviceCallback() == null ? super.canUsePhoneState() : getDeviceCallback().canUsePhoneState();
                }

                @Override
                public String getAndroidId() {
                    // Identifier getters follow the same delegate-or-super rule as the permission
                    // checks above. The value is returned exactly as the delegate or base class
                    // produces it.
                    return getDeviceCallback() == null ? super.getAndroidId() : getDeviceCallback().getAndroidId();
                }

                @Override
                public String getImei() {
                    return getDeviceCallback() == null ? super.getImei() : getDeviceCallback().getImei();
                }

                @Override
                public String[] getImeis() {
                    // The array reference from the delegate or base class is returned directly;
                    // the wrapper builds no array of its own.
                    return getDeviceCallback() == null ? super.getImeis() : getDeviceCallback().getImeis();
                }

                @Override
                public String getMacAddress() {
                    return getDeviceCallback() == null ? super.getMacAddress() : getDeviceCallback().getMacAddress();
                }

                @Override
                public String getOaid() {
                    return getDeviceCallback() == null ? super.getOaid() : getDeviceCallback().getOaid();
                }
            };
        }
        // Every later call returns this same wrapper object, because the field is assigned only
        // while it is still null.
        return defaultDeviceCallBack;
    }

    /**
     * 获取拓展插件
     */
    public BaseHelper getBaseHelper(Context context, AdParam.Base baseParam) {
        return null;
    }

    /**
     * 获取广告列表事件监听
     */
    public IAdListener.BannerListener getBannerListener(@NonNull AdParam.Banner baseParam) {
        // The null check still matters because @NonNull is only an annotation and is not enforced
        // at runtime. A null result means either a null param or no provider for the param's
        // network, and the caller cannot tell these two apart from the return value.
        if (baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return null;
        }
        // The network comes only from the param. For example, a Banner param whose provider type
        // is null makes getAdProvider return null, and this method then returns null.
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getBannerListener(baseParam);
        }
        return null;
    }

    /**
     * 获取广告列表事件监听
     */
    public IAdListener.FloatingBannerListener getFloatingBannerListener(@NonNull AdParam.FloatingBanner baseParam) {
        // Same lookup as getBannerListener, but asks the provider for a floating-banner listener.
        if (baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return null;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getFloatingBannerListener(baseParam);
        }
        return null;
    }

    /**
     * 获取广告列表事件监听
     */
    public IAdListener.FullVideoListener getFullVideoListener(@NonNull AdParam.FullVideo baseParam) {
        if (baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return null;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getFullVideoListener(baseParam);
        }
        return null;
    }

    /**
     * 获取广告列表事件监听
     */
    public IAdListener.InterstitialListener getInterstitialListener(@NonNull Context context, @NonNull AdParam.Interstitial baseParam) {
        // Only the param's network type chooses the provider. The provider receives just the
        // param.
        if (baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return null;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getInterstitialListener(baseParam);
        }
        return null;
    }

    /**
     * 获取广告列表事件监听
     */
    public IAdListener.NativeListener getNativeListener(@NonNull AdParam.Native baseParam) {
        if (baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return null;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getNativeListener(baseParam);
        }
        return null;
    }

    /**
     * 获取广告列表事件监听
     */
    public IAdListener.RewardVideoListener getRewardVideoListener(@NonNull AdParam.RewardVideo baseParam) {
        if (baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return null;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getRewardVideoListener(baseParam);
        }
        return null;
    }

    /**
     * 获取广告列表事件监听
     */
    public IAdListener.SplashListener getSplashListener(@NonNull AdParam.Splash baseParam) {
        if (baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return null;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getSplashListener(baseParam);
        }
        return null;
    }

    /**
     * 获取广告列表事件监听
     */
    public IAdListener.VideoPatchListener getVideoPatchListener(@NonNull AdParam.VideoPatch baseParam) {
        if (baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return null;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getVideoPatchListener(baseParam);
        }
        return null;
    }

    /**
     * 初始化
     *
     * @param application 上下文
     * @param adConfig    广告初始化参数配置实体
     */
    public void init(@NonNull Application application, @NonNull AdConfig adConfig) {
        // Start time for the cost log at the end. Provider setup is posted to a worker thread, so
        // the logged cost covers only the work done on the calling thread.
        long timeMillis = System.currentTimeMillis();

        // Stores the application first, so getContext and getAdProvider can resolve it for any
        // call made after init returns.
        BBAdPlatformHelper.init(application);

        // Replaces the default AdConfig created with the field. From now on, getters such as
        // getAnalyticsEventRecorder and the device-info wrapper read this object. The same object
        // is later mutated by enableDemoId and setPlacementDescMap on the worker thread.
        mAdConfig = adConfig;
        // Logging is turned on when either the debug or the logcat flag is set. Both this and the
        // log proxy are applied before the first log line below.
        LogUtil.setDebug(adConfig.isDebug() || mAdConfig.isLogcat());
        LogUtil.setLogProxy(adConfig.getLogProxy());
        // Records the package name together with fixed build information. The application is
        // null-checked here even though it was already handed to BBAdPlatformHelper.init above.
        LogUtil.i("JalnoRenAd", () -> "init packageName:" + (application != null ? application.getPackageName() : "")
                + ",versionName:" + "2.3.5.1" + ",versionCode:" + 2030501
                + ",release"
                + ",buildTime:" + "2025-09-15 10:44:36"
                + ",git_commit:" + "7ec6d0dd023ac7f07234a3910b03d932fb16f6eb"
                + ",git_update:" + "'2025-09-12_09:41'"
                + ",git_branch:" + "develop_2.3.5.1"
                + ",minify_enabled:" + true
        );

        //初始化所有子渠道广告SDK
        ThreadHelper.postWorkHandleThread(new Runnable() {
            // Posted to the work handler thread with a delay of 0, passed after the Runnable. The
            // order inside matters: demo ids are applied before any provider's init reads the
            // config, and default placement labels are set before providers start.
            @Override
            public void run() {
                DebugUtil.init();
                enableDemoId(adConfig);

                //设置用于PlacementId的描述
                setPlacementDescMap(adConfig);

                // Walks every AdProviderType constant. A provider is initialized only if
                // AdProviderLoader returns one for that type, so networks without a loadable
                // provider are skipped without error. Each provider receives the application and
                // the same shared config object.
                for (AdProviderType adProviderType : AdProviderType.values()) {
                    if (adProviderType != null) {
                        BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(application, adProviderType);
                        if (baseAdProvider != null) {
                            // Logs the network name and provider version before calling init on
                            // it, so the log shows which provider was being set up.
                            LogUtil.i("JalnoRenAd", () -> "init ad in init() " + adProviderType.getName() + " version:" + baseAdProvider.getVersion());
                            baseAdProvider.init(application, adConfig);
                        }
                    }
                }
            }
        }, 0);

        // Runs without waiting for the posted task, so provider initialization may still be in
        // progress when this is logged.
        LogUtil.i(() -> "init end, cost: " + (System.currentTimeMillis() - timeMillis) + " ms");
    }

    /**
     * 初始化SDK
     *
     * @param adProviderType 广告厂商类型
     * @param appId          广告厂商应用id
     */
    public void initAd(@NonNull Context context, AdProviderType adProviderType, String appId) {
        // Convenience form with no app key. The four-argument version passes null as the key to
        // setSingleAppId.
        initAd(context, adProviderType, appId, null);
    }

    /**
     * 初始化SDK
     *
     * @param adProviderType 广告厂商类型
     * @param appId          广告厂商应用id
     * @param appKey         广告厂商应用key
     */
    public void initAd(@NonNull Context context, AdProviderType adProviderType, String appId, String appKey) {
        LogUtil.i(() -> "JalnoRenAd initAd");
        // An empty or null appId stops here, so neither the config nor any provider is touched.
        if (TextUtils.isEmpty(appId)) {
            LogUtil.i(() -> "JalnoRenAd initAd appId is empty");
            return;
        }
        //设置AppId
        mAdConfig.setSingleAppId(adProviderType, appId, appKey);

        //启用demoId
        enableDemoId(mAdConfig);

        // Unlike init, this works on the calling thread and only for the one network. The id and
        // key are first written into mAdConfig, then passed through enableDemoId. With demo ids
        // on, the id just set can be replaced before the provider sees it. If init was never
        // called, mAdConfig is still the default instance created with the field.
        BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
        if (baseAdProvider != null) {
            //初始化广告厂商SDK
            baseAdProvider.init(context, mAdConfig);
        }
    }

    /**
     * 获取广告参数配置对象
     *
     * @return 配置实体对象
     */
    public AdConfig getAdConfig() {
        // Returns the live config object. Changes made through it are seen by every later call,
        // including the device-info wrapper and providers holding the same reference.
        return mAdConfig;
    }

    /**
     * 获取打点统计
     *
     * @return 打点统计
     */
    public IAnalyticsEventRecorder getAnalyticsEventRecorder() {
        // Looked up through the current config on each call, so it follows a config replaced by a
        // later init.
        return mAdConfig.getAnalyticsEventRecorder();
    }

    public IThirdAnalyticsEventRecorder getThirdAnalyticsEventRecorder() {
        // Same lookup as getAnalyticsEventRecorder, for the third-party recorder held in the
        // config.
        return mAdConfig.getThirdAnalyticsEventRecorder();
    }

    /**
     * 获取vip接口监听对象
     */
    public AdConfig.IUserVipDataListener getUserVipDataListener() {
        // Read from whichever config is current at the time of the call.
        return mAdConfig.getUserVipDataListener();
    }

    /**
     * 设置用于PlacementId的描述
     */
    private void setPlacementDescMap(@NonNull AdConfig adConfig) {
        //未配置时使用默认的广告位描述
        if (adConfig.getPlacementDescMap() == null || adConfig.getPlacementDescMap().isEmpty()) {
            // Defaults are filled only when the config has no map or an empty one. A non-empty map
            // supplied by the app is kept as it is, even if it lacks some of these ids. Keys are
            // placement ids and values are their labels; for example, id 1 gets the splash label
            // and id 23 the reward-video label.
            Map<Integer, String> placementDescMap = new HashMap<>();
            placementDescMap.put(1, "开屏");
            placementDescMap.put(2, "退屏");
            placementDescMap.put(4, "欢迎页-插屏");
            placementDescMap.put(5, "欢迎页-活动入口");
            placementDescMap.put(10, "休息页面");
            placementDescMap.put(16, "家长中心-插屏");
            placementDescMap.put(17, "banner");
            placementDescMap.put(21, "插屏");
            placementDescMap.put(23, "激励视频");
            placementDescMap.put(24, "家长中心-活动入口");
            placementDescMap.put(25, "小屏前贴片");
            placementDescMap.put(26, "列表信息流");
            placementDescMap.put(27, "MV前贴片");
            placementDescMap.put(28, "MV暂停贴片");
            placementDescMap.put(30, "bannerB1");
            placementDescMap.put(31, "bannerB2");
            placementDescMap.put(32, "bannerB3");
            placementDescMap.put(41, "大屏banner");
            placementDescMap.put(42, "小屏banner");
            placementDescMap.put(43, "小屏bannerB3");
            placementDescMap.put(44, "大屏前贴片");
            placementDescMap.put(45, "大屏插屏");
            placementDescMap.put(46, "大屏bannerB3");
            placementDescMap.put(47, "休息页原生");
            placementDescMap.put(48, "小程序banner");
            placementDescMap.put(49, "小程序开屏广告位");
            placementDescMap.put(50, "小程序bannerB3");
            placementDescMap.put(52, "悬浮窗");
            placementDescMap.put(53, "下载页原生");
            placementDescMap.put(61, "小屏bannerB1");
            placementDescMap.put(62, "大屏bannerB1");
            placementDescMap.put(63, "小程序bannerB1");
            placementDescMap.put(64, "MV浮标原生");
            placementDescMap.put(65, "国际化原生");
            placementDescMap.put(66, "vip中心-banner");
            placementDescMap.put(67, "vip中心-活动入口");
            placementDescMap.put(68, "浮窗");
            placementDescMap.put(70, "启屏banner");
            placementDescMap.put(71, "家长中心-大banner");
            placementDescMap.put(72, "VIP中心-权益banner下方运营入口");
            placementDescMap.put(73, "家长中心-退屏");
            // Ids from 10001 upward sit in their own numbering range but go into the same map as
            // the small ids above.
            placementDescMap.put(10001, "欢迎页4Logo");
            placementDescMap.put(10002, "9Logo");
            placementDescMap.put(10003, "MV左侧推荐");
            placementDescMap.put(10004, "网页巴士车");
            placementDescMap.put(10005, "游戏层小火车");
            placementDescMap.put(10006, "本地盒子");
            placementDescMap.put(10007, "陪伴式自媒体");
            placementDescMap.put(10008, "网页巴士车-banner");
            placementDescMap.put(10009, "休息一下故事推荐");
            placementDescMap.put(10010, "会员中心支付成功推荐");
            // The freshly built HashMap replaces the missing or empty map in the config.
            adConfig.setPlacementDescMap(placementDescMap);
        }
    }

    /**
     * 获取当前SDK版本
     *
     * @return 版本号
     */
    public String getVersion() {
        // Returns a fixed string that matches the version written in the init log line.
        return "2.3.5.1";
    }

    /**
     * 判断广告渠道是否支持
     *
     * @param adProviderType 广告渠道类型
     * @return true-支持
     */
    public boolean isSupportAdProvider(Context context, AdProviderType adProviderType) {
        // Loading the provider is the whole test: the result is true whenever AdProviderLoader
        // returns a non-null provider for this type and context.
        BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
        return baseAdProvider != null;
    }

    /**
     * 设置要限制广告渠道
     */
    public void updateLimitThirdAd(boolean limitThirdAd) {
        // Changes the flag in the shared config in place. Any provider holding this same config
        // object sees the new value on its next read.
        if (mAdConfig != null) {
            mAdConfig.setLimitThirdAd(limitThirdAd);
        }
    }

    /**
     * 销毁
     */
    public void destroy(@NonNull Context context) {
        // Visits every network type and calls destroy on each provider the loader returns. Only
        // after that loop ends are the ThreadHelper pools shut down.
        for (AdProviderType adProviderType : AdProviderType.values()) {
            BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
            if (baseAdProvider != null) {
                baseAdProvider.destroy(context);
            }
        }
        //清空所有线程池任务
        ThreadHelper.shutdown();
    }

    /**
     * 单例辅助类
     */
    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first touched, which is the first getInstance call. As a
         * static field initializer, it runs once under the JVM's class-initialization lock.
         */
        private static BBAdPlatform instance = new BBAdPlatform();
    }

    /**
     * 更新用户隐私
     *
     * @param personalData true-同意，false-不同意
     */
    public void updatePersonalData(Context context, boolean personalData) {
        // Broadcast: every network whose provider loads receives the same consent value. The code
        // does not check whether that provider was initialized through init or initAd.
        for (AdProviderType adProviderType : AdProviderType.values()) {
            BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
            if (baseAdProvider != null) {
                baseAdProvider.updatePersonalData(personalData);
            }
        }
    }

    /**
     * 加载开屏广告
     */
    public void loadSplash(Context context, AdParam.Splash splashParam, IAdListener.SplashListener listener) {
        // A null context or param only logs, and the listener is not called in that case. A null
        // listener is allowed.
        if (context == null || splashParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        // When a provider exists, the call is forwarded and the method returns at once. The
        // failure callbacks below run only when no provider loads for the param's network.
        BaseAdProvider baseAdProvider = getAdProvider(splashParam.getAdProviderType());

        if (baseAdProvider != null) {
            baseAdProvider.loadSplash(context, splashParam, listener);
            return;
        }

        if (listener != null) {
            // Two callbacks in fixed order, onRequestFail then onFail, both with code 50002 and
            // the message CoreErrorCode returns for it. The network type is passed back so the
            // listener can tell which request failed.
            listener.onRequestFail(splashParam.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            listener.onFail(splashParam.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    /**
     * 加载列表广告
     */
    public void loadNative(@NonNull Context context, @NonNull AdParam.Native baseParam, @NonNull IAdListener.NativeListener listener) {
        // Same contract as loadSplash. A null context or param logs and returns, and a missing
        // provider produces onRequestFail followed by onFail with code 50002.
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadNative(context, baseParam, listener);
            return;
        }

        if (listener != null) {
            listener.onRequestFail(baseParam.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            listener.onFail(baseParam.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    /**
     * 加载视频贴片
     */
    public void loadVideoPatch(@NonNull Context context, @NonNull AdParam.VideoPatch baseParam, @NonNull IAdListener.VideoPatchListener listener) {
        // Same contract as loadSplash, for video-patch ads. The listener is null-checked before
        // the failure callbacks despite its @NonNull annotation.
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadVideoPatch(context, baseParam, listener);
            return;
        }

        if (listener != null) {
            listener.onRequestFail(baseParam.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            listener.onFail(baseParam.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    /**
     * 加载全屏视频广告
     */
    public void loadFullVideo(@NonNull Context context, @NonNull AdParam.FullVideo baseParam, @NonNull IAdListener.FullVideoListener listener) {
        // Same contract as loadSplash, for full-screen video ads.
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadFullVideo(context, baseParam, listener);
            return;
        }

        if (listener != null) {
            listener.onRequestFail(baseParam.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            listener.onFail(baseParam.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    /**
     * 加载插屏广告
     */
    public void loadInterstitial(@NonNull Context context, @NonNull AdParam.Interstitial baseParam, @NonNull IAdListener.InterstitialListener listener) {
        // Same contract as loadSplash, for interstitial ads.
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadInterstitial(context, baseParam, listener);
            return;
        }

        if (listener != null) {
            listener.onRequestFail(baseParam.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            listener.onFail(baseParam.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    /**
     * 加载激励视频广告
     */
    public void loadRewardVideo(@NonNull Context context, @NonNull AdParam.RewardVideo baseParam, @NonNull IAdListener.RewardVideoListener listener) {
        // Same contract as loadSplash, for reward-video ads.
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadRewardVideo(context, baseParam, listener);
            return;
        }

        if (listener != null) {
            listener.onRequestFail(baseParam.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            listener.onFail(baseParam.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    /**
     * 加载BANNER广告
     */
    public void loadBanner(@NonNull Context context, @NonNull AdParam.Banner baseParam, @NonNull IAdListener.BannerListener listener) {
        // Same contract as loadSplash, for banner ads.
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadBanner(context, baseParam, listener);
            return;
        }

        if (listener != null) {
            listener.onRequestFail(baseParam.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            listener.onFail(baseParam.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    /**
     * 加载悬浮BANNER广告
     */
    public void loadFloatingBanner(@NonNull Context context, @NonNull AdParam.FloatingBanner baseParam, @NonNull IAdListener.FloatingBannerListener listener) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            // The provider's method for this case is named loadFloatBanner, while the show, close
            // and destroy paths use the FloatingBanner names.
            baseAdProvider.loadFloatBanner(context, baseParam, listener);
            return;
        }

        if (listener != null) {
            listener.onRequestFail(baseParam.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            listener.onFail(baseParam.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
        }
    }

    /**
     * 展示开屏广告
     */
    public boolean showSplash(Activity activity, @NonNull AdParam.Splash splashParam) {
        // Passes null for both the event listener and the native bean, and the provider receives
        // these nulls unchanged.
        return showSplash(activity, splashParam, null, null);
    }

    /**
     * 展示开屏广告
     */
    public boolean showSplash(Activity activity, @NonNull AdParam.Splash splashParam, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        // Returns the provider's own result, or false for a null param or a network with no
        // provider, so false alone does not show which case occurred. The activity is not
        // null-checked here and is passed on as given.
        if (splashParam == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(splashParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showSplash(activity, splashParam, baseAdEventListener, adNativeBean);
        }
        return false;
    }

    /**
     * 显示列表广告
     */
    public boolean showNative(@NonNull Activity activity, @NonNull AdParam.Native baseParam, @NonNull ViewGroup rootView, AdNativeBean adNativeBean) {
        // Adds a null event listener and keeps the caller's AdNativeBean and root view.
        return showNative(activity, baseParam, rootView, null, adNativeBean);
    }

    /**
     * 显示列表广告
     */
    public boolean showNative(@NonNull Activity activity, @NonNull AdParam.Native baseParam, @NonNull ViewGroup rootView, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        // The root view is forwarded to the provider, which does the actual display. Only the
        // param is checked here.
        if (baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showNative(activity, baseParam, rootView, baseAdEventListener, adNativeBean);
        }
        return false;
    }

    /**
     * 展示视频贴片
     */
    public boolean showVideoPatch(@NonNull Activity activity, @NonNull AdParam.VideoPatch baseParam) {
        // Passes null for both the event listener and the native bean.
        return showVideoPatch(activity, baseParam, null, null);
    }

    /**
     * 展示视频贴片
     */
    public boolean showVideoPatch(@NonNull Activity activity, @NonNull AdParam.VideoPatch baseParam, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        if (baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showVideoPatch(activity, baseParam, baseAdEventListener, adNativeBean);
        }
        return false;
    }

    /**
     * 展示全屏视频广告
     */
    public boolean showFullVideo(@NonNull Activity activity, @NonNull AdParam.FullVideo baseParam) {
        // The full-video show path takes no AdNativeBean, so only a null event listener is added.
        return showFullVideo(activity, baseParam, null);
    }

    /**
     * 展示全屏视频广告
     */
    public boolean showFullVideo(@NonNull Activity activity, @NonNull AdParam.FullVideo baseParam, BaseAdEventListener baseAdEventListener) {
        // Returns false for a null param or a missing provider, otherwise whatever the provider's
        // showFullVideo returns.
        if (baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showFullVideo(activity, baseParam, baseAdEventListener);
        }
        return false;
    }

    /**
     * 展示插屏广告
     */
    public boolean showInterstitial(@NonNull Activity activity, @NonNull AdParam.Interstitial baseParam) {
        // Passes null for both the event listener and the native bean.
        return showInterstitial(activity, baseParam, null, null);
    }

    /**
     * 展示插屏广告
     */
    public boolean showInterstitial(@NonNull Activity activity, @NonNull AdParam.Interstitial baseParam, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        if (baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showInterstitial(activity, baseParam, baseAdEventListener, adNativeBean);
        }
        return false;
    }

    /**
     * 展示激励广告
     */
    public boolean showRewardVideo(@NonNull Activity activity, @NonNull AdParam.RewardVideo baseParam) {
        // Passes null for both the event listener and the native bean.
        return showRewardVideo(activity, baseParam, null, null);
    }

    /**
     * 展示激励广告
     */
    public boolean showRewardVideo(@NonNull Activity activity, @NonNull AdParam.RewardVideo baseParam, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        if (baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showRewardVideo(activity, baseParam, baseAdEventListener, adNativeBean);
        }
        return false;
    }

    /**
     * 展示BANNER广告
     */
    public boolean showBanner(@NonNull Activity activity, AdParam.Banner baseParam) {
        // baseParam carries no @NonNull here, but the four-argument form null-checks it either
        // way.
        return showBanner(activity, baseParam, null, null);
    }

    /**
     * 展示BANNER广告
     */
    public boolean showBanner(@NonNull Activity activity, AdParam.Banner baseParam, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        if (baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showBanner(activity, baseParam, baseAdEventListener, adNativeBean);
        }
        return false;
    }

    /**
     * 展示悬浮BANNER广告
     */
    public boolean showFloatingBanner(@NonNull Activity activity, @NonNull AdParam.FloatingBanner baseParam) {
        // Passes null for both the event listener and the native bean.
        return showFloatingBanner(activity, baseParam, null, null);
    }

    /**
     * 展示悬浮BANNER广告
     */
    public boolean showFloatingBanner(@NonNull Activity activity, @NonNull AdParam.FloatingBanner baseParam, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        if (baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showFloatingBanner(activity, baseParam, baseAdEventListener, adNativeBean);
        }
        return false;
    }

    /**
     * 关闭广告
     */
    public void closeSplash(Context context, @NonNull AdParam.Splash baseParam) {
        // Close calls only forward. A null input or a missing provider returns without any
        // callback, so the caller gets no signal that nothing was closed.
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeSplash(context, baseParam);
        }
    }

    /**
     * 关闭广告
     */
    public void closeNative(Context context, @NonNull AdParam.Native baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeNative(context, baseParam);
        }
    }

    /**
     * Same checks as the two-argument closeNative, but it also forwards the given AdNativeBean to
     * the provider's three-argument closeNative.
     */
    public void closeNative(Context context, @NonNull AdParam.Native baseParam, AdNativeBean adNativeBean) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeNative(context, baseParam, adNativeBean);
        }
    }

    /**
     * 关闭广告
     */
    public void closeVideoPatch(Context context, @NonNull AdParam.VideoPatch baseParam) {
        // Same forward-only behaviour as closeSplash, for video patches.
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeVideoPatch(context, baseParam);
        }
    }

    /**
     * 关闭广告
     */
    public void closeInterstitial(Context context, @NonNull AdParam.Interstitial baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeInterstitial(context, baseParam);
        }
    }

    /**
     * 关闭广告
     */
    public void closeRewardVideo(Context context, @NonNull AdParam.RewardVideo baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeRewardVideo(context, baseParam);
        }
    }

    /**
     * 关闭广告
     */
    public void closeBanner(Context context, @NonNull AdParam.Banner baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeBanner(context, baseParam);
        }
    }

    /**
     * 关闭广告
     */
    public void closeFloatingBanner(Context context, @NonNull AdParam.FloatingBanner baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeFloatingBanner(context, baseParam);
        }
    }

    /**
     * 是否已加载
     */
    public boolean isSplashLoaded(@NonNull Context context, @NonNull AdParam.Splash baseParam) {
        // Answers false for bad input, for a network with no provider, and when the provider
        // itself reports nothing loaded. All three cases look the same to the caller.
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isSplashLoaded(context, baseParam);
        }
        return false;
    }

    /**
     * 销毁广告
     */
    public void destroySplash(@NonNull Context context, @NonNull AdParam.Splash baseParam) {
        // Forwards to the provider's per-ad destroy. Unlike destroy(Context), this touches only
        // the network named in the param and leaves ThreadHelper running.
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroySplash(context, baseParam);
        }
    }

    /**
     * 是否已加载
     */
    public boolean isNativeLoaded(@NonNull Context context, @NonNull AdParam.Native baseParam) {
        // Same three false cases as isSplashLoaded, answered by the native provider.
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isNativeLoaded(context, baseParam);
        }
        return false;
    }

    /**
     * 销毁广告
     */
    public void destroyNative(@NonNull Context context, @NonNull AdParam.Native baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyNative(context, baseParam);
        }
    }

    /**
     * 是否已加载
     */
    public boolean isVideoPatchLoaded(@NonNull Context context, @NonNull AdParam.VideoPatch baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isVideoPatchLoaded(context, baseParam);
        }
        return false;
    }

    /**
     * 销毁广告
     */
    public void destroyVideoPatch(Context context, @NonNull AdParam.VideoPatch baseParam) {
        // Same per-ad destroy as destroySplash, for video patches.
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyVideoPatch(context, baseParam);
        }
    }

    /**
     * 是否已加载
     */
    public boolean isFullVideoLoaded(@NonNull Context context, @NonNull AdParam.FullVideo baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isFullVideoLoaded(context, baseParam);
        }
        return false;
    }

    /**
     * 销毁广告
     */
    public void destroyFullVideo(Context context, @NonNull AdParam.FullVideo baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyFullVideo(context, baseParam);
        }
    }

    /**
     * 是否已加载
     */
    public boolean isInterstitialLoaded(@NonNull Context context, @NonNull AdParam.Interstitial baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isInterstitialLoaded(context, baseParam);
        }
        return false;
    }

    /**
     * 销毁广告
     */
    public void destroyInterstitial(Context context, @NonNull AdParam.Interstitial baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyInterstitial(context, baseParam);
        }
    }

    /**
     * 是否已加载
     */
    public boolean isRewardVideoLoaded(@NonNull Context context, @NonNull AdParam.RewardVideo baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isRewardVideoLoaded(context, baseParam);
        }
        return false;
    }

    /**
     * 销毁广告
     */
    public void destroyRewardVideo(Context context, @NonNull AdParam.RewardVideo baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyRewardVideo(context, baseParam);
        }
    }

    /**
     * 是否已加载
     */
    public boolean isBannerLoaded(@NonNull Context context, @NonNull AdParam.Banner baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isBannerLoaded(context, baseParam);
        }
        return false;
    }

    /**
     * 销毁广告
     */
    public void destroyBanner(@NonNull Context context, @NonNull AdParam.Banner baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyBanner(context, baseParam);
        }
    }

    /**
     * 是否已加载
     */
    public boolean isFloatingBannerLoaded(@NonNull Context context, @NonNull AdParam.FloatingBanner baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return false;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isFloatingBannerLoaded(context, baseParam);
        }
        return false;
    }

    /**
     * 销毁广告
     */
    public void destroyFloatingBanner(Context context, @NonNull AdParam.FloatingBanner baseParam) {
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyFloatingBanner(context, baseParam);
        }
    }

    /**
     * 发送bidding的胜者的价格给到厂商
     */
    public void sendBiddingPrice(@NonNull Context context, @NonNull AdParam.Base baseParam, float winPrice) {
        // winPrice is passed through unchanged, with no range or sign check here. With no
        // provider, nothing is sent and no callback runs.
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.sendBiddingPrice(context, baseParam, winPrice);
        }
    }

    /**
     * 获取bidding的价格
     */
    public void getBiddingPrice(IC2sGetPriceParam c2sGetPriceParam) {
        // Context, param and listener are all read from the price-request object, but the whole
        // object is forwarded to the provider. When no provider exists, the listener gets
        // onRequestFail then onFail with code 50003, whereas the load methods use 50002.
        Context context = c2sGetPriceParam.getContext();
        AdParam.Base param = c2sGetPriceParam.getParam();
        IAdListener.BaseListener listener = c2sGetPriceParam.getListener();

        if (context == null || param == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.getBiddingPrice(c2sGetPriceParam);
        } else if (listener != null) {
            listener.onRequestFail(param.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
            listener.onFail(param.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
        }
    }

    /**
     * 设置bidding的竞胜方的结果
     */
    public void setBiddingResult(@NonNull Context context, @NonNull AdParam.Base baseParam, AdBiddingResult adBiddingResult) {
        // adBiddingResult is not null-checked here and is forwarded exactly as given.
        if (context == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.setBiddingResult(context, baseParam, adBiddingResult);
        }
    }

    /**
     * 暂停
     */
    public void pause(@NonNull Activity activity, @NonNull AdParam.Base baseParam) {
        // pause and resume check the activity rather than a context. Both do nothing when the
        // network has no provider.
        if (activity == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.pause(activity, baseParam);
        }
    }

    /**
     * 恢复
     */
    public void resume(@NonNull Activity activity, @NonNull AdParam.Base baseParam) {
        // Mirror of pause, calling the provider's resume with the same activity and param.
        if (activity == null || baseParam == null) {
            LogUtil.e(() -> "param wrong");
            return;
        }
        BaseAdProvider baseAdProvider = getAdProvider(baseParam.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.resume(activity, baseParam);
        }
    }

}
