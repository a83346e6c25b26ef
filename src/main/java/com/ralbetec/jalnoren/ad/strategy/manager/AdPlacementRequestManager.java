/*
 * Loads the ad placement configuration and keeps it in three places: an in-memory map keyed by
 * placement ID, a JSON string in shared preferences, and an encrypted asset bundled with the app
 * that serves as fallback. getAds runs on a worker thread and reads the saved config, or else the
 * asset. It pushes that config's settings into ConfigManager, then either reports the local state
 * at once or asks NetManager for a fresh config. A server answer is normalised by
 * handleAllPlacement, saved to preferences and memory, and then handed back on the main thread
 * through PlacementLoadListener and one-shot Runnable observers. Every read of the saved config
 * also rebuilds the in-memory map.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdErrorFeatures;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacementResponse;
import com.ralbetec.jalnoren.ad.core.bean.ConfigSettingInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.ConvertUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.FileUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig;
import com.ralbetec.jalnoren.ad.strategy.server.NetManager;
import com.ralbetec.jalnoren.ad.strategy.util.VipDataCheckProcess;
import com.ralbetec.jalnoren.network.encrypt.StringCodec;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AdPlacementRequestManager {
    private static final String TAG = "Config";

    /**
     * Maps a placement ID string to its placement. saveAllPlacemenToMemroy clears and refills this
     * same map object, and getAdPlacementHashMap returns the object itself, so holders of that
     * reference see every later rebuild.
     */
    private ConcurrentHashMap<String, AdPlacement> adPlacementHashMap;
    Context mContext;

    /**
     * Holds one-shot callbacks that notifyObservers runs and then removes. Because the list copies
     * on write, it can be iterated while entries are being removed.
     */
    private CopyOnWriteArrayList<Runnable> mPlacementObserver;

    private final String SP_ALL_PLACEMENT_KEY = "ALL_PLACEMENT_KEY";


    private static AdPlacementRequestManager mInstance;

    /**
     * The first context passed creates the only instance, and contexts from later calls are
     * ignored. getAds uses the application context from ConfigManager for its own work.
     */
    public static synchronized AdPlacementRequestManager getInstance(Context context) {

        if (mInstance == null) {
            synchronized (AdPlacementRequestManager.class) {
                if (mInstance == null) {
                    mInstance = new AdPlacementRequestManager(context);
                }
            }
        }

        return mInstance;
    }

    private AdPlacementRequestManager(Context context) {
        adPlacementHashMap = new ConcurrentHashMap<>();
        mPlacementObserver = new CopyOnWriteArrayList<>();
        mContext = context;
    }

    /**
     * Ignores null and any Runnable already present (by equals), so one registration runs at most
     * once per notification.
     */
    public void addObserver(Runnable runnable) {
        if (null == runnable) {
            return;
        } else {
            if (!mPlacementObserver.contains(runnable)) {
                mPlacementObserver.add(runnable);
            }
        }
    }

    /**
     * Writes an empty string instead of removing the key. getAdAllPlacementFromSP treats an empty
     * value as absent and returns null, so the next getAds falls back to the asset.
     */
    public void cleanAllPlacementForSP(Context context) {
        try {
            SPUtil.putString(context, "babybusadsdk", SP_ALL_PLACEMENT_KEY, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Iteration walks a snapshot of the copy-on-write list, so calling deleteObserver inside the
     * loop does not disturb it.
     */
    public void cleanObserver() {
        if (mPlacementObserver != null && !mPlacementObserver.isEmpty()) {
            for (Runnable runnable : mPlacementObserver) {
                if (null != runnable) {
                    deleteObserver(runnable);
                }
            }
        }
    }

    public void clearAdPlacement() {
        if (adPlacementHashMap != null) {
            adPlacementHashMap.clear();
        }
    }

    public void deleteObserver(Runnable runnable) {
        if (null == runnable) {
            return;
        } else {
            mPlacementObserver.remove(runnable);
        }
    }

    /**
     * Reads the bundled asset, decrypts it with the AES/ECB/PKCS5Padding transformation, and
     * parses the "data" object into an AdAllPlacement. It fills derived unit fields through
     * handleAllPlacement and replaces the in-memory map. The result is not written to preferences.
     * Any exception, an empty asset, or a missing "data" object returns null.
     */
    public AdAllPlacement getAdAllPlacementFromAssets() {
        try {
            String localJson = FileUtil.readStringFromAssets(mContext, "AdsConfig_Oversea.json");
            String localConfig = null;
            if (!TextUtils.isEmpty(localJson)) {
                localConfig = new String(EncryptUtils.decryptBase64AES(localJson.getBytes(), "REPLACE_WITH_KEY".getBytes(), "AES/ECB/PKCS5Padding", null));
                String decryptedConfig = localConfig;
                LogUtil.e(TAG, () -> "local config:" + decryptedConfig);
            }
            if (!TextUtils.isEmpty(localConfig)) {
                JSONObject jsonConfigData = new JSONObject(localConfig).optJSONObject("data");
                if (jsonConfigData != null) {
                    AdAllPlacement adAllPlacement = JsonUtil.fromJson(jsonConfigData.toString(), new TypeToken<AdAllPlacement>() {
                    }.getType());
                    handleAllPlacement(adAllPlacement);
                    saveAllPlacemenToMemroy(adAllPlacement);
                    return adAllPlacement;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The stored JSON is the string written by saveAllPlacementToSP, which the server path calls
     * only after handleAllPlacement, so handleAllPlacement is not run again here. Every successful
     * call also rebuilds the in-memory map. The same happens through getAdErrorFeatures,
     * getConfigInfos and getCrashLatestVerID, which each parse the saved string again.
     */
    public AdAllPlacement getAdAllPlacementFromSP() {
        try {
            String getAllStr = SPUtil.getString(mContext, "babybusadsdk", SP_ALL_PLACEMENT_KEY, "");
            if (!TextUtils.isEmpty(getAllStr)) {
                AdAllPlacement adAllPlacement = JsonUtil.fromJson(getAllStr, new TypeToken<AdAllPlacement>() {
                }.getType());

                saveAllPlacemenToMemroy(adAllPlacement);
                return adAllPlacement;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public AdErrorFeatures getAdErrorFeatures() {
        AdAllPlacement adAllPlacement = getAdAllPlacementFromSP();
        if (adAllPlacement != null) {
            return adAllPlacement.getAdErrorFeatures();
        }
        return null;
    }

    public ConcurrentHashMap<String, AdPlacement> getAdPlacementHashMap() {
        return this.adPlacementHashMap;
    }

    /**
     * Returns null for an unknown ID, or when the map has not been filled yet.
     */
    public AdPlacement getAdPlacementInCache(String placementId) {
        return adPlacementHashMap.get(placementId);
    }

    /**
     * All work happens on a worker thread, and listener callbacks and observers are posted to the
     * main thread. The saved config wins over the asset, and either source also refills the
     * in-memory map.
     */
    public void getAds(GetAdsStrategy strategy, PlacementLoadListener mPlacementLoadListener,
                       IThirdAnalyticsEventRecorder mAppAnalyticsRecorder) {
        ThreadHelper.postWorkThread(() -> {
            // The flag is reset at the start of each run, so isHasReturnResult reports only the
            // latest call. It becomes true again only through returnResult.
            AdPlacementRequestManager.this.hasReturnResult = false;
            Context mContext = ConfigManager.getInstance(AdPlacementRequestManager.this.mContext).getApplication().getApplicationContext();
            AdAllPlacement adAllPlacement = AdPlacementRequestManager.this.getAdAllPlacementFromSP();//本地广告配置信息预处理
            if (adAllPlacement == null) {
                adAllPlacement = AdPlacementRequestManager.this.getAdAllPlacementFromAssets();
            }
            if (adAllPlacement != null) {
                ConfigManager.getInstance(mContext).setCrashLatestVerID(adAllPlacement.getCrashLatestVerID());
                ConfigManager.getInstance(mContext).setConfigSettingList(adAllPlacement.getConfigInfos());
                ConfigManager.getInstance(mContext).setAdErrorFeatures(adAllPlacement.getAdErrorFeatures());
            }
            // This is an effectively final copy, so the network callbacks below can capture the
            // local config.
            AdAllPlacement loadedPlacement = adAllPlacement;

            // The map is non-empty only when the local config just loaded had at least one
            // placement with an ID, so this event records a load from the device or asset.
            if (adPlacementHashMap != null && !adPlacementHashMap.isEmpty()) {
                AdEventRecordHelper.getInstance(
                        AdPlacementRequestManager.this.mContext,
                        mAppAnalyticsRecorder).recordGetPlacementsFromFile();
            }

            ConfigManager.getInstance(AdPlacementRequestManager.this.mContext).cacheTrackInfoForSP();

            switch (strategy) {
                // The immediate strategy makes no network request and calls only onSpUpdated.
                // Neither success nor the observers are called, and hasReturnResult stays false.
                case SUB_PS_LOAD_IMMEDIATE_LOCAL:
                    if (mPlacementLoadListener != null) {
                        ThreadHelper.postMainThread(() -> mPlacementLoadListener.onSpUpdated());
                    }
                    break;
                default:
                    // The wait strategy asks the ad-strategy server; its answer replaces the saved
                    // config, and when it fails the saved config is the result.
                    AdStatManager.getInstance().addAdTrackingInfoFromGetAds(AdStatManager.STATUS_GETADS_REQUEST);
                    NetManager.getInstance().getAds(mAppAnalyticsRecorder, new NetManager.IGetPlacesCallback() {
                        @Override
                        public void onSuccess(AdPlacementResponse successData) {
                            AdStatManager.getInstance().addAdTrackingInfoFromGetAds(AdStatManager.STATUS_GETADS_REQUEST_SUCCESS);
                            AdAllPlacement serverPlacement = successData.getData();
                            if (serverPlacement != null) {
                                handleAllPlacement(serverPlacement);
                                saveAllPlacementToSP(mContext, serverPlacement);
                                saveAllPlacemenToMemroy(serverPlacement);
                            }
                            // A success response whose data is null leaves the saved config and
                            // the memory map untouched and reports the local config instead, which
                            // may itself be null.
                            returnResult(serverPlacement != null ? serverPlacement : loadedPlacement, mPlacementLoadListener);
                        }

                        @Override
                        public void onFail(String errorMessage) {
                            AdStatManager.getInstance().addAdTrackingInfoFromGetAds(AdStatManager.STATUS_GETADS_REQUEST_FAIL);
                            // With neither a local nor a server config, the listener gets an
                            // AdError with code "402" and the message from NetManager.
                            // hasReturnResult stays false, and registered observers stay queued
                            // for a later successful run.
                            if (loadedPlacement == null) {
                                ThreadHelper.postMainThread(() -> {
                                    if (mPlacementLoadListener != null) {
                                        mPlacementLoadListener.fail(new AdError("402", errorMessage));
                                    }
                                });
                                return;
                            }
                            returnResult(loadedPlacement, mPlacementLoadListener);
                        }
                    });
                    break;
            }

        });

    }

    /**
     * The flag is set on the calling thread before the post, so isHasReturnResult is already true
     * before the listener runs. Observers run after the listener, in the same main-thread task.
     */
    private void returnResult(AdAllPlacement loadedPlacement, PlacementLoadListener mPlacementLoadListener) {
        hasReturnResult = true;
        ThreadHelper.postMainThread(() -> {
            if (mPlacementLoadListener != null) {
                mPlacementLoadListener.success(loadedPlacement);
            }
            notifyObservers();
        });
    }

    /**
     * Uses the wait strategy, which makes the network request.
     */
    public void getAds(PlacementLoadListener mPlacementLoadListener, IThirdAnalyticsEventRecorder mAppAnalyticsRecorder) {
        getAds(GetAdsStrategy.SUB_PS_LOAD_WAIT, mPlacementLoadListener, mAppAnalyticsRecorder);
    }

    /**
     * Builds two TreeMaps keyed by the integer value of each placement ID, so iteration is in
     * ascending numeric order. For example, IDs "30", "5" and "100" come out as 5, 30, 100. A null
     * input or an empty place list returns both maps empty.
     */
    public Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> getAvailablePlacementIdList(AdAllPlacement adAllPlacement) {
        Map<Integer, BPlacementConfig> placementConfigMaps = new TreeMap<>();
        Map<Integer, AdPlacement> placementMaps = new TreeMap<>();
        Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> mapPair = new Pair<>(placementConfigMaps, placementMaps);
        if (adAllPlacement == null) {
            return mapPair;
        }
        List<AdPlacement> placeList = adAllPlacement.getPlaces();
        String placementId;
        if (placeList != null && !placeList.isEmpty()) {
            // VIP状态下的广告数据检查不通过时，清理内存和本地缓存的广告位配置
            if (VipDataCheckProcess.getInstance().checkAdDataForVIPStatusAndReportSharjah(
                    adPlacementHashMap)) {
                clearAdPlacement();
                cleanAllPlacementForSP(this.mContext);
                return mapPair;
            }

            for (AdPlacement place : placeList) {
                if (place == null) continue;
                placementId = place.getPlacementId();
                if (!TextUtils.isEmpty(placementId)) {
                    try {
                        // The ID is parsed before the BPlacementConfig is built. A non-numeric ID
                        // such as "abc" therefore throws before either put, and that placement is
                        // skipped in both maps. Two placements with the same number keep the later
                        // one.
                        placementConfigMaps.put(Integer.parseInt(placementId), new BPlacementConfig(place));
                        placementMaps.put(Integer.parseInt(placementId), place);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mapPair;
    }

    public CopyOnWriteArrayList<ConfigSettingInfo> getConfigInfos() {
        AdAllPlacement adAllPlacement = getAdAllPlacementFromSP();
        if (adAllPlacement != null) {
            return adAllPlacement.getConfigInfos();
        }
        return null;
    }

    public int getCrashLatestVerID() {
        AdAllPlacement adAllPlacement = getAdAllPlacementFromSP();
        if (adAllPlacement != null) {
            return adAllPlacement.getCrashLatestVerID();
        }
        return 0;
    }

    /**
     * The argument must be non-null, because it is dereferenced at once. The method changes the
     * placements in place: each one takes the platform-wide traffic ID, and each unit takes its
     * placement ID and derived provider and hybrid types.
     */
    public void handleAllPlacement(AdAllPlacement adAllPlacement) {

        List<AdPlacement> placeList = adAllPlacement.getPlaces();
        if (placeList != null && !placeList.isEmpty()) {
            for (AdPlacement adPlacement : placeList) {
                adPlacement.setTrafficPlatFormID(adAllPlacement.getTrafficPlatFormID());
                List<AdPlacement.AdUnit> adUnitList = adPlacement.getAdUnitList();
                if (adUnitList == null || adUnitList.isEmpty()) {
                    continue;
                }

                for (AdPlacement.AdUnit adUnit : adUnitList) {
                    if (adUnit == null) continue;
                    adUnit.setPlacementId(adPlacement.getPlacementId());
                    adUnit.setAdProviderType(ConvertUtil.convertAdVertiserIdToAdProviderType(adUnit.getAdVertiserID()));
                    adUnit.setHybridType(ConvertUtil.convertStyleIdToHybridType(adUnit.getAdProviderType(), adPlacement.getFormat(), adUnit.getStyleID()));
                    String unitId = null;
                    // Only OWN and WEMEDIA units get a generated unit ID and a cache time. Units
                    // of every other provider type keep the values they came with.
                    if (AdProviderType.OWN == adUnit.getAdProviderType()) {
                        List<AdPlacement.AdUnit.AdOwnData> adOwnDatas = adUnit.getAdOwnDataList();
                        if (adOwnDatas != null && !adOwnDatas.isEmpty()) {
                            unitId = JsonUtil.toJson(adOwnDatas);
                        } else {
                            // An OWN unit without own data gets a random UUID, so its generated ID
                            // differs on every run of this method.
                            unitId = UUID.randomUUID().toString();
                        }
                    } else if (AdProviderType.WEMEDIA == adUnit.getAdProviderType()) {
                        unitId = adUnit.toString();
                    } else {
                        continue;
                    }
                    // The ID is the first five characters of the encoded text, so the encoded
                    // string must have at least five characters. Two different sources can also
                    // share the same five-character prefix. The cache time is 24 * 60 = 1440.
                    adUnit.setUnitId(StringCodec.encode(unitId).substring(0, 5));
                    adUnit.setCacheTime(24 * 60f);
                }
            }
        }
    }

    public boolean isHasReturnResult() {
        return hasReturnResult;
    }

    /**
     * Each Runnable runs once and is removed right away, so an observer added before a result
     * fires exactly once. Registering again is needed to hear a later result.
     */
    public void notifyObservers() {
        for (Runnable runnable : mPlacementObserver) {
            if (runnable != null) {
                runnable.run();
                deleteObserver(runnable);
            }
        }

    }

    /**
     * Stores the whole object as JSON under the same preferences name and key that
     * getAdAllPlacementFromSP reads. Any failure is only printed.
     */
    public void saveAllPlacementToSP(Context context, AdAllPlacement adAllPlacement) {
        try {
            SPUtil.putString(context, "babybusadsdk",
                    SP_ALL_PLACEMENT_KEY, JsonUtil.toJson(adAllPlacement));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The map is cleared first, so placements missing from the new config disappear from memory.
     * Entries with a null placement or an empty ID are skipped, and a repeated ID keeps the last
     * placement.
     */
    final void saveAllPlacemenToMemroy(AdAllPlacement adAllPlacement) {
        adPlacementHashMap.clear();
        List<AdPlacement> placeList = adAllPlacement.getPlaces();
        if (placeList != null && !placeList.isEmpty()) {
            for (AdPlacement place : placeList) {
                if (place == null || TextUtils.isEmpty(place.getPlacementId())) continue;
                adPlacementHashMap.put(place.getPlacementId(), place);
            }
        }
    }

    /**
     * The flag is volatile because it is written on the worker thread in getAds and returnResult,
     * and may be read through isHasReturnResult from other threads.
     */
    volatile boolean hasReturnResult = false;

    /**
     * SUB_PS_LOAD_WAIT requests the server config, and SUB_PS_LOAD_IMMEDIATE_LOCAL reports only
     * the local config. Any value other than the immediate one takes the server path.
     */
    public enum GetAdsStrategy {
        SUB_PS_LOAD_WAIT,
        SUB_PS_LOAD_IMMEDIATE_LOCAL
    }

    /**
     * fail, success and onSpUpdated are called only on the main thread by getAds. success may
     * receive null when the server data and the local config are both absent.
     */
    public interface PlacementLoadListener {
        void fail(AdError adError);

        void success(AdAllPlacement adAllPlacement);

        void onSpUpdated();

        void overTimeSuccess(AdAllPlacement adAllPlacement);
    }

}
