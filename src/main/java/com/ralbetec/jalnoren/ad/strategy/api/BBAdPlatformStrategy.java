/*
 * Static entry points for an ad SDK, kept in one class of static methods. init stores the
 * application and AdConfig in BBAdPlatform and GlobalParam, then prepares the database, limit and
 * fail managers, and stat sending on worker threads. getAds asks AdPlacementRequestManager for
 * placement configuration and post-processes the result before handing per-placement configs to
 * the caller. The steps are WEMEDIA request ids, CSJ prime unit ids, third-party filtering,
 * provider init and server config switches. getLastAds builds the same map from what the manager
 * already holds, from SharedPreferences or from bundled assets, without a request. The remaining
 * methods read the context and config that init gave BBAdPlatform, and forward to tracking, stat,
 * error-collection, WEMEDIA and download-record helpers.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.IErrorCollectionProvider;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.IWeMediaProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdErrorFeatures;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.bean.ConfigSettingInfo;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ProcessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.common.Const;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;
import com.ralbetec.jalnoren.ad.strategy.util.VipDataCheckProcess;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state; everything it changes lives in singletons such as BBAdPlatform,
 * AdPlacementRequestManager and AdStatManager, or in the static fields of GlobalParam.
 */
public class BBAdPlatformStrategy {

    /**
     * Appends this placement's id, parsed as an Integer, to requestList once for each of its units
     * whose provider type is WEMEDIA. A placement with two such units is therefore added twice,
     * and a placement with none adds nothing.
     */
    private static void getWeMediaId(List<Integer> requestList, AdPlacement adPlacementBean) {
        // A null placement or one without units contributes nothing, so callers can pass every
        // entry of the placement list unchecked.
        if (adPlacementBean == null
                || adPlacementBean.getAdUnitList() == null
                || adPlacementBean.getAdUnitList().isEmpty()) {
            return;
        }
        for (AdPlacement.AdUnit adUnit : adPlacementBean.getAdUnitList()) {
            // 只有在广告单元是自有广告平台的信息流才需要
            if (adUnit != null
                    && adUnit.getAdProviderType() != null
                    && adUnit.getAdProviderType() == AdProviderType.WEMEDIA) {
                try {
                    // A non-numeric placement id throws here; the catch only prints it, so that
                    // unit adds nothing and the loop goes on to the next unit.
                    requestList.add(Integer.valueOf(adPlacementBean.getPlacementId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only called when LogUtil.isDebug() is true. The sorting is done in place on the lists the
     * config holds, so in a debug build the steps after this see placements and units in the
     * sorted order.
     */
    private static void print(AdAllPlacement adAllPlacement) {
        if (adAllPlacement == null || adAllPlacement.getPlaces() == null) {
            return;
        }
        try {
            // 版位根据id排序
            Collections.sort(adAllPlacement.getPlaces(), new Comparator<AdPlacement>() {
                @Override
                public int compare(AdPlacement o1, AdPlacement o2) {
                    // If either id fails to parse, the pair is treated as equal rather than
                    // aborting the sort; otherwise subtraction gives ascending order, e.g. "12" vs
                    // "5" returns 7, so "5" comes first.
                    int i1 = 0, i2 = 0;
                    try {
                        i1 = Integer.parseInt(o1.getPlacementId());
                        i2 = Integer.parseInt(o2.getPlacementId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                    return i1 - i2;
                }
            });
            for (AdPlacement adPlacement : adAllPlacement.getPlaces()) {
                if (adPlacement == null) {
                    continue;
                }
                List<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
                if (adUnitList == null || adUnitList.isEmpty()) {
                    continue;
                }
                // 版位内的广告平台综合排序
                Collections.sort(adUnitList, new Comparator<AdPlacement.AdUnit>() {
                    @Override
                    public int compare(AdPlacement.AdUnit o1, AdPlacement.AdUnit o2) {
                        if (o1 != null && o2 != null) {
                            // Units whose biddingType is 2 are placed ahead of the others. When
                            // both or neither are bidding units, ordering falls through to the
                            // price comparison below.
                            if (o1.getBiddingType() != 2 || o2.getBiddingType() != 2) {
                                if (o1.getBiddingType() == 2) {
                                    return -1;
                                }
                                if (o2.getBiddingType() == 2) {
                                    return 0;
                                }
                            }
                            // Prices are scaled by 1000 and the difference cast to int, giving
                            // descending price order: o1 price 1.25 and o2 price 2.5 yield 2500 -
                            // 1250 = 1250, so o2 sorts first. Differences below 0.001 compare as
                            // equal.
                            return (int) (o2.getPrice() * 1000 - o1.getPrice() * 1000);
                        }
                        return 0;
                    }
                });
                // The message is built in a lambda, so the JSON formatting of the placement is
                // left to LogUtil rather than done unconditionally here.
                LogUtil.iP(adPlacement.getPlacementId(), "Config", () -> "getAds:\n" + JsonUtil.getJsonFormatStringFromObject(adPlacement.toJson()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告初始化
     */
    public static synchronized void init(final Application application, final AdConfig adConfig) {
        // The class lock is held for the whole method, so init cannot overlap with getAds or
        // saveErrorInfo. The work posted to other threads below runs after the lock is released.
        try {
            // In demo mode ModuleManager is initialised before anything else reads the
            // application.
            if (adConfig.isDemoMode()) {
                ModuleManager.init(application);
            }
            // GlobalParam.isAdult and the product id header are set before BBAdPlatform.init, so
            // they already hold this config's values when that call runs.
            GlobalParam.isAdult = adConfig.isAdult();
            AdHeader.setProductID(adConfig.getProductId());
            BBAdPlatform.getInstance().init(application, adConfig);

            // A demo-mode header is only added when the config supplies a non-empty one.
            if (!TextUtils.isEmpty(adConfig.getHeadInDemoMode())) {
                AdHeader.addDemoHeader(adConfig.getHeadInDemoMode());
            }
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    // Database setup and manager creation run off the calling thread; any
                    // exception there is printed and swallowed, so init itself never reports it.
                    try {
                        // 初始化数据库 防止出现初次进入无法写数据的情况
                        BaseDBHelper.getInstance(application);
                        // Limit and fail managers, the stats version check and error analysis only
                        // run in the main process; other processes just open the database helper.
                        if (ProcessUtils.isMainProcess(application)) {
                            AdLimitManager.getInstance(application);
                            AdFailManager.getInstance(application);
                            // 旧版本的统计数据无法再用，清空
                            if (SPUtil.getInt(application, "babybusadsdk", "KEY_SDK_VERSION", 0) < 2010001) {
                                AdStatDao.getInstance(BaseDBHelper.getInstance(application)).clean();
                            }
                            SPUtil.putInt(application, "babybusadsdk", "KEY_SDK_VERSION", 2030501);
                            // Error analysis runs last in this task, after the database and
                            // managers above exist.
                            analyzeAndUpdate(application);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            if (ProcessUtils.isMainProcess(application)) {
                // Cleanup of old limit and fail records is deferred by 7 * 1000 ms after init, on
                // a worker thread, and only in the main process.
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        AdLimitManager.getInstance(application).cleanUseLessData();
                        AdFailManager.getInstance(application).cleanUseLessData();
                    }
                }, 7 * 1000);

                // Main process only: asks AdStatManager to send everything it has stored, with no
                // callback.
                AdStatManager.getInstance().sendAll(application, true, 10 * 1000, null, null, true);
            }
            // 提前实例化
            NetApi.get();
        } catch (Exception e) {
            // Both Exception and Error are caught and only logged, so a failure anywhere in init
            // never propagates to the host application.
            LogUtil.e(() -> "BaybusAdStrategy init", e);
        } catch (Error e) {
            LogUtil.e(() -> "BaybusAdStrategy init", e);
        }
    }


    /**
     * 获取广告数据，使用 SUB_PS_LOAD_WAIT 策略
     */
    public static synchronized void getAds(final Context context, final BAdConfigsListener adConfigsListener) {
        // Same lock as the three-argument overload, which is reentrant for this thread.
        getAds(context, AdPlacementRequestManager.GetAdsStrategy.SUB_PS_LOAD_WAIT, adConfigsListener);
    }

    /**
     * 获取广告
     */
    public static synchronized void getAds(final Context context, AdPlacementRequestManager.GetAdsStrategy strategy, final BAdConfigsListener adConfigsListener) {
        // Without a context the listener gets the ErrorCode built for "404" right away, on the
        // caller's thread, and no request is made.
        if (context == null) {
            if (adConfigsListener != null) {
                adConfigsListener.onFail(ErrorCode.getErrorCode("404"));
            }
            return;
        }
        // Only the application context is captured by the callbacks below.
        final Context applicationContext = context.getApplicationContext();
        final IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder = BBAdPlatform.getInstance().getThirdAnalyticsEventRecorder();
        // VIP data is refreshed before the request so the placement manager works with current
        // values.
        VipDataCheckProcess.getInstance().updateVipData();
        AdPlacementRequestManager.getInstance(applicationContext)
                .getAds(strategy, new AdPlacementRequestManager.PlacementLoadListener() {
                    @Override
                    public void success(AdAllPlacement adAllPlacement) {
                        // 更新广告统计上传时间间隔
                        AdStatManager.getInstance().setBatchSendInterval(adAllPlacement.getBatchSendInterval());
                        // 仅debug下打印配置信息
                        if (LogUtil.isDebug()) {
                            print(adAllPlacement);
                        }
                        handleWeMedia(applicationContext, adAllPlacement);
                        // 处理不同广告平台优化方式
                        handleAdAllPlacement(applicationContext, adAllPlacement);
                        // 根据服务端返回，设置全局参数
                        setGlobalParam(applicationContext, adAllPlacement);
                        // Only the first map of the pair, placement id to BPlacementConfig,
                        // reaches the listener; the second argument is always a new empty TreeMap.
                        Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> pair = AdPlacementRequestManager.getInstance(applicationContext).getAvailablePlacementIdList(adAllPlacement);
                        if (adConfigsListener != null) {
                            adConfigsListener.success(pair.first, new TreeMap<>());
                        } else {
                            LogUtil.i("SDK", () -> "getAds success BAdConfigsListener adConfigsListener is null");
                        }
                    }

                    @Override
                    public void overTimeSuccess(AdAllPlacement adAllPlacement) {
                    }

                    @Override
                    public void onSpUpdated() {
                        // Unlike success and fail, this notification is re-posted to the UI thread
                        // before the listener is called.
                        ThreadHelper.postUiThread(() -> {
                            if (adConfigsListener != null) {
                                adConfigsListener.onSpUpdated();
                            }
                        });
                    }

                    @Override
                    public void fail(AdError error) {
                        if (adConfigsListener != null) {
                            adConfigsListener.onFail(error);
                        } else {
                            LogUtil.i("SDK", () -> "getAds fail BAdConfigsListener adConfigsListener is null");
                        }
                    }
                }, thirdAnalyticsEventRecorder);
    }

    /**
     * 处理不同广告平台优化方式：csj同类型代码位设置主代码位；按配置过滤三方广告平台
     */
    private static void handleAdAllPlacement(Context context, AdAllPlacement adAllPlacement) {
        if (adAllPlacement == null || adAllPlacement.getPlaces() == null) {
            return;
        }
        try {
            // adConfig may be null; then no filtering is done and no provider is initialised
            // below.
            AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
            // 过滤三方广告平台
            boolean isFilterThirdAd = adConfig != null && adConfig.isLimitThirdAd();
            for (AdPlacement adPlacement : adAllPlacement.getPlaces()) {
                // 上报配置信息
                if (adPlacement != null) {
                    // One AD_WATERFALL_INIT_TYPE track record is queued per non-null placement,
                    // carrying that placement's data, even if it has no units.
                    AdTrackInfo adTrackInfo = new AdTrackInfo();
                    adTrackInfo.setPlacementId(adPlacement.getPlacementId());
                    TrackingInfoUtil.setPlacementDataWithAdPlacement(adTrackInfo, adPlacement);
                    AdTrackManager.getInstance(context)
                            .addAdTrackInfo(Const.TrackType.AD_WATERFALL_INIT_TYPE, adTrackInfo);
                }
                List<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
                if (adUnitList == null || adUnitList.isEmpty()) {
                    continue;
                }
                // csj同类型代码位共用主代码位，非bidding优先
                Map<String, String> primeRitMap = new HashMap<>(); // Key:hybridType
                for (AdPlacement.AdUnit adUnit : adUnitList) {
                    if (adUnit.getAdProviderType() == AdProviderType.CSJ && adUnit.getBiddingType() != 2) {
                        // The isEmpty check means a unit with an empty unit id claims the key with
                        // an empty value, so the next unit of that type overwrites it and becomes
                        // prime from then on.
                        if (TextUtils.isEmpty(primeRitMap.get("" + adUnit.getHybridType()))) {
                            primeRitMap.put("" + adUnit.getHybridType(), adUnit.getUnitId());
                        }
                        adUnit.setPrimeRit(primeRitMap.get("" + adUnit.getHybridType()));
                    }
                }
                for (AdPlacement.AdUnit adUnit : adUnitList) {
                    if (adUnit.getAdProviderType() == AdProviderType.CSJ && adUnit.getBiddingType() == 2) {
                        if (TextUtils.isEmpty(primeRitMap.get("" + adUnit.getHybridType()))) {
                            primeRitMap.put("" + adUnit.getHybridType(), adUnit.getUnitId());
                        }
                        adUnit.setPrimeRit(primeRitMap.get("" + adUnit.getHybridType()));
                    }
                }
                // Only WEMEDIA and OWN units survive; null units and units with a null provider
                // type also stay. Matches are collected first and removed together with removeAll
                // after the loop.
                if (isFilterThirdAd) { // 过滤三方广告平台
                    Iterator<AdPlacement.AdUnit> iterator = adUnitList.iterator();
                    List<AdPlacement.AdUnit> removeAdUnitList = new ArrayList<>();
                    while (iterator.hasNext()) {
                        AdPlacement.AdUnit adUnit = iterator.next();
                        if (adUnit != null
                                && adUnit.getAdProviderType() != null
                                && !AdProviderType.WEMEDIA.equals(adUnit.getAdProviderType())
                                && !AdProviderType.OWN.equals(adUnit.getAdProviderType())) {
                            removeAdUnitList.add(adUnit);
                        }
                    }
                    if (!removeAdUnitList.isEmpty()) {
                        adUnitList.removeAll(removeAdUnitList);
                    }
                }
                // 以广告单元的应用id初始化其广告平台（每个平台的新id一次）
                for (AdPlacement.AdUnit adUnit : adUnitList) {
                    String appId = adUnit.getAdAppID();
                    // Runs after filtering, so removed third-party units never trigger an init.
                    // Units without an app id, or whose app id equals adConfig.getSingleAppId for
                    // their provider type, are skipped.
                    if (!TextUtils.isEmpty(appId) && adConfig != null && !appId.equals(adConfig.getSingleAppId(adUnit.getAdProviderType()))) {
                        BBAdPlatform.getInstance().initAd(context, adUnit.getAdProviderType(), appId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理自媒体
     */
    private static void handleWeMedia(Context context, AdAllPlacement adAllPlacement) {
        // Builds the list of placement ids that have a WEMEDIA unit and hands it to the WEMEDIA
        // provider. Nothing happens when that provider cannot be loaded.
        if (adAllPlacement == null) {
            return;
        }
        try {
            IWeMediaProvider weMediaProvider = getWeMediaProvider(context);
            if (weMediaProvider == null) {
                return;
            }
            CopyOnWriteArrayList<AdPlacement> adPlacementBeanList = adAllPlacement.getPlaces();
            if (adPlacementBeanList == null || adPlacementBeanList.isEmpty()) {
                return;
            }
            // When no placement has a WEMEDIA unit, an empty list is still passed to
            // setRequestList.
            ArrayList<Integer> requestList = new ArrayList<>();
            for (AdPlacement placement : adPlacementBeanList) {
                getWeMediaId(requestList, placement);
            }
            weMediaProvider.setRequestList(requestList);
        } catch (Exception e) {
            LogUtil.e(() -> "BaybusAdStrategy handleWeMedia", e);
        }
    }

    /**
     * Returns null both when the loader finds no WEMEDIA provider and when what it returns does
     * not implement IWeMediaProvider. Every caller in this class checks for that null.
     */
    private static IWeMediaProvider getWeMediaProvider(Context context) {
        IWeMediaProvider weMediaProvider = null;
        BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.WEMEDIA);
        if (baseAdProvider instanceof IWeMediaProvider) {
            weMediaProvider = (IWeMediaProvider) baseAdProvider;
        }
        return weMediaProvider;
    }


    /**
     * 自媒体广告展示上报
     */
    public static void weMediaShow(String id) {
        // With no WEMEDIA provider available the exposure is silently dropped.
        IWeMediaProvider weMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (weMediaProvider != null) {
            weMediaProvider.exposureApp(id);
        }
    }

    /**
     * 自媒体广告点击事件上报
     */
    public static void weMediaClick(String id, AdNativeContentBean.IWeMediaClickCallback clickCallback) {
        // With no provider the click is dropped and clickCallback is never invoked.
        IWeMediaProvider weMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (weMediaProvider != null) {
            weMediaProvider.clickApp(id, clickCallback);
        }
    }

    /**
     * 根据服务端配置设置相关全局参数
     */
    private static void setGlobalParam(Context context, AdAllPlacement adAllPlacement) {
        // Server config entries only change GlobalParam and SharedPreferences when the response
        // carries a config list.
        if (adAllPlacement == null) {
            return;
        }
        if (adAllPlacement.getConfigInfos() != null) {
            globalParamParse(context, adAllPlacement.getConfigInfos());
        }
    }


    /**
     * 解析服务端配置项
     * BANNER_DISABLE_RETRY: 是否禁用重试机制 "{"disable": true，"cooldown": 5}"
     * INTERSTITIAL_RETRY_NUMBER: 重试次数 "{"number": 2}"
     * ErrorInfo_Filter：error过滤 "{"regex_array": ["App is in background, Impression has been tracked", "onFeedAdDismiss", "", "adslot is erro"]}"
     * QueryAllPackages：是否允许采集已安装app列表 "{"isAllow": 1}"
     * MaterialCollect：实时物料收集 "{"enable": false,"rate": 0}"
     * PddUrl：拼多多url "{"link":"pinduoduo://com.xunmeng.pinduoduo/pages/goods/goods.html"}"
     * CsjDisableMultiProcess：是否关闭csj多进程 "{"isMultiProcess": 0}"
     * ThreadPoolOptimize: 线程池参数 "{"maximumPoolSize":5,"keepAliveTime":1}"
     *
     * @param context    用于写入SP
     * @param configInfo config content
     */
    private static void globalParamParse(Context context, List<ConfigSettingInfo> configInfo) {
        // Each entry's value must be a JSON object string. Entries with an empty code or value are
        // skipped. A parse or lookup failure in one entry is caught by the inner try, so the
        // remaining entries are still applied. Unknown codes are ignored.
        if (configInfo == null || configInfo.isEmpty()) {
            return;
        }
        try {
            for (ConfigSettingInfo configInfoBean : configInfo) {
                String configCode = configInfoBean.getConfigCode();
                String configValue = configInfoBean.getConfigValue();
                if (!TextUtils.isEmpty(configCode) && !TextUtils.isEmpty(configValue)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(configValue);
                        switch (configCode) {
                            case "MaterialCollect":
                                // org.json opt methods supply defaults when a key is missing:
                                // optBoolean gives false, optInt gives 0 and optDouble gives NaN.
                                // A missing rate therefore reaches MaterialHelper as NaN.
                                boolean isEnable = jsonObject.optBoolean("enable");
                                double rate = jsonObject.optDouble("rate");
                                MaterialHelper.setEnable(isEnable);
                                MaterialHelper.setRate(rate);
                                break;
                            case "PddUrl":
                                String pddUrl = jsonObject.optString("link");
                                // An empty or missing link leaves the previous GlobalParam.pdd_url
                                // unchanged.
                                if (!TextUtils.isEmpty(pddUrl)) {
                                    GlobalParam.pdd_url = pddUrl;
                                }
                                break;
                            case "CsjDisableMultiProcess":
                                // Only the value 1 sets the flag; 0, a missing key or any other
                                // number clears it.
                                int isMultiProcess = jsonObject.optInt("isMultiProcess");
                                if (isMultiProcess == 1) {
                                    GlobalParam.csj_disable_supportMultiProcess = true;
                                } else {
                                    GlobalParam.csj_disable_supportMultiProcess = false;
                                }
                                break;
                            case "ThreadPoolOptimize":
                                int maximumPoolSize = jsonObject.optInt("maximumPoolSize");
                                int keepAliveTime = jsonObject.optInt("keepAliveTime");
                                // These values are only stored in SharedPreferences under
                                // "babybusadsdk" here, not applied to any pool. A missing key
                                // stores 0.
                                SPUtil.putInt(context, "babybusadsdk", "maximumPoolSize", maximumPoolSize);
                                SPUtil.putInt(context, "babybusadsdk", "keepAliveTime", keepAliveTime);
                                break;
                            case "AdQualitySDKSwitch":
                                int enable = jsonObject.optInt("enable");
                                GlobalParam.isAdQualitySDKSwitch = (enable == 1);
                                break;
                            case "QueryAllPackages":
                                // Only 1 enables collection of the installed app list; any other
                                // value, including a missing key, disables it.
                                int switchVal = jsonObject.optInt("isAllow");
                                if (switchVal == 1) { // 允许采集已安装app列表
                                    GlobalParam.isCollectInstalledAppsEnabled = true;
                                } else {
                                    GlobalParam.isCollectInstalledAppsEnabled = false;
                                }
                                break;
                            case "BANNER_DISABLE_RETRY":
                                boolean isDisable = jsonObject.optBoolean("disable");
                                // A missing cooldown sets bannerRetryCooldown to 0.
                                int cooldown = jsonObject.optInt("cooldown");
                                GlobalParam.bannerDisableRetry = isDisable;
                                GlobalParam.bannerRetryCooldown = cooldown;
                                break;
                            case "INTERSTITIAL_RETRY_NUMBER":
                                int number = jsonObject.optInt("number");
                                GlobalParam.interstitialRetryNumber = number;
                                break;
                            case "ErrorInfo_Filter":
                                // The old filter list is replaced before the array is read. If
                                // "regex_array" is missing, getJSONArray throws into the inner
                                // catch and the filters stay empty rather than keeping earlier
                                // values.
                                GlobalParam.errorInfoRegexFilters = new CopyOnWriteArrayList<>();
                                JSONArray arrayList = jsonObject.getJSONArray("regex_array");
                                for (int i = 0; i < arrayList.length(); i++) {
                                    GlobalParam.errorInfoRegexFilters.add(arrayList.getString(i));
                                }
                                break;
                            case "adblocksettings":
                                // Keys are merged into the existing adxApiAdblockSettings map
                                // without clearing it, so keys from earlier configs stay until
                                // overwritten.
                                Iterator keys = jsonObject.keys();
                                while (keys.hasNext()) {
                                    String key = (String) keys.next();
                                    String value = jsonObject.getString(key);
                                    GlobalParam.adxApiAdblockSettings.put(key, value);
                                }
                                break;
                            case "BatchSendConfig":
                                // A missing number sets batchSendMaxCount to 0.
                                GlobalParam.batchSendMaxCount = jsonObject.optInt("number");
                                break;
                            case "BannerIntervalByDisableAutoRefresh":
                                GlobalParam.bannerInvalidEnable = jsonObject.optBoolean("enable");
                                GlobalParam.bannerInvalidMinute = jsonObject.optInt("minute");
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 根据app展示场景，获取app展示时机失败原因
     *
     * @param adObject 含展示时机失败信息的广告对象
     * @return null表示展示时机成功，非null表示展示时机失败原因
     */
    @Nullable
    public static StatConst.ShowFailReason getAdFailAppStatReason(@NonNull BBaseAd<?, ?> adObject) {
        // A null stored reason means the last display opportunity did not fail, and null is
        // returned. Otherwise the string is mapped through StatConst.showFailReasonFromString.
        String str = adObject.getLastFailAppStatReason();
        if (str == null) {
            return null;
        }
        return StatConst.showFailReasonFromString(str);
    }

    /**
     * 获取缓存中广告素材的宽高，找不到时返回(0, 0)
     */
    public static Pair<Integer, Integer> getAdMaterialWidthAndHeight(String cacheKey, String cacheSubKey, AdNativeBean adNativeBean) {
        // Returns (0, 0) for a null bean. OWN beans are matched by material id, taken from their
        // content or 0 when content is null; every other provider is matched by ad id.
        if (adNativeBean == null) {
            return new Pair<>(0, 0);
        }
        boolean isOwn = adNativeBean.getAdProviderType() == AdProviderType.OWN;
        int materialId = isOwn && adNativeBean.getContent() != null ? adNativeBean.getContent().getMaterialId() : 0;
        return getAdMaterialWidthAndHeight(cacheKey, cacheSubKey, isOwn, materialId, adNativeBean.getAdId());
    }

    /**
     * 自有广告按素材id匹配，其他广告按广告id匹配
     */
    private static Pair<Integer, Integer> getAdMaterialWidthAndHeight(String cacheKey, String cacheSubKey, boolean isOwn, int materialId, String adId) {
        // An OWN lookup without a positive material id returns (0, 0) without reading the cache.
        if (isOwn && materialId <= 0) {
            return new Pair<>(0, 0);
        }
        AdCacheBean adCacheBean = AdCacheManager.getInstance().getCache(cacheKey, cacheSubKey);
        if (adCacheBean == null) {
            return new Pair<>(0, 0);
        }
        List<AdNativeBean> adObjectList = adCacheBean.getAdObjectList();
        if (adObjectList == null || adObjectList.isEmpty()) {
            return new Pair<>(0, 0);
        }
        // Scans the cached list in order and returns the first match; a cache miss or an empty
        // list gives (0, 0).
        for (AdNativeBean adNativeBean : adObjectList) {
            if (adNativeBean == null) {
                continue;
            }
            int width;
            int height;
            if (isOwn) {
                AdNativeContentBean content = adNativeBean.getContent();
                if (content == null || content.getMaterialId() != materialId) {
                    continue;
                }
                // For OWN material the video size is used as-is when there is a video, with no
                // fallback to the image size even if it is 0.
                if (content.isHasVideo()) {
                    width = content.getVideoWidth();
                    height = content.getVideoHeigth();
                } else {
                    width = content.getWidth();
                    height = content.getHeight();
                }
            } else {
                String beanAdId = adNativeBean.getAdId();
                // A bean without an ad id never matches, and a null adId argument matches nothing
                // because equals(null) is false.
                if (TextUtils.isEmpty(beanAdId) || !beanAdId.equals(adId)) {
                    continue;
                }
                AdNativeContentBean content = adNativeBean.getContent();
                if (content == null) {
                    // A matching ad with no content ends the scan, so (0, 0) is returned even if a
                    // later entry has the same ad id.
                    break;
                }
                if (content.isHasVideo()) {
                    width = content.getVideoWidth();
                    height = content.getVideoHeigth();
                    // 视频宽高无效时使用图片宽高
                    if (width <= 0) {
                        width = content.getWidth();
                    }
                    if (height <= 0) {
                        height = content.getHeight();
                    }
                } else {
                    width = content.getWidth();
                    height = content.getHeight();
                }
            }
            return new Pair<>(width, height);
        }
        return new Pair<>(0, 0);
    }

    /**
     * 获取版位配置及剩余可展示次数、展示间隔
     */
    public static BPlacementConfig getBPlacementConfig(String placementId) {
        // A placement missing from the manager's cache gives a default BPlacementConfig without
        // consulting limits. Caps or an interval of 0 leave the matching field at whatever the
        // constructor from the placement set.
        AdPlacement adPlacement = AdPlacementRequestManager.getInstance(BBAdPlatform.getInstance().getContext())
                .getAdPlacementInCache(placementId);
        if (adPlacement == null) {
            return new BPlacementConfig();
        }
        PlacementImpressionBean impressionBean = AdLimitManager.getInstance(BBAdPlatform.getInstance().getContext())
                .getPlacementImpressionInfo(placementId);
        int capsByDay = adPlacement.getCapsByDay();
        int capsByHour = adPlacement.getCapsByHour();
        int showIntervalLimitMs = adPlacement.getShowIntervalLimitMs();
        // Without impression info both counts are taken as 0, so the full caps remain.
        int dayShowCount = impressionBean != null ? impressionBean.dayShowCount : 0;
        int hourShowCount = impressionBean != null ? impressionBean.hourShowCount : 0;
        BPlacementConfig config = new BPlacementConfig(adPlacement);
        if (capsByDay != 0) {
            // Remaining shows are clamped at zero. With capsByDay 5 and 3 shows today, 2 remain;
            // with 6 shows, 0 remain.
            config.canShowTimesByDay = capsByDay > dayShowCount ? capsByDay - dayShowCount : 0;
        }
        if (capsByHour != 0) {
            config.canShowTimesByHour = capsByHour > hourShowCount ? capsByHour - hourShowCount : 0;
        }
        if (showIntervalLimitMs != 0) {
            // The remaining interval is only queried when the placement defines a non-zero show
            // interval.
            config.canShowByShowInterval = AdShowIntervalManager.getInstance()
                    .getRestShowInterval(BBAdPlatform.getInstance().getContext(), placementId, showIntervalLimitMs);
        }
        return config;
    }

    /**
     * 记录广告展示时机
     *
     * @param success 是否到达展示时机
     * @param reason  未到达展示时机的原因。(success == true时，填null)
     */
    public static void AppStatEntryAdScene(int adPlacementId, boolean success, StatConst.ShowFailReason reason) {
        // Always queues APP_AD_SHOW_SCENE_REACHED first, then exactly one of SHOWED or UNSHOWN on
        // the same AdTrackInfo. Placement data is attached only if the placement is cached.
        AdTrackInfo adTrackInfo = new AdTrackInfo();
        adTrackInfo.setPlacementId(Integer.toString(adPlacementId));
        Application application = BBAdPlatform.getInstance().getContext();
        AdPlacement adPlacement = AdPlacementRequestManager
                .getInstance(application)
                .getAdPlacementInCache(Integer.toString(adPlacementId));
        if (adPlacement != null) {
            TrackingInfoUtil.setPlacementDataWithAdPlacement(adTrackInfo, adPlacement);
        }
        AdTrackManager.getInstance(application).addAdTrackInfo(Const.TrackType.APP_AD_SHOW_SCENE_REACHED, adTrackInfo);
        // ============打印日志============
        LogUtil.iP(Integer.toString(adPlacementId), () -> "AppStat: 触发记录广告允许展示时机");
        if (success) {
            AdTrackManager.getInstance(application).addAdTrackInfo(Const.TrackType.APP_AD_SHOW_SCENE_SHOWED, adTrackInfo);
            // ============打印日志============
            LogUtil.iP(Integer.toString(adPlacementId), () -> "AppStat: 触发记录广告成功展示");
        } else {
            // The reason is attached only on failure and only when non-null; the log line below
            // still prints "null" in that case.
            if (reason != null) {
                adTrackInfo.setAppStatShowSceneReason(reason.toString());
            }
            AdTrackManager.getInstance(application).addAdTrackInfo(Const.TrackType.APP_AD_SHOW_SCENE_UNSHOWN, adTrackInfo);
            // ============打印日志============
            LogUtil.iP(Integer.toString(adPlacementId), () -> "AppStat: 触发记录广告展示失败：" + reason);
        }
    }

    /**
     * 记录广告允许的曝光时长、实际曝光时长，单位：秒
     */
    public static void AppStatAdShowTimeAccumulated(int adPlacementId, int adAllowShowTime, int adActualShowTime) {
        // Both durations are queued on the same AdTrackInfo. The fill time is set just before each
        // add, so each record's fill time is set to its own duration at the moment it is added.
        final AdTrackInfo adTrackInfo = new AdTrackInfo();
        adTrackInfo.setPlacementId(Integer.toString(adPlacementId));
        Application application = BBAdPlatform.getInstance().getContext();
        AdPlacement adPlacement = AdPlacementRequestManager
                .getInstance(application)
                .getAdPlacementInCache(Integer.toString(adPlacementId));
        if (adPlacement != null) {
            TrackingInfoUtil.setPlacementDataWithAdPlacement(adTrackInfo, adPlacement);
        }
        // Seconds are converted to milliseconds with a long multiplier, so 30 becomes 30000 and
        // large second counts do not overflow int.
        adTrackInfo.setFillTime(adAllowShowTime * 1000L);
        AdTrackManager.getInstance(application).addAdTrackInfo(Const.TrackType.APP_AD_BANNER_ALLOWED_TIME, adTrackInfo);
        // ============打印日志============
        LogUtil.iP(Integer.toString(adPlacementId), () -> "AppStat: 记录广告允许曝光时长: " + adAllowShowTime + " 秒。");

        adTrackInfo.setFillTime(adActualShowTime * 1000L);
        AdTrackManager.getInstance(application).addAdTrackInfo(Const.TrackType.APP_AD_BANNER_SHOWN_TIME, adTrackInfo);
        // ============打印日志============
        LogUtil.iP(Integer.toString(adPlacementId), () -> "AppStat: 记录广告实际曝光时长: " + adActualShowTime + " 秒。");
    }


    /**
     * 通知错误收集模块进行错误分析和更新
     */
    public static void analyzeAndUpdate(Context context) {
        // Runs only for a non-null context in the main process; elsewhere it is a no-op. The
        // provider is loaded by type and used only if it implements IErrorCollectionProvider.
        if (context != null && ProcessUtils.isMainProcess(context)) {
            BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ERROR_COLLECTION);
            if (baseAdProvider != null && (baseAdProvider instanceof IErrorCollectionProvider)) {
                ((IErrorCollectionProvider) baseAdProvider).analyzeAndUpdate(context);
            }
        }
    }

    /**
     * 错误收集
     */
    public static synchronized void saveErrorInfo(String traceLog, String customStr, String customerStr) {
        // Synchronized on the class, so it shares the lock with init and getAds. It does nothing
        // before a context is available.
        Application context = BBAdPlatform.getInstance().getContext();
        if (context == null) {
            return;
        }
        // The trace log alone is never collected: at least one of the two custom strings must be
        // non-empty.
        if (TextUtils.isEmpty(customStr) && TextUtils.isEmpty(customerStr)) { // 自定义信息为空 直接不采集
            return;
        }
        BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ERROR_COLLECTION);
        if (baseAdProvider != null && (baseAdProvider instanceof IErrorCollectionProvider)) {
            ((IErrorCollectionProvider) baseAdProvider).saveErrorInfo(context, traceLog, customStr, customerStr);
        }
    }

    public static AdErrorFeatures getAdErrorFeatures(Context context) {
        // Delegates to the placement manager; the result reflects whatever that manager currently
        // holds.
        return AdPlacementRequestManager.getInstance(context).getAdErrorFeatures();
    }


    public static int getCrashLatestVerID(Context context) {
        // Delegates to the placement manager's stored value.
        return AdPlacementRequestManager.getInstance(context).getCrashLatestVerID();
    }

    /**
     * 获取sdk的版本信息，用于问题排查
     */
    public static String getVersion() {
        // Returns the version string held by BBAdPlatform.
        return BBAdPlatform.getInstance().getVersion();
    }


    /**
     * 使用本地已有的广告配置回调，不发起网络请求
     */
    public static void getLastAds(final Context context, final BAdConfigsListener adConfigsListener) {
        // Same null-context handling as getAds: the listener gets the "404" error code
        // synchronously.
        if (context == null) {
            if (adConfigsListener != null) {
                adConfigsListener.onFail(ErrorCode.getErrorCode("404"));
            }
            return;
        }
        final Context applicationContext = context.getApplicationContext();
        LogUtil.i("Test", () -> "getLastAds before postWorkThread");
        // All work, including the listener call, happens on a worker thread, so success is not
        // delivered on the caller's thread.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("Test", () -> "getLastAds after postWorkThread");
                VipDataCheckProcess.getInstance().updateVipData();
                Map<Integer, BPlacementConfig> configLocalMap = new HashMap<>();
                AdPlacementRequestManager adPlacementRequestManager = AdPlacementRequestManager.getInstance(applicationContext);
                // Config switches already held by the manager are applied before placements are
                // read.
                List<ConfigSettingInfo> configInfos = adPlacementRequestManager.getConfigInfos();
                if (configInfos != null && !configInfos.isEmpty()) {
                    globalParamParse(applicationContext, configInfos);
                }
                ConcurrentHashMap<String, AdPlacement> adPlacementMap = adPlacementRequestManager.getAdPlacementHashMap();
                // When the manager holds no placements, the saved response is tried first, then
                // bundled assets. Its config switches are applied, and the map is read again from
                // the manager.
                if (adPlacementMap.isEmpty()) {
                    AdAllPlacement adAllPlacement = adPlacementRequestManager.getAdAllPlacementFromSP();
                    if (adAllPlacement == null) {
                        // The bundled assets are used when nothing is saved; the map re-read below
                        // holds whatever the load put into the manager.
                        adAllPlacement = adPlacementRequestManager.getAdAllPlacementFromAssets();
                    }
                    setGlobalParam(applicationContext, adAllPlacement);
                    adPlacementMap = adPlacementRequestManager.getAdPlacementHashMap();
                }
                // When this VIP check returns true, no placements are converted and the listener
                // still receives success with an empty map.
                if (!VipDataCheckProcess.getInstance().checkAdDataForVIPStatusAndReportSharjah(adPlacementMap)) {
                    if (adPlacementMap != null && !adPlacementMap.isEmpty()) {
                        Set<String> placementIds = adPlacementMap.keySet();
                        if (placementIds != null) {
                            for (String key : placementIds) {
                                if (TextUtils.isEmpty(key) || adPlacementMap.get(key) == null) {
                                    continue;
                                }
                                try {
                                    // Non-numeric placement ids fail Integer.parseInt and are
                                    // skipped after printing; empty keys and null values are
                                    // skipped before parsing.
                                    configLocalMap.put(Integer.parseInt(key), new BPlacementConfig(adPlacementMap.get(key)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                LogUtil.i("Test", () -> "getLastAds getAdAllPlacement over");
                if (adConfigsListener != null) {
                    LogUtil.i("Test", () -> "getLastAds adConfigsListener success");
                    // As in getAds, the second map handed to the listener is always an empty
                    // TreeMap.
                    adConfigsListener.success(configLocalMap, new TreeMap<>());
                } else {
                    LogUtil.i("SDK", () -> "getLastAds BAdConfigsListener adConfigsListener is null");
                }
            }
        });
    }

    /**
     * 切换到后台后调用
     */
    public static void onBackground() {
        // Marks the config as in the background before anything else. The WEMEDIA provider is told
        // only if it has made a request, then stats are sent.
        BBAdPlatform.getInstance().getAdConfig().setInBackground(true);
        IWeMediaProvider weMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (weMediaProvider != null && weMediaProvider.isHasRequest()) {
            weMediaProvider.intoBackground();
        }
        sendDataOnBackground(BBAdPlatform.getInstance().getContext());
    }

    /**
     * 切换到前台后调用
     */
    public static void onForeground() {
        // Only clears the background flag; nothing is sent or resumed here.
        BBAdPlatform.getInstance().getAdConfig().setInBackground(false);
    }

    /**
     * 切到后台时发送统计数据
     */
    public static void sendDataOnBackground(Context context) {
        // Only the main process sends stats; in other processes the call does nothing.
        if (ProcessUtils.isMainProcess(context)) {
            AdStatManager.getInstance().sendAllWhenExit(context, null);
        }
    }

    /**
     * 退出时发送统计数据
     *
     * @param sendDataCallback 统计类回调
     */
    public static void sendDataWhenExit(final Context context, final ISendDataCallback sendDataCallback) {
        // In the main process with an active WEMEDIA request, the caller's callback fires only
        // after both the WEMEDIA exit and the stats send finish. Other processes get the callback
        // immediately with nothing sent.
        if (ProcessUtils.isMainProcess(context)){
            // 自媒体退出与统计发送都完成后才回调
            IWeMediaProvider weMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
            if (weMediaProvider != null && weMediaProvider.isHasRequest()) {
                // A one-element array lets both anonymous callbacks update one counter, since they
                // can only capture effectively final locals. Whichever completion raises it to 2
                // invokes sendDataCallback, so the callback fires once, after the second of the
                // two.
                final int[] isFinishCount = new int[1];
                weMediaProvider.exit(new Runnable() {
                    @Override
                    public void run() {
                        isFinishCount[0]++;
                        if (isFinishCount[0] == 2) {
                            if (sendDataCallback != null) {
                                sendDataCallback.onFinish();
                            }
                        }
                    }
                });
                AdStatManager.getInstance().sendAllWhenExit(context, new ISendDataCallback() {
                    @Override
                    public void onFinish() {
                        isFinishCount[0]++;
                        if (isFinishCount[0] == 2) {
                            if (sendDataCallback != null) {
                                sendDataCallback.onFinish();
                            }
                        }
                    }
                });
            } else {
                // Without a WEMEDIA request, only the stats send needs to finish, so the callback
                // is passed straight through.
                AdStatManager.getInstance().sendAllWhenExit(context, sendDataCallback);
            }
        }else {
            if(sendDataCallback != null){
                sendDataCallback.onFinish();
            }
        }
    }

    @Deprecated
    private static void deteleOldDatabase(final Context context) {

        // Deletes the two named database files on a worker thread; Exception and Error are both
        // caught and printed.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    context.deleteDatabase("advertisement.db");
                    context.deleteDatabase("advertisement2.db");
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 打开 TopOn debugger工具
     */
    public static void openToponDebugTools() {
        // Acts only when the test-suite status for AdProviderType.TOPON is on. The debugger class
        // is found and invoked by reflection, so this compiles without it. If it is absent, the
        // exception is logged and nothing is shown.
        boolean isOpen = BBAdPlatform.getInstance().getAdConfig().getCurrentTestSuiteStatus(AdProviderType.TOPON);
        if (isOpen) {
            Method method;
            try {
                Class<?> clazz = Class.forName("com.anythink.debug.api.ATDebuggerUITest");

                method = clazz.getDeclaredMethod("showDebuggerUI", Context.class, String.class);
                method.invoke(null, BBAdPlatform.getInstance().getContext(), "YOUR_TOPON_APP_KEY");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(() -> "未接入ATDebuggerUITest工具", e);
            }
        }
    }

    /**
     * 打开广告平台自测工具
     */
    public static void startAdTools(final Context context, final AdProviderType adProviderType) {
        // A null type or context does nothing. For CSJ and GDT a hint toast is posted to the UI
        // thread and the tool activity is loaded by class name and started; if loading or starting
        // fails, a second toast is posted instead.
        if (adProviderType == null || context == null) {
            return;
        }
        Intent intent;
        if (adProviderType == AdProviderType.CSJ) {
            try {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "需要初始化穿山甲SDK后才能进入", Toast.LENGTH_SHORT).show();
                    }
                });
                Class<?> clazz = context.getClassLoader().loadClass("com.bytedance.tools.ui.ToolsActivity");
                intent = new Intent(context, clazz);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context passed is not an
                // Activity, such as the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "未接入穿山甲自测工具，仅debug版本支持", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (adProviderType == AdProviderType.GDT) {
            try {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "需要初始化广点通SDK后才能进入", Toast.LENGTH_SHORT).show();
                    }
                });
                Class<?> clazz = context.getClassLoader().loadClass("com.qq.e.union.tools.ToolsActivity");
                intent = new Intent(context, clazz);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "未接入广点通自测工具，仅debug版本支持", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            // Every other provider type only gets a toast saying it has no self-test tool.
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, (adProviderType != null ? adProviderType.getName() : "") + " 没有自测工具", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void updateLimitThirdAd(boolean isLimitThirdAd) {
        // Forwards to BBAdPlatform. Placements already processed keep their units;
        // handleAdAllPlacement reads the AdConfig flag on the next getAds success.
        BBAdPlatform.getInstance().updateLimitThirdAd(isLimitThirdAd);
    }

    /**
     * 更新个性化数据
     */
    public static void updatePersonalData(Context context, boolean hasPipl) {
        // A null context is ignored; otherwise the application context is handed to BBAdPlatform.
        if (context == null) {
            return;
        }
        final Context applicationContext = context.getApplicationContext();
        BBAdPlatform.getInstance().updatePersonalData(applicationContext, hasPipl);
    }

    /**
     * 查询所有已保存下载task
     *
     * @return 所有的下载task;当context为空时，返回 ArrayList
     */
    public static List<AdDownloadBean> queryAllDownloadBean(Context context) {
        // A null context gives a new empty list; otherwise every stored download record is
        // returned from the DAO.
        if (context == null) {
            return new ArrayList<>();
        }
        return DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAll();
    }

    /**
     * 查询地址对应的下载bean
     *
     * @param downloadUrl 下载地址
     * @return downloadUrl对应bean
     */
    public static AdDownloadBean queryAdDownloadBean(Context context, int adType, String downloadUrl, String packageName) {
        // A null context gives null, the same result the caller must handle when no record
        // matches.
        if (context == null) {
            return null;
        }
        return DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAdDownloadBean(adType, downloadUrl, packageName);
    }

    /**
     * 插入自主保存下载task
     */
    public static long insertDownloadBean(Context context, int adType, String downloadUrl, long size, String time, String referrer, SystemDownloadBean systemDownloadBean) {
        // Returns -1 for a null context; otherwise the DAO's insert result is returned unchanged.
        if (context == null) {
            return -1;
        }
        return DownloadDao.getInstance(BaseDBHelper.getInstance(context)).insert(adType, downloadUrl, size, time, referrer, systemDownloadBean);
    }

    /**
     * 删除task
     *
     * @param taskId  任务id
     */
    public static void deleteDownloadBean(Context context, int adType, long taskId) {
        // A null context makes this a no-op; otherwise the record with this type and task id is
        // deleted through the DAO.
        if (context == null) {
            return;
        }
        DownloadDao.getInstance(BaseDBHelper.getInstance(context)).delete(adType, taskId);
    }

    /**
     * 更新对应DownloadBean
     *
     * @param taskId   任务id
     */
    public static void updateAdDownloadBean(Context context, long taskId, ContentValues contentValues) {
        // A null context makes this a no-op; otherwise the given ContentValues are applied to the
        // record with this task id.
        if (context == null) {
            return;
        }
        DownloadDao.getInstance(BaseDBHelper.getInstance(context)).updateAdDownloadBean(taskId, contentValues);
    }

}
