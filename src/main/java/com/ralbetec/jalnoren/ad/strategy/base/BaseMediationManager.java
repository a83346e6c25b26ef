/*
 * Runs one ad load request for a placement by driving two flows side by side, a bidding flow and a
 * tiered waterfall, then picks one cached winner and reports it to the developer listener. init
 * starts both flows; waterfall units move from a waiting list into a requesting list one level at
 * a time, paced by per-unit, per-level and total timers posted on worker threads. Provider results
 * arrive through LoadListener into onAdLoaded or onAdError, which fill the shared cache and route
 * each result to the bidding callback or the waterfall end logic. Once isFinishAllBidding and
 * isFinishAllWaterFall are both set, compareAndCallBackResult ranks the cache, sends win and loss
 * notices and calls back once; show then renders the chosen entry.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.c2s.C2SHeadBiddingHandler;
import com.ralbetec.jalnoren.ad.strategy.c2s.HeadBiddingRequest;
import com.ralbetec.jalnoren.ad.strategy.c2s.IBiddingRequestCallback;
import com.ralbetec.jalnoren.ad.strategy.common.Const;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdEventManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdSourceRequestFailManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses implement show, close, isLoaded and destroy for their param type T and may extend
 * loadAd, whose base version only records the param; all per-request state lives here, and
 * removeRequestMediation unregisters the instance by its request id.
 */
public abstract class BaseMediationManager<T extends AdParam.Base> {
    protected static final String TAG = "SDK";

    protected static final String TAG_BIDDING = "Bidding";

    protected static final String TAG_COMPARE = "Compare";

    /**
     * Start time in ms for each unit id, set just before a request or a cache hit; onAdLoaded
     * subtracts it from the current time to get the unit's fill time.
     */
    protected HashMap<String, Long> mAdUnitLoadTimeMap;
    /**
     * Pending per-unit timeout tasks keyed by unit id; an entry means the unit's timer has neither
     * fired nor been cancelled, and hasFinishLoad treats an empty map as no unit still timing.
     */
    protected HashMap<String, Runnable> mAdUnitOverTimeRunnableMap;

    /**
     * Pending level-timeout tasks keyed by the level value addNextHierarchyAdUnitToPool assigned
     * to the batch.
     */
    protected HashMap<Integer, Runnable> mHierarchyOverTimeRunnableMap;

    /**
     * Result state per unit id; once a unit's isReturnResult is true, a later success or error for
     * it takes only the duplicate path.
     */
    protected Map<String, RequestStatus> mAdUnitReturnStatus;

    /**
     * Shared error object: failures copy their error into it, so the developer failure callback
     * reports the last copied error, or the starting 501 code when none was copied.
     */
    protected AdError mLoadError;

    protected String mRequestId;
    protected String mPlacementId;
    protected String mScene;
    protected AdPlacement mAdPlacement;

    /**
     * Winner chosen by compareAndCallBackResult; show and getParamFromCache prefer it to a fresh
     * cache query, and show clears it after use.
     */
    private Pair<T, AdCacheBean> needShowAdInfoPair = null;

    /**
     * Param of the last shown ad, used by close, pause and resume; null until show finds a cached
     * entry.
     */
    private T mShowParam;

    /**
     * All units of the current bidding flow; finishAllBiddingProcess uses it to find units that
     * never answered, and cleanBiddingCache uses it to drop their cached ads.
     */
    private List<AdPlacement.AdUnit> mBiddingAllList;
    /**
     * Tracking record saved per bidding unit when its result is checked, so later win and loss
     * notices update that same record.
     */
    private final Map<AdPlacement.AdUnit, AdTrackInfo> mBiddingAdTrackInfoMap = new ConcurrentHashMap<>();
    /**
     * Set while cleanBiddingCache is removing entries, so a call made during that loop returns at
     * once.
     */
    public volatile boolean isStartClearBiddingCache = false;
    /**
     * Starts true so a request with no bidding units counts as finished; init and
     * startToRequestHBAd clear it only when bidding units exist.
     */
    private AtomicBoolean isFinishAllBidding = new AtomicBoolean(true);//记录竞价流是否已经请求完毕

    /**
     * Same rule for the waterfall: true until init or startToRequestAd receives waterfall units,
     * and set again when the waterfall ends, times out or is torn down.
     */
    private AtomicBoolean isFinishAllWaterFall = new AtomicBoolean(true);//记录瀑布流是否已经请求完毕
    /**
     * Set by the first compareAndCallBackResult call so the comparison and its developer callback
     * run only once per request.
     */
    private AtomicBoolean comparePriceControl = new AtomicBoolean(false);

    private LoadParams mLoadParams;

    /**
     * Bidding units that answered with success or failure; when the two sizes add up to mHBSize,
     * bidding ends without waiting for its timeout.
     */
    private List<AdPlacement.AdUnit> mHBSuccessList = new ArrayList<>();
    private List<AdPlacement.AdUnit> mHBFailedList = new ArrayList<>();

    /**
     * Number of bidding units started, taken from the bidding list size.
     */
    private int mHBSize;

    /**
     * Delay in ms before the bidding flow is forced to end; init replaces the 3000 default with
     * the placement's bidding total timeout.
     */
    protected int mHBWaitingToRequestTime = 3000;

    //请求结果是否已返回
    protected volatile boolean mHasReturnResult = false;
    //总超时计时器是否已超时,控制不需要继续执行的操作
    protected volatile boolean mHasTotalTimeout = false;

    /**
     * Waterfall start time, used to compute the total fill time in the success callback.
     */
    protected long mStartLoadTime;

    @Deprecated
    protected boolean mIsRefresh;

    protected boolean mPreload;

    /**
     * True while a winning C2S unit is being loaded again through the request path; it sends that
     * unit's load or error straight to the developer callback instead of the bidding checks.
     */
    private boolean startC2SSecondaryRequest = false;

    /**
     * Next level to request; addNextHierarchyAdUnitToPool reads and then increments it, so once
     * the first batch is queued it holds 1.
     */
    protected int mCurrentHierarchyLevel = 0;

    /**
     * Created in startToRequestHBAd; stays null when the request has no bidding units, and then
     * bidding results are not forwarded anywhere.
     */
    private IBiddingRequestCallback mBiddingCallback;

    /**
     * Param actually used for each unit, keyed by the unit's load key; startAdRequest reuses an
     * entry on a repeat request, and every win or loss notice skips units with no entry.
     */
    protected Map<String, AdParam.Base> mLoadAdParamMap = new HashMap<>();

    /**
     * Params passed to loadAd or attached to cache hits; destroy hands each one to the subclass
     * destroy.
     */
    protected CopyOnWriteArrayList<AdParam.Base> mLoadParamList = new CopyOnWriteArrayList<>();

    protected Context mApplicationContext;
    /**
     * The caller's context is held weakly so a finished activity can be collected; handleLoadAd
     * fails the unit with error 404 once it is gone.
     */
    protected WeakReference<Context> mActivityRef;
    /**
     * Waterfall units not yet requested, in list order; each level's batch is taken from the
     * front.
     */
    protected List<AdPlacement.AdUnit> mRequestWaitingList;
    /**
     * Units of the current level whose request is in flight; a level counts as finished when this
     * list becomes empty.
     */
    protected List<AdPlacement.AdUnit> mRequestingList;
    /**
     * Provider type names of the waterfall joined by commas, so units of types A and B give "A,B";
     * attached to tracking records.
     */
    protected String mAdUnitString;
    protected com.ralbetec.jalnoren.ad.strategy.common.LoadListener mCallbackListener;

    /**
     * Unit count of each price tier, built by setHierarchyLimitList in price mode and read by
     * level index.
     */
    protected List<Integer> mHierarchyLimitList = new ArrayList<>();
    /**
     * True when the placement's request mode is 2; then every level after the first takes its
     * batch size from mHierarchyLimitList.
     */
    protected boolean mIsModePrice;
    final Class<T> typeParameterClass;

    /**
     * Only the application context is kept strongly; the starting error code 501 guarantees the
     * failure callback carries an error even when no unit reported one.
     */
    public BaseMediationManager(Class<T> typeParameterClass, Context context) {
        this.typeParameterClass = typeParameterClass;
        mActivityRef = new WeakReference<>(context);
        mApplicationContext = context.getApplicationContext();
        mRequestWaitingList = Collections.synchronizedList(new ArrayList<>());
        mRequestingList = Collections.synchronizedList(new ArrayList<>());
        mAdUnitLoadTimeMap = new HashMap<>();
        mAdUnitOverTimeRunnableMap = new HashMap<>();
        mHierarchyOverTimeRunnableMap = new HashMap<>();
        mAdUnitReturnStatus = new ConcurrentHashMap<>();
        mLoadError = ErrorCode.getErrorCode("501");
        mBiddingAllList = null;
        mShowParam = null;
        mLoadParams = null;
    }

    /**
     * Ignored once bidding has finished, so results arriving after the timeout cannot finish it a
     * second time. With mHBSize 3, two successes and one failure reach the count and end bidding
     * early.
     */
    private void addHBFailedList(AdPlacement.AdUnit adUnit) {
        if (isFinishAllBidding.get()) return;
        if (mHBFailedList != null) {
            mHBFailedList.add(adUnit);
        }
        if ((mHBSuccessList.size() + mHBFailedList.size()) >= mHBSize) {
            finishAllBiddingProcess(false);
        }
    }

    /**
     * Same as addHBFailedList for a unit that answered with success.
     */
    private void addHBSuccessList(AdPlacement.AdUnit adUnit) {
        if (isFinishAllBidding.get()) return;
        if (mHBSuccessList != null) {
            mHBSuccessList.add(adUnit);
        }
        if ((mHBSuccessList.size() + mHBFailedList.size()) >= mHBSize) {
            finishAllBiddingProcess(false);
        }
    }

    /**
     * Records one show against the frequency limits, show tracking and show-interval times of both
     * the placement and the unit; returns quietly when the tracking record is missing.
     */
    private void addLimitAfterShow(Context context, AdCacheBean adCacheInfo) {
        //数据校验，避免空指针
        if (adCacheInfo == null || adCacheInfo.getBaseHelper() == null || adCacheInfo.getBaseHelper().getTrackingInfo() == null) {
            return;
        }
        AdTrackInfo adTrackInfo = adCacheInfo.getBaseHelper().getTrackingInfo();
        AdLimitManager.getInstance(context).saveForShow(adTrackInfo.getFormat(), adTrackInfo.getPlacementId(), adTrackInfo.getAdUnitId());
        TrackingInfoUtil.fillTrackingInfoInHandleAfterShow(mApplicationContext, adTrackInfo);
        AdTrackManager.getInstance(context).addAdTrackInfo(Const.TrackType.AD_WATERFALL_REQUEST_SHOW_TYPE, adTrackInfo);
        AdShowIntervalManager.getInstance().savePlacementShowTime(context, adTrackInfo.getPlacementId());
        AdShowIntervalManager.getInstance().saveAdUnitIdShowTime(context, adTrackInfo.getPlacementId(), adTrackInfo.getAdUnitId());
    }

    /**
     * Moves the next batch of waterfall units into the requesting list and starts them. The batch
     * size is number, except in price mode for levels after the first, where it is that level's
     * tier size: with tiers [2, 3, 1], level 0 takes the hierarchy limit, level 1 takes 3 and
     * level 2 takes 1. needCompareAndCallBackResult decides whether an empty queue ends the
     * waterfall and goes on to comparison.
     */
    private synchronized void addNextHierarchyAdUnitToPool(int number, long hierarchyIntervalMs, boolean needCompareAndCallBackResult) {
        //总超时和结果返回后，都不应该继续请求下级
        if (mHasTotalTimeout || isFinishAllWaterFall.get()) {
            releaseHierarchyOverTimeRunnableMap();
            return;
        }
        final int requestSize = number;
        //如果正在请求，取消当前级别更新超时时间
        removeHierarchyOverTimeRunnable(mCurrentHierarchyLevel);
        int level = mCurrentHierarchyLevel;
        mCurrentHierarchyLevel++;
        int itemCount = requestSize;
        if (mIsModePrice && mHierarchyLimitList.size() > level && level > 0) {
            itemCount = mHierarchyLimitList.get(level);
        }
        final int finalCount = itemCount;
        // The batch starts on a worker thread and checks state again under the same lock, because
        // a result may be delivered between posting and running.
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                //结果已经返回，不再进行下个层级的请求
                synchronized (BaseMediationManager.this) {
                    if (mHasReturnResult) {
                        return;
                    }

                    // Work remains, so up to finalCount units are taken from the front of the
                    // waiting list; the sublist is copied while holding the list's own lock
                    // because views of a synchronized list are not guarded by it.
                    if (!hasFinishAllRequest()) {
                        List<AdPlacement.AdUnit> asyncNeedRequestList = new ArrayList<>();
                        try {
                            synchronized (mRequestWaitingList) {
                                asyncNeedRequestList.addAll(mRequestWaitingList.subList(0, Math.min(finalCount, mRequestWaitingList.size())));
                            }
                            mRequestWaitingList.removeAll(asyncNeedRequestList);
                            mRequestingList.addAll(asyncNeedRequestList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.iP(mPlacementId, TAG, () -> "addAdSourceToRequestingPool:start to request: waiting size:" + mRequestWaitingList.size() + "; requesting size:" + mRequestingList.size());
                        //开启新的层级超时计时器
                        Runnable hierarchyOverTimeRunnable = hierarchyOvertimeLoad(mCurrentHierarchyLevel, hierarchyIntervalMs, finalCount);
                        if (hierarchyOverTimeRunnable != null) {
                            mHierarchyOverTimeRunnableMap.put(mCurrentHierarchyLevel, hierarchyOverTimeRunnable);
                        }
                        for (AdPlacement.AdUnit item : asyncNeedRequestList) {
                            startAdRequest(item);
                        }
                    } else {
                        // Nothing is waiting or in flight, so the waterfall is exhausted; when
                        // asked, it is ended and bidding comparison follows.
                        removeHierarchyOverTimeRunnable(mCurrentHierarchyLevel);
                        if (needCompareAndCallBackResult) {
                            LogUtil.iP(mPlacementId, TAG, () -> "addAdSourceToRequestingPool onWallterfallErrorCallback");
                            onWaterfallErrorCallback(false, false);
                        }
                    }
                }

            }
        });
    }

    /**
     * Saves the unit's tracking record for later win and loss notices, then reports the result to
     * the bidding callback, which adds the unit to the success or failure list.
     */
    private void biddingResultCheck(boolean isSuccess, AdPlacement.AdUnit adUnit, AdTrackInfo adTrackInfo) {
        mBiddingAdTrackInfoMap.put(adUnit, adTrackInfo);
        if (isSuccess) {
            if (mBiddingCallback != null) {
                mBiddingCallback.onSuccess(mRequestId, adUnit, null);
            }
        } else {
            if (mBiddingCallback != null) {
                mBiddingCallback.onFailed(mRequestId, adUnit);
            }
        }
    }


    /**
     * 移除竞价后未使用的缓存
     */
    private synchronized void cleanBiddingCache() {
        // Force-removes the cached ads of every bidding unit that has a unit id; null units and
        // units with an empty id are skipped.
        if (isStartClearBiddingCache)
            return;
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "cleanBiddingCache");
        if (mBiddingAllList != null && !mBiddingAllList.isEmpty()) {
            isStartClearBiddingCache = true; //防止多次缓存清除
            for (AdPlacement.AdUnit adUnit : mBiddingAllList) {
                if (adUnit == null
                        || TextUtils.isEmpty(adUnit.getUnitId())
                ) {
                    continue;
                }
                AdCacheManager.getInstance().removeCacheForce(mPlacementId, mScene, adUnit.getUnitId(), adUnit.getHybridType());
            }
            isStartClearBiddingCache = false;
        }
    }

    /**
     * Ends the bidding flow once, either when every unit has answered or when the bidding timer
     * fires. It snapshots both result lists, passes the successes to the bidding callback, then
     * sends loss reason 2 to units that never answered and reason 3 to units that failed. When
     * neither list has entries, only onFinished(null) runs and no loss notice is sent.
     */
    private synchronized void finishAllBiddingProcess(boolean isTimeout) {
        if (isFinishAllBidding.get()) {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "finishAllBiddingProcess 只执行一次， 拦截。。。 ");
            return;
        }
        isFinishAllBidding.set(true);
        LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "finishAllBiddingProcess bidding流全部请求结束，timeout ：" + isTimeout);
        int successSize = mHBSuccessList.size();
        int failSize = mHBFailedList.size();
        ArrayList<AdPlacement.AdUnit> successObjectList; //成功
        ArrayList<AdPlacement.AdUnit> failObjectList;  //失败
        if (successSize > 0 || failSize > 0) {
            successObjectList = new ArrayList<>();
            failObjectList = new ArrayList<>();
            synchronized (this) {
                if (successSize > 0) {
                    successObjectList.addAll(mHBSuccessList);
                }
                if (failSize > 0) {
                    failObjectList.addAll(mHBFailedList);
                }
            }

            if (successObjectList.size() > 0) {
                if (LogUtil.isDebug()) {
                    int c2sCount = 0;
                    for (AdPlacement.AdUnit unit : successObjectList) {
                        if (unit != null && unit.isC2sBidingType()) {
                            c2sCount++;
                        }
                    }
                    final int finalC2sCount = c2sCount;
                    LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "finishAllBiddingProcess_successObjectList ：" + successObjectList.size() + "_其中询价成功：" + finalC2sCount + ",failObjectList ：" + failObjectList.size()
                            + ",mHBSize :" + mHBSize + ",是否超时：" + isTimeout);
                }
                if (mBiddingCallback != null) {
                    mBiddingCallback.onFinished(mRequestId, successObjectList);
                } else {
                    // Without a callback the finished flag is cleared again, so the bidding timer
                    // can still run this method later.
                    isFinishAllBidding.set(false); //允许走超时校验
                }
            } else {
                if (mBiddingCallback != null) {
                    mBiddingCallback.onFinished(mRequestId, null);
                }
            }

            //未返回结果的广告渠道 上报bidding通知
            List<AdPlacement.AdUnit> unMatchObjectList = new ArrayList<>();
            unMatchObjectList.addAll(mBiddingAllList);
            unMatchObjectList.removeAll(successObjectList);
            unMatchObjectList.removeAll(failObjectList);
            for (AdPlacement.AdUnit adUnit : unMatchObjectList) {
                if (adUnit == null) continue;
                sendBiddingLossResult(adUnit, null, 0, 2);
            }

            //请求失败的
            if (failObjectList.size() > 0 && !failObjectList.isEmpty()) {
                for (AdPlacement.AdUnit adUnit : failObjectList) {
                    if (adUnit == null) continue;
                    sendBiddingLossResult(adUnit, null, 0, 3);
                }
            }

        } else {
            if (mBiddingCallback != null) {
                mBiddingCallback.onFinished(mRequestId, null);
            }
        }
    }

    /**
     * Records the request start, then calls the subclass loadAd on the UI thread with a
     * LoadListener bound to this helper, so the provider's answer reaches onAdLoaded or onAdError
     * for the right unit. Any throwable from loadAd becomes error 306 for that unit.
     */
    private void handleLoadAd(final BaseHelper baseHelper, AdPlacement.AdUnit adUnit, final AdParam.Base param, AdTrackInfo adTrackInfo) {
        if (mActivityRef == null || mActivityRef.get() == null) {
            onAdError(baseHelper, adUnit, ErrorCode.getErrorCode("404"), param);
            return;
        }
        AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(Const.TrackType.AD_REQUEST_TYPE, adTrackInfo);
        CommonSDKUtil.apiLog(adTrackInfo, "request", "start", "");
        final Context requestContext = mActivityRef.get();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    BBAdPlatform.getInstance().getAdConfig().isAdFakeLoad();
                    loadAd(requestContext, param, new LoadListener(baseHelper));
                } catch (Throwable e) {
                    onAdError(baseHelper, adUnit, ErrorCode.getErrorCode("306", "306", StackTraceUtil.getString(e)), param);
                }
            }
        });
    }

    private synchronized boolean hasFinishAllRequest() {
        // The waterfall has no work left only when both lists are empty; a level with units still
        // in flight counts as unfinished.
        boolean hasFinished = mRequestWaitingList.size() == 0 && mRequestingList.size() == 0;
        LogUtil.iP(mPlacementId, TAG, () -> "hasFinishAllRequest:"
                + "hierarchyLimit: " + (mAdPlacement != null ? mAdPlacement.getHierarchyLimit() : "0")
                + ",requestWaitingPool: " + mRequestWaitingList.size()
                + ",requestingPool: " + mRequestingList.size()
                + ",hasFinishAllRequest: " + hasFinished);
        return hasFinished;
    }

    /**
     * Schedules a level timeout; a non-positive interval disables it and returns null. When it
     * fires with no result delivered and no cached ad for the placement, the in-flight list is
     * emptied and the next level is requested, without comparison on exhaustion. If any cached ad
     * exists, the current level is left to finish.
     */
    private Runnable hierarchyOvertimeLoad(final Integer hierarchyLevel, final long hierarchyIntervalMs, final int hierarchyLimit) {
        if (hierarchyIntervalMs <= 0) {
            return null;
        }
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                synchronized (BaseMediationManager.this) {
                    //总超时或者瀑布流已结束，不应再继续请求下级
                    if (mHasTotalTimeout || isFinishAllWaterFall.get()) {
                        return;
                    }
                    removeHierarchyOverTimeRunnable(hierarchyLevel);
                    //层级超时且没有缓存时，清空请求池并请求下一层级
                    if (!mHasReturnResult) {
                        if (AdCacheManager.getInstance().getCacheFromPlacementId(mPlacementId, true, mScene) == null) {
                            LogUtil.iP(mPlacementId, TAG, () -> "addAdSourceToRequestingPool from hierarchyOvertimeLoad");
                            if (!mRequestingList.isEmpty()) {
                                // Clearing only stops counting these units as in flight; their
                                // requests keep running, and a late answer is still handled by
                                // onAdLoaded or onAdError.
                                mRequestingList.clear();
                            }
                            addNextHierarchyAdUnitToPool(hierarchyLimit, hierarchyIntervalMs, false);
                        } else {
                            LogUtil.iP(mPlacementId, TAG, () -> "addAdSourceToRequestingPool from hierarchyOvertimeLoad ，has cache, reject request next hierarchy ");
                        }
                    }
                }
            }
        };
        ThreadHelper.postWorkHandleThread(runnable, hierarchyIntervalMs);
        return runnable;
    }

    /**
     * Schedules one unit's timeout; a non-positive time disables it. When it fires, the unit
     * leaves the in-flight list but its status stays pending, so a later load still takes
     * onAdLoaded's normal path, where the missing timer entry sets load status 1. If the level is
     * now empty, the next level starts, using a 2000 ms level interval when the placement is
     * missing.
     */
    private Runnable networkAdUnitOvertimeLoad(final AdPlacement.AdUnit adUnit, long overTimeMs) {
        if (overTimeMs <= 0) {
            return null;
        }
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                synchronized (BaseMediationManager.this) {
                    if (mHasTotalTimeout || isFinishAllWaterFall.get()) {
                        return;
                    }
                    Runnable overTimeRunnable = mAdUnitOverTimeRunnableMap.get(adUnit.unitId);
                    if (overTimeRunnable != null) {
                        ThreadHelper.removeWorkHandleThread(overTimeRunnable);
                    }
                    mAdUnitOverTimeRunnableMap.remove(adUnit.unitId);
                    removeAdUnitFromPool(adUnit);
                    //请求池已空，进入下一层级
                    if (mRequestingList.isEmpty()) {
                        LogUtil.iP(mPlacementId, TAG, () -> "addAdSourceToRequestingPool from networkAdOvertimeLoad");
                        int hierarchyLimit = mAdPlacement != null ? mAdPlacement.getHierarchyLimit() : 0;
                        long hierarchyIntervalMs = mAdPlacement != null ? mAdPlacement.getHierarchyIntervalMs() : 2000;
                        addNextHierarchyAdUnitToPool(hierarchyLimit, hierarchyIntervalMs, true);
                    }
                }
            }
        };
        ThreadHelper.postWorkHandleThread(runnable, overTimeMs);
        return runnable;
    }

    /**
     * True once a unit has any recorded result, success or failure; an unknown id gives false.
     */
    private boolean isAdUnitReturnResult(String adUnitId) {
        boolean isReturnResult = false;
        if (mAdUnitReturnStatus.containsKey(adUnitId)) {
            RequestStatus requestStatus = mAdUnitReturnStatus.get(adUnitId);
            if (requestStatus != null && requestStatus.isReturnResult) {
                isReturnResult = true;
            }
        }

        return isReturnResult;
    }

    /**
     * True only when the recorded result is a success.
     */
    private boolean isAdUnitReturnSuccessResult(String adUnitId) {
        boolean isReturnResult = false;
        if (mAdUnitReturnStatus.containsKey(adUnitId)) {
            RequestStatus requestStatus = mAdUnitReturnStatus.get(adUnitId);
            if (requestStatus != null && requestStatus.loadSuccess) {
                isReturnResult = true;
            }
        }
        return isReturnResult;
    }


    /**
     * Loads a C2S winner again through the normal request path. The flag is set before the request
     * so onAdLoaded and onAdError send this unit's outcome straight to the developer; exceptions
     * are printed and swallowed.
     */
    public void addC2sBiddingToWaterFall(AdPlacement.AdUnit c2sbiddingUnit) {
        try {
            LogUtil.iP(mPlacementId, TAG, () -> "addC2sBiddingToWallterFall startAdRequest");
            startC2SSecondaryRequest = true;
            AdPlacement.AdUnit adUnit = c2sbiddingUnit;
            mRequestingList.add(adUnit);
            startAdRequest(adUnit);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes the last shown ad; when show never found an ad it only logs an error.
     */
    public void close(Context context) {
        if (mShowParam != null) {
            LogUtil.iP(mPlacementId, "SDK", () -> "close mShowParam is not null");
            close(context, mShowParam);
        } else {
            LogUtil.eP(mPlacementId, "SDK", () -> "close mShowParam is null");
        }
    }

    /**
     * Picks the winner from all cached ads of the placement and delivers the single result. The
     * first cache entry wins, so the ordering returned by the cache manager after setPriority
     * decides. A bidding winner below the floor price gets loss reason 4 and the request fails;
     * otherwise it gets win, second-price and price notices. For example, a bidding entry at 5.0
     * ahead of a waterfall entry at 3.0 with floor 2.0 wins; with floor 6.0 it loses too and the
     * developer gets a failure.
     */
    @SuppressWarnings("unchecked")
    public void compareAndCallBackResult() {
        if (comparePriceControl.get()) {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult 已经比价过了，拦截 ");
            return;
        } else {
            comparePriceControl.set(true);
        }

        setPriority();
        // An empty cache means neither flow produced an ad.
        List<AdCacheBean> adCacheInfoList = AdCacheManager.getInstance().getAllCacheFromPlacementId(this.mPlacementId, false, mScene);
        if (adCacheInfoList == null || adCacheInfoList.isEmpty()) {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult 都没有广告，返回失败 ");
            onErrorCallbackToDeveloper();
            return;
        }

        AdCacheBean adCacheInfo = adCacheInfoList.get(0);
        AdPlacement.AdUnit winAdUnit = null;
        //满足回调条件的胜出者
        AdPlacement.AdUnit resultAdUnit = null;
        if (adCacheInfo != null && adCacheInfo.getBaseHelper() != null) {
            winAdUnit = adCacheInfo.getBaseHelper().getAdUnit();

            if (winAdUnit != null) {
                float winPrice = winAdUnit.getPrice();
                if (winAdUnit.getBiddingType() == 2) {
                    // The second price given to the winner is its own price when
                    // isMangguoCopyright() holds and the winner is that provider type; otherwise
                    // it is the second price recorded on the cache entry.
                    float secondPri = isMangguoCopyright() && winAdUnit.getAdProviderType() == AdProviderType.MANGGUO
                            ? winPrice : adCacheInfo.getSecondPrice();

                    if (mAdPlacement != null && winPrice < mAdPlacement.getBiddingFloorPrice()) {
                        LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndSendBiddingResultWhenWaterfallOver biddingFloorPriceLimit");
                        //最低底价限制，清除bidding缓存
                        sendBiddingLossResult(winAdUnit, AdProviderType.OWN, mAdPlacement.getBiddingFloorPrice(), 4);
                        cleanBiddingCache();
                    } else {
                        // The second cache entry, when present, supplies the runner-up provider
                        // type for the win notice.
                        AdProviderType secondType = null;
                        if (adCacheInfoList.size() > 1) {
                            AdCacheBean adCacheInfo2 = adCacheInfoList.get(1);
                            if (adCacheInfo2 != null && adCacheInfo2.getBaseHelper() != null) {
                                AdPlacement.AdUnit secondAdUnit2 = adCacheInfo2.getBaseHelper().getAdUnit();
                                if (secondAdUnit2 != null) {
                                    secondType = secondAdUnit2.getAdProviderType();
                                }
                            }
                        }
                        sendBiddingSuccessResult(winAdUnit, winPrice, secondPri, secondType);
                        sendBiddingPrice(winAdUnit, winPrice);
                        resultAdUnit = winAdUnit;
                    }
                } else {
                    sendWaterFallSuccessResult(winAdUnit, adCacheInfo.getBaseHelper().getTrackingInfo());
                    resultAdUnit = winAdUnit;
                }
            }
        }


        // Every entry after the first gets loss reason 1 with the winner's type and price; bidding
        // and waterfall entries use their own notice methods, which skip units already notified.
        for (int i = 1; i < adCacheInfoList.size(); i++) {
            AdCacheBean cacheInfo1 = adCacheInfoList.get(i);
            if (cacheInfo1 != null && cacheInfo1.getBaseHelper() != null) {
                AdPlacement.AdUnit secondAdUnit1 = cacheInfo1.getBaseHelper().getAdUnit();
                if (secondAdUnit1 != null) {
                    if (secondAdUnit1.getBiddingType() == 2) {
                        sendBiddingLossResult(secondAdUnit1, winAdUnit.getAdProviderType(), winAdUnit.getPrice(), 1);
                    } else {
                        sendWaterFallLossResult(secondAdUnit1, 1, cacheInfo1.getBaseHelper().getTrackingInfo());
                    }
                }
            }
        }

        //回调到 开发者
        if (resultAdUnit != null) {
            if (LogUtil.isDebug()) {
                final AdPlacement.AdUnit winAdUnitLog = resultAdUnit;
                LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult 胜出广告商 ：" + winAdUnitLog.getAdProviderType().getName() + ",unitId :" + winAdUnitLog.unitId);
            }
            // Stored before the C2S early return, so show and isLoaded find this entry even while
            // a C2S winner is being loaded again.
            needShowAdInfoPair = new Pair<>((T) adCacheInfo.getParam(), adCacheInfo);

            if (resultAdUnit.isC2sBidingType()) {  //c2s 胜出后进入瀑布流加载广告
                addC2sBiddingToWaterFall(resultAdUnit);
                // The developer callback then comes from onWaterfallEndCallback or onAdError once
                // that reload answers.
                return;
            }

            AdParam.Base param = adCacheInfo.getParam();
            if (param != null) {
                if (!mHasReturnResult) {
                    int currentHierarchy = 0;
                    boolean fromCache = false;
                    // For a waterfall winner, level and cache origin come from the unit's stored
                    // status; a bidding winner reports level 0 and not from cache.
                    if (resultAdUnit.getBiddingType() != 2 && mAdUnitReturnStatus != null && !mAdUnitReturnStatus.isEmpty()) {
                        RequestStatus requestStatus = mAdUnitReturnStatus.get(resultAdUnit.unitId);
                        if (requestStatus != null) {
                            AdTrackInfo adTrackInfo = requestStatus.mAdTrackInfo;
                            currentHierarchy = adTrackInfo != null ? adTrackInfo.getCurrentHierarchy() : 0;
                            fromCache = requestStatus.useCache;
                        }
                    }
                    onLoadedCallbackToDeveloper(param, resultAdUnit, adCacheInfo.getAdObjectList(), fromCache, currentHierarchy);
                    return;
                } else {
                    LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult 结果已经返回，回调onErrorCallbackToDeveloper");
                }
            } else {
                LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult 数据缺失，回调onErrorCallbackToDeveloper");
            }
        } else {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "compareAndCallBackResult未满足条件如不满足底价，回调onErrorCallbackToDeveloper");
        }

        onErrorCallbackToDeveloper();
    }


    /**
     * Tears the request down: cancels the total timer, marks every pending unit failed, ends the
     * waterfall when no result was delivered, hands each loaded param to the subclass destroy,
     * then clears timers, maps and lists. Because mHasReturnResult is set before
     * onWaterfallErrorCallback, the failure path reached from there returns at its guard, so
     * destroy ends the flow without calling the listener.
     */
    @SuppressWarnings("unchecked")
    public void destroy(Context context) {
        release();
        setStatusToFail(false);
        if (!mHasReturnResult) {
            mHasReturnResult = true;
            //统计数据上报
            onWaterfallErrorCallback(false, true);
        }

        if (mBiddingAdTrackInfoMap != null) {
            mBiddingAdTrackInfoMap.clear();
        }
        List<AdParam.Base> baseList = getLoadParamList();
        if (baseList != null && !baseList.isEmpty()) {
            for (AdParam.Base base : baseList) {
                destroy(context, (T) base);
            }
        }

        if (mLoadParamList != null) {
            mLoadParamList.clear();
        }

        if (mLoadAdParamMap != null) {
            mLoadAdParamMap.clear();
        }

        releaseHierarchyOverTimeRunnableMap();
        if (mAdUnitOverTimeRunnableMap != null) {
            for (Runnable o : mAdUnitOverTimeRunnableMap.values()) {
                if (o != null) {
                    ThreadHelper.removeWorkHandleThread(o);
                }
            }
            mAdUnitOverTimeRunnableMap.clear();
        }

        if (mHBSuccessList != null) {
            mHBSuccessList.clear();
        }
        if (mHBFailedList != null) {
            mHBFailedList.clear();
        }
        needShowAdInfoPair = null;
    }

    /**
     * Releases format resources for one param; destroy calls it for each param in mLoadParamList.
     */
    public abstract void destroy(Context context, T param);


    /**
     * 获取当前可用的广告信息
     *
     * @return ad信息
     */
    public BAdInfo getAvailableBAdInfo() {
        // Returns the unit and ad list of the entry show would use, or null when no complete entry
        // is found.
        Pair<T, AdCacheBean> pair = getParamFromCache();
        if (pair != null
                && pair.second != null
                && pair.second.getBaseHelper() != null
                && pair.second.getBaseHelper().getAdUnit() != null) {
            return new BAdInfo(pair.second.getBaseHelper().getAdUnit(), pair.second.getAdObjectList());
        }
        return null;
    }

    public List<AdParam.Base> getLoadParamList() {
        return mLoadParamList;
    }

    /**
     * Finds the entry to show: the stored winner if there is one, else the placement's cache after
     * setPriority. Reference-type fields of the cached param are refreshed from the placement's
     * current param before returning; a missing entry or param logs a stack trace and returns
     * null.
     */
    @SuppressWarnings("unchecked")
    protected Pair<T, AdCacheBean> getParamFromCache() {
        AdCacheBean cacheBean;
        if (this.needShowAdInfoPair != null) {
            cacheBean = this.needShowAdInfoPair.second;
        } else {
            setPriority();
            cacheBean = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
        }
        if (cacheBean != null) {
            AdParam.Base param = cacheBean.getParam();
            if (param != null) {
                //使用广告位当前的参数更新缓存中的引用类型参数
                AdParam.Base adParam = AdPlacementManager.getInstance().getAdParam(mPlacementId, mScene);
                AdBusinessUtils.copyParamForReferenceType(adParam, param);
                return new Pair<>((T) param, cacheBean);
            } else {
                StackTraceUtil.printStack(mPlacementId);

                LogUtil.eP(mPlacementId, () -> "getParamFromCache AdParam is null");
                return null;
            }
        } else {
            StackTraceUtil.printStack(mPlacementId);
            LogUtil.eP(mPlacementId, () -> "getParamFromCache adCacheInfo is null");
            return null;
        }
    }

    /**
     * Stamps this request id on the shown ad's tracking record and records the show limits on a
     * worker thread, away from the caller's thread.
     */
    protected void handleAfterShow(Context context, AdParam.Base param, final AdCacheBean adCacheInfo) {
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                if (adCacheInfo.getBaseHelper() == null) {
                    return;
                }
                AdTrackInfo trackInfo = adCacheInfo.getBaseHelper().getTrackingInfo();
                if (trackInfo != null) {
                    trackInfo.setRequestId(mRequestId);
                }

                addLimitAfterShow(context, adCacheInfo);
            }
        });
    }

    public boolean hasFinishLoad() {
        // True once a result was delivered, or when nothing is waiting and no unit timer is
        // pending; units requested without a timer do not hold this false.
        return this.mHasReturnResult || (mRequestWaitingList.size() == 0 && mAdUnitOverTimeRunnableMap.size() == 0);
    }

    /**
     * Stores the request state and starts both flows. Both finished flags are cleared before
     * either flow starts, so a flow that ends at once still sees the other as running. If only one
     * list has units, the other flag keeps its true default and that flow's end compares right
     * away. adPlacement and lp are read without null checks.
     */
    protected void init(String placementId, String requestId, AdPlacement adPlacement, LoadParams lp, String scene, List<AdPlacement.AdUnit> bidding, List<AdPlacement.AdUnit> waterFall) {
        mRequestId = requestId;
        mPlacementId = placementId;
        mScene = scene;
        mAdPlacement = adPlacement;
        mLoadParams = lp;
        mPreload = mLoadParams.isPreload();
        mHBWaitingToRequestTime = mAdPlacement.getBiddingTotalTimeoutMs();
        this.needShowAdInfoPair = null;
        int biddingCount = 0;
        int waterFallCount = 0;
        if (bidding != null) {
            biddingCount = bidding.size();
            if (biddingCount > 0) {
                isFinishAllBidding.set(false); //开启竞价流程
            }
        }
        if (waterFall != null) {
            waterFallCount = waterFall.size();
            if (waterFallCount > 0) {
                isFinishAllWaterFall.set(false); //开启瀑布流程
            }
        }
        if (biddingCount > 0) {
            startToRequestHBAd(bidding, lp);
        }
        if (waterFallCount > 0) {
            startToRequestAd(placementId, adPlacement, waterFall);
        }
    }

    /**
     * True when show could find an entry. Otherwise, if tracking is asked for, a show-failure
     * record is sent, carrying error 314 when the cache returned an entry with a tracking record
     * and null otherwise.
     */
    public boolean isLoaded(boolean withTracking) {
        Pair<T, AdCacheBean> pair = getParamFromCache();
        if (pair != null && pair.first != null && pair.second != null) {
            return true;
        }
        if (withTracking) {
            AdTrackInfo adTrackInfo = null;
            AdCacheBean adCacheInfo = AdCacheManager.getInstance().getCache(mPlacementId, mScene);
            if (adCacheInfo != null && adCacheInfo.getBaseHelper() != null && adCacheInfo.getBaseHelper().getTrackingInfo() != null) {
                adTrackInfo = adCacheInfo.getBaseHelper().getTrackingInfo();
                adTrackInfo.setAdError(ErrorCode.getErrorCode("314"));
            }
            AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(Const.TrackType.AD_WATERFALL_SHOW_FAIL_TYPE, adTrackInfo);
        }
        return false;
    }


    protected boolean isMangguoCopyright() {
        boolean isMount = BBAdPlatform.getInstance().getAdConfig() != null
                && BBAdPlatform.getInstance().getAdConfig().getMangguoCallBack() != null
                && BBAdPlatform.getInstance().getAdConfig().getMangguoCallBack().isMangguoCopyright();
        LogUtil.iP(mPlacementId, () -> "setMangguoPriority " + isMount);
        return isMount;
    }


    /**
     * The base version only records the param so destroy can release it; a provider's outcome
     * reaches this class only through loadListener's onLoad or onFail.
     */
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        saveLoadParam(param);
    }

    //开发者取消等待结果返回
    public void notifyCancelReturnResult() {
        LogUtil.iP(this.mPlacementId, TAG, () -> "notifyCancelReturnResult");
        // Only the developer callbacks are suppressed; loading, caching, tracking and comparison
        // keep running.
        hasCancelReturnResult = true;
    }

    /**
     * Read by both developer callback methods; once set it stays set for this request.
     */
    boolean hasCancelReturnResult = false;

    /**
     * Handles a provider success for one unit. A unit that already has a result is only tracked
     * again: a repeat success fires onAutoRefreshLoad, and a success after an earlier failure or
     * timeout resets its failure count. A first success computes fill time, leaves the in-flight
     * list, cancels its level and unit timers, records success and caches the ads. Bidding units
     * then go to the bidding callback; waterfall units and a C2S reload go to
     * onWaterfallEndCallback.
     */
    public synchronized void onAdLoaded(AdParam.Base baseParam, BaseHelper baseHelper, List<AdNativeBean> adList) {
        AdTrackInfo adTrackInfo = baseHelper.getTrackingInfo();
        if (adTrackInfo == null) {
            return;
        }
        String adUnitId = baseHelper.getTrackingInfo().getAdUnitId();
        //已返回过结果的广告渠道不再重复处理
        if (isAdUnitReturnResult(adUnitId)) {
            if (isAdUnitReturnSuccessResult(adUnitId)) {
                if (mCallbackListener != null) {
                    mCallbackListener.onAutoRefreshLoad();
                }
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(Const.TrackType.AD_REQUEST_SUCCESS_TYPE, adTrackInfo);
                    }
                });
            } else {
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        AdFailManager.getInstance(mApplicationContext).resetSourceRequestFail(adTrackInfo.getPlacementId(), adTrackInfo.getAdUnitId());
                        TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceRequestFail(BBAdPlatform.getInstance().getContext(), adTrackInfo);
                        AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(Const.TrackType.AD_REQUEST_SUCCESS_TYPE, adTrackInfo);
                    }

                });
            }
            return;
        }
        Long loadStartTime = mAdUnitLoadTimeMap.get(adUnitId);
        if (loadStartTime != null) {
            long loadEndTime = System.currentTimeMillis();
            adTrackInfo.setFillTime(loadEndTime - loadStartTime);
        }

        AdPlacement.AdUnit adUnit = baseHelper.getAdUnit();
        removeAdUnitFromPool(adUnit);

        //移除当前层级超时任务
        removeHierarchyOverTimeRunnable(adTrackInfo.getCurrentHierarchy());

        Runnable adUnitOverTimeRunnable = mAdUnitOverTimeRunnableMap.get(adUnitId);
        if (adUnitOverTimeRunnable != null) {
            ThreadHelper.removeWorkHandleThread(adUnitOverTimeRunnable);
            mAdUnitOverTimeRunnableMap.remove(adUnitId);
        } else {
            // No pending timer means the unit timeout already fired or was never set, so load
            // status 1 is recorded.
            adTrackInfo.setLoadStatus(1);
        }
        int availableTimeMs = adUnit.getCacheTimeMs();
        // Marked returned and successful, so any later callback for this unit takes the duplicate
        // path above.
        recordAdUnitReturnStatus(adUnitId, adTrackInfo, true, true, false);
        AdCacheManager.getInstance().addCache(mPlacementId, mScene, baseHelper, baseParam, adUnit, availableTimeMs, adList);
        TrackingInfoUtil.fillTrackingInfoInHandleAfterLoad(adTrackInfo, adUnit);

        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                AdFailManager.getInstance(mApplicationContext).resetSourceRequestFail(adTrackInfo.getPlacementId(), adTrackInfo.getAdUnitId());
                TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceRequestFail(BBAdPlatform.getInstance().getContext(), adTrackInfo);

                AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(Const.TrackType.AD_REQUEST_SUCCESS_TYPE, adTrackInfo);
            }
        });

        CommonSDKUtil.apiLog(adTrackInfo, "request_result", "success", "");

        final AdPlacement.AdUnit finalAdUnit2 = adUnit;

        LogUtil.iP(mPlacementId, TAG, () -> "onAdLoaded adUnit：" + (finalAdUnit2 != null ? finalAdUnit2.toString() : "") + ",isFromHB:"+adTrackInfo.isFromHB()+",mHasReturnResult："+mHasReturnResult);

        // startC2SSecondaryRequest keeps a reloaded C2S winner out of the bidding checks even when
        // its record is marked as from bidding.
        if (adTrackInfo.isFromHB() && !startC2SSecondaryRequest) {
            biddingResultCheck(true, finalAdUnit2, adTrackInfo);
        } else {
            onWaterfallEndCallback(baseParam, adUnit, adList, false, adTrackInfo.getCurrentHierarchy());
        }
    }

    public void onDevelopLoadFail(final AdError loadError) {
        // The listener is captured now and called on the UI thread, so replacing it afterwards
        // does not redirect this failure.
        final com.ralbetec.jalnoren.ad.strategy.common.LoadListener finalCallbackListener = mCallbackListener;
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalCallbackListener != null) {
                    finalCallbackListener.onFail(loadError);
                }
            }
        });
    }

    public void onDevelopLoaded(final AdParam.Base param, final AdPlacement.AdUnit adUnit, final AdProviderType adProviderType, final List<AdNativeBean> adList) {
        // Same as onDevelopLoadFail for success; adProviderType is not passed on to the listener.
        final com.ralbetec.jalnoren.ad.strategy.common.LoadListener finalCallbackListener = mCallbackListener;
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalCallbackListener != null) {
                    finalCallbackListener.onLoad(param, adUnit, adList);
                }
            }
        });
    }

    public void pause(Activity activity) {
        // Forwards to the platform with the last shown param; does nothing before a show.
        if (mShowParam != null) {
            BBAdPlatform.getInstance().pause(activity, mShowParam);
        }
    }

    public void release() {
        // Cancels only the total timeout; level and unit timers stay scheduled.
        if (mTotalOverTimeRunnable != null) {
            ThreadHelper.removeWorkHandleThread(mTotalOverTimeRunnable);
        }
    }

    public void removeFormatCallback() {
        // do nothing
    }

    /**
     * 启动 c2s 竞价广告拉取流程
     */
    public void requestPriceC2S(AdPlacement.AdUnit c2sUnit, LoadParams loadParams) {
        // Builds a head-bidding request for this request and placement, records a get-price event
        // and starts the bid with mBiddingCallback, so the price answer reaches that callback's
        // onSuccess or onFailed. Throwables are printed and swallowed, which leaves the unit to
        // the bidding timeout.
        try {
            HeadBiddingRequest biddingRequest = new HeadBiddingRequest();
            biddingRequest.context = this.mApplicationContext;
            biddingRequest.requestId = this.mRequestId;
            biddingRequest.placementId = this.mPlacementId;
            biddingRequest.loadParams = loadParams;
            LogUtil.iP(mPlacementId, "SDK", () -> "C2S startHeadBiddingRequest");
            C2SHeadBiddingHandler biddingHandler = new C2SHeadBiddingHandler(biddingRequest);
            sendBiddingGetPriceRecord(mRequestId, c2sUnit, mAdPlacement, loadParams);
            biddingHandler.startBidRequest(c2sUnit, mBiddingCallback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void resume(Activity activity) {
        if (mShowParam != null) {
            BBAdPlatform.getInstance().resume(activity, mShowParam);
        }
    }


    protected void saveLoadParam(AdParam.Base param) {
        mLoadParamList.add(param);
    }

    public void setCallbackListener(com.ralbetec.jalnoren.ad.strategy.common.LoadListener callbackListener) {
        this.mCallbackListener = callbackListener;
    }

    //读取芒果专属权限配置
    protected void setPriority() {
        if (isMangguoCopyright()) {
            AdCacheManager.getInstance().modifyPriority(mPlacementId, mScene, true); //置为最高
        }
    }

    @Deprecated
    public void setRefresh(boolean refresh) {
        mIsRefresh = refresh;
    }


    /**
     * Marks each unit without a result as failed, with error 301 on a total timeout and 311
     * otherwise, copies that error into mLoadError, logs it and counts a placement failure on a
     * worker thread. Since isReturnResult is now set, later provider callbacks for these units
     * take the duplicate path.
     */
    public void setStatusToFail(boolean isLoadTimeOut) {
        for (String adUnitId : mAdUnitReturnStatus.keySet()) {
            RequestStatus requestStatus = mAdUnitReturnStatus.get(adUnitId);
            if (!requestStatus.isReturnResult) {
                final AdTrackInfo adTrackInfo = requestStatus.mAdTrackInfo;
                adTrackInfo.setLoadStatus(2);
                AdError adError = ErrorCode.getErrorCode(isLoadTimeOut ? "301" : "311");
                mLoadError.copy(adError);
                requestStatus.isReturnResult = true;
                CommonSDKUtil.apiLog(requestStatus.mAdTrackInfo, "request_result", "fail", adError.printStackTrace());
                adTrackInfo.setAdError(adError);
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        AdFailManager.getInstance(mApplicationContext).saveForPlacementRequestFail(adTrackInfo.getFormat(), adTrackInfo.getPlacementId());
                    }
                });
            }
        }
    }

    public boolean show(Activity activity, final BaseAdEventListener baseAdEventListener) {
        // Shows the default ad of the chosen entry; the three-argument show picks the native ad.
        return show(activity, baseAdEventListener, null);
    }

    protected abstract void close(Context context, T param);

    protected abstract boolean isLoaded(T param);

    /**
     * Prepares the waterfall and starts its first level. The cache is cleared when the placement
     * disables caching, timers and the level counter are reset, the provider-name string and price
     * tiers are built, and the total timer is posted before the first batch so it covers the whole
     * waterfall.
     */
    protected void startToRequestAd(String placementId, AdPlacement adPlacement, List<AdPlacement.AdUnit> waterFall) {
        if (waterFall == null || waterFall.isEmpty()) {
            isFinishAllWaterFall.set(true);
            return;
        }
        isFinishAllWaterFall.set(false);
        // 待请求作业放入等待池
        mRequestWaitingList.addAll(waterFall);
        // Units left in flight from an earlier run are dropped from the level count.
        mRequestingList.clear();


        mAdUnitString = "";
        if (!adPlacement.isEnableCache()) {
            AdCacheManager.getInstance().clearCache(placementId, mScene);
        }
        // 重置层级和计时器
        mCurrentHierarchyLevel = 0;
        mAdUnitOverTimeRunnableMap.clear();
        mHierarchyOverTimeRunnableMap.clear();

        for (int i = 0; i < waterFall.size(); i++) {
            if (i > 0) {
                mAdUnitString = mAdUnitString + ",";
            }
            String adProviderType = waterFall.get(i).getAdProviderType() != null ? waterFall.get(i).getAdProviderType().name() : "";
            mAdUnitString = mAdUnitString + adProviderType;
        }
        mIsModePrice = adPlacement.getRequestMode() == 2;
        setHierarchyLimitList(adPlacement);
        mStartLoadTime = System.currentTimeMillis();
        // 总超时计时器，加入到公共线程池中
        ThreadHelper.postWorkHandleThread(mTotalOverTimeRunnable, adPlacement.getTotalOverLoadTimeMs());
        //将第一层级的作业放入请求池中
        addNextHierarchyAdUnitToPool(adPlacement.getHierarchyLimit(), adPlacement.getHierarchyIntervalMs(), true);
    }

    /**
     * Starts the bidding flow: drops bidding cache left from earlier runs, creates the bidding
     * callback, schedules the bidding timeout and requests every unit on a worker thread. C2S
     * units only ask for a price; other units load ads with isBidding true, which skips cache
     * reuse and stamps level 0.
     */
    protected void startToRequestHBAd(List<AdPlacement.AdUnit> bidding, LoadParams lp) {
        if (bidding != null && !bidding.isEmpty()) {
            isFinishAllBidding.set(false);
        } else {
            isFinishAllBidding.set(true);
            return;
        }
        mBiddingAllList = bidding;

        mHBSize = bidding.size();
        // Runs after mBiddingAllList is set, so it removes cached ads of these same units before
        // they are requested.
        cleanBiddingCache();
        mBiddingCallback = new AdBiddingRequestCallback(this, mPlacementId, mAdPlacement, lp);
        if (mHBSize != 0) {
            // 总等待竞价时间
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (BaseMediationManager.this) {
                        //超时
                        LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "bidding流请求timeout：" + mHBWaitingToRequestTime);
                        finishAllBiddingProcess(true);
                    }
                }
            }, mHBWaitingToRequestTime);
            // Requests are posted after the timer, so the bidding timeout counts from before the
            // first request.
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "startToRequestHBAd startAdRequest begin");
                    for (AdPlacement.AdUnit adUnit : bidding) {
                        if (adUnit != null && adUnit.isC2sBidingType()) {
                            requestPriceC2S(adUnit, lp);
                        } else {
                            startAdRequest(adUnit, true);
                        }
                    }
                    LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "startToRequestHBAd startAdRequest end");
                }
            });

        }
    }

    /**
     * Overload used by LoadListener; the unit comes from the helper and no param is passed.
     */
    private synchronized void onAdError(BaseHelper baseHelper, AdError BAdError) {
        onAdError(baseHelper, baseHelper.getAdUnit(), BAdError, null);
    }

    private synchronized void onAdError(BaseHelper baseHelper, AdPlacement.AdUnit adUnit, AdError BAdError) {
        onAdError(baseHelper, adUnit, BAdError, null);
    }

    /**
     * Treats a cache hit like a success without provider work: records it, leaves the in-flight
     * list and goes to the waterfall end logic with fromCache true.
     */
    private void onCacheAdLoaded(AdParam.Base baseParam, AdPlacement.AdUnit adUnit, AdTrackInfo adTrackInfo, List<AdNativeBean> adList, int currentHierarchy) {
        recordAdUnitReturnStatus(adUnit.unitId, adTrackInfo, true, true, false);
        removeAdUnitFromPool(adUnit);
        LogUtil.iP(mPlacementId, "SDK", () -> "onCacheAdLoaded: adProviderType:" + adUnit.getAdProviderType() + ",unitId:" + adUnit.getUnitId() + ",adList:" + (adList != null ? adList.size() : ""));
        onWaterfallEndCallback(baseParam, adUnit, adList, true, currentHierarchy);
    }

    private void onErrorCallbackToDeveloper() {
        onErrorCallbackToDeveloper(false);
    }

    /**
     * Delivers the placement failure once; mHasReturnResult then blocks any later success or
     * failure callback. It cancels the total timer, tracks the failure with mLoadError, calls the
     * listener unless the developer cancelled or the call comes from destroy, and lets
     * removeRequestMediation unregister the request when both flows are done.
     */
    private void onErrorCallbackToDeveloper(boolean isFromDestroy) {
        LogUtil.iP(mPlacementId, "SDK", () -> "onErrorCallbackToDeveloper");
        if (mHasReturnResult) {
            return;
        }
        mHasReturnResult = true;

        if (mTotalOverTimeRunnable != null) {
            ThreadHelper.removeWorkHandleThread(mTotalOverTimeRunnable);
        }

        // The failure record carries the level counter reached and no provider type.
        final AdTrackInfo adTrackInfo = TrackingInfoUtil.initTrackingInfo(mRequestId, mPlacementId, mAdPlacement, null, mAdUnitString, mCurrentHierarchyLevel, mIsRefresh, 0, null);
        adTrackInfo.setAdError(mLoadError);
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                AdFailManager.getInstance(mApplicationContext).saveForPlacementRequestFail(adTrackInfo.getFormat(), adTrackInfo.getPlacementId());
                TrackingInfoUtil.fillTrackingInfoInHandleAfterPlacementRequestFail(mApplicationContext, adTrackInfo);
                AdTrackManager.getInstance(mApplicationContext).addAdTrackInfoForError(Const.TrackType.AD_WATERFALL_LOAD_FAIL_TYPE, adTrackInfo);
            }
        });
        if (!hasCancelReturnResult && !isFromDestroy) {
            onDevelopLoadFail(mLoadError);
        }
        removeFormatCallback();
        removeRequestMediation();
    }

    /**
     * Delivers the placement success once, guarded by mHasReturnResult like the failure path. Fill
     * time spans from the waterfall start: a start at 1000 ms and a call at 1450 ms give 450.
     * Reason 17 is set when the ad came from cache, and the load manager is marked loaded before
     * the listener runs.
     */
    private void onLoadedCallbackToDeveloper(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adList, boolean fromCache, int currentHierarchy) {
        if (param == null) {
            LogUtil.iP(mPlacementId, "SDK", () -> "onLoadedCallbackToDeveloper param == null");
            return;
        }

        if (mHasReturnResult) {
            return;
        } else {
            mHasReturnResult = true;
        }

        if (mTotalOverTimeRunnable != null) {
            ThreadHelper.removeWorkHandleThread(mTotalOverTimeRunnable);
        }

        long costTime = System.currentTimeMillis() - mStartLoadTime;
        final AdTrackInfo adTrackInfo = TrackingInfoUtil.initTrackingInfo(mRequestId, mPlacementId, mAdPlacement, param.getAdProviderType(), mAdUnitString, currentHierarchy, mIsRefresh, param.getHybridType(), adUnit);
        adTrackInfo.setLoad(true);
        adTrackInfo.setFillTime(costTime);
        if (fromCache) {
            adTrackInfo.setReason(17);
        }
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                AdFailManager.getInstance(mApplicationContext).resetPlacementRequestFail(adTrackInfo.getPlacementId());
                TrackingInfoUtil.fillTrackingInfoInHandleAfterPlacementRequestFail(BBAdPlatform.getInstance().getContext(), adTrackInfo);

                AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(Const.TrackType.AD_WATERFALL_LOAD_SUCCESS_TYPE, adTrackInfo);
            }
        });
        //标记已经进行过加载回调
        BaseAdLoadManager baseAdLoadManager = AdPlacementManager.getInstance().getAdManager(mPlacementId, mScene);
        if (baseAdLoadManager != null) {
            baseAdLoadManager.setLoaded();
        }
        final AdPlacement.AdUnit finalAdUnit3 = adUnit;
        LogUtil.iP(mPlacementId, "SDK", () -> "onDevelopLoaded adUnit:" + (finalAdUnit3 != null ? finalAdUnit3.toString() : "") + ",hasCancelReturnResult:" + hasCancelReturnResult + ",baseAdManager:" + this);
        if (!hasCancelReturnResult) {
            onDevelopLoaded(param, adUnit, param.getAdProviderType(), adList);
        }
        removeFormatCallback();
        removeRequestMediation();
    }

    /**
     * Called after a waterfall success or cache hit. The waterfall counts as finished once no unit
     * of the current level is in flight; units still waiting for lower levels are then never
     * requested. A C2S reload ends here by calling back with its ad. Otherwise a finished
     * waterfall stops its timers and compares now if bidding is done, or leaves the comparison to
     * the bidding callback's onFinished.
     */
    private void onWaterfallEndCallback(AdParam.Base baseParam, AdPlacement.AdUnit adUnit, List<AdNativeBean> adList, boolean fromCache, int currentHierarchy) {
        if (mRequestingList != null
                && mRequestingList.isEmpty()
                && !isFinishAllWaterFall.get()) {
            isFinishAllWaterFall.set(true);
        }

        if (startC2SSecondaryRequest) {
            startC2SSecondaryRequest = false; //瀑布流返回结果
            if (adUnit.isC2sBidingType()) {
                if (!mHasReturnResult) {
                    LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "瀑布流请求结束,是竞价模式过来的，结束流程，返回数据");
                    onLoadedCallbackToDeveloper(baseParam, adUnit, adList, fromCache, currentHierarchy);
                }
            }
            return;
        }

        if (isFinishAllWaterFall.get()) {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "onWaterfallEndCallback瀑布流请求结束");
            releaseHierarchyOverTimeRunnableMap();

            if (mTotalOverTimeRunnable != null) {
                ThreadHelper.removeWorkHandleThread(mTotalOverTimeRunnable);
            }
            if (!isFinishAllBidding.get()) { //bidding未请求结束，等待
                LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "瀑布流请求结束,biding还未请求完成，等待");
                return;
            }
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "瀑布流请求结束,和bidding比价");
            compareAndCallBackResult();
        } else {
            // Units of this level are still in flight; their answers decide when the waterfall
            // ends.
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "瀑布流请求都已经结束了，不再接收新的数据");
        }

    }

    /**
     * 瀑布流结束回调，如果bidding流未结束则等待，否则进入比价返回结果
     */
    private void onWaterfallErrorCallback(boolean isLoadTimeOut, boolean isFromDestroy) {
        // Ends the waterfall after exhaustion, total timeout or destroy. On timeout, level timers
        // stop and each in-flight unit gets waterfall loss reason 2. Destroy goes to the failure
        // path directly; otherwise comparison waits for bidding as in onWaterfallEndCallback.
        isFinishAllWaterFall.set(true);
        if (isLoadTimeOut) {  //总超时时上报正在请求的广告失败
            releaseHierarchyOverTimeRunnableMap();
            if (mRequestingList != null && !mRequestingList.isEmpty()) {
                for (AdPlacement.AdUnit adUnit : mRequestingList) {
                    if (adUnit == null) continue;
                    AdTrackInfo adTrackInfo = null;
                    if (mAdUnitReturnStatus != null) {
                        RequestStatus status = mAdUnitReturnStatus.get(adUnit.unitId);
                        if (status != null) {
                            adTrackInfo = status.mAdTrackInfo;
                        }
                    }
                    sendWaterFallLossResult(adUnit, 2, adTrackInfo);
                }
            }
        }

        LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "onWaterfallErrorCallback 瀑布流请求超时或请求广告都失败，列表为空时触发");
        if (isFromDestroy) {
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "onWaterfallErrorCallback 来自destroy，直接结束");
            onErrorCallbackToDeveloper(true);
            return;
        }

        if (!isFinishAllBidding.get()) { //bidding未请求结束，等待
            LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "onWaterfallErrorCallback bidding流请求还未结束，等待");
            return;
        }

        LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "onWaterfallErrorCallback bidding流请求结束，进入比价");
        compareAndCallBackResult();
    }

    private void onWaterfallShowCallback(AdCacheBean adCacheInfo) {
        // Sends the show-after-win record for the entry being shown; skipped when the entry lacks
        // a helper or unit.
        if (adCacheInfo == null || adCacheInfo.getBaseHelper() == null || adCacheInfo.getBaseHelper().getAdUnit() == null) {
            return;
        }
        //胜出者调用显示
        sendShowAfterWinCountForWaterfall(adCacheInfo.getBaseHelper().getAdUnit(), adCacheInfo.getBaseHelper().getTrackingInfo());

    }

    /**
     * Creates or updates a unit's status; a null id is ignored, and on update useCache keeps its
     * old value.
     */
    private void recordAdUnitReturnStatus(String adUnitId, AdTrackInfo adTrackInfo, boolean isReturnResult, boolean isSuccess, boolean useCache) {
        if (adUnitId == null) {
            return;
        }
        RequestStatus requestStatus = mAdUnitReturnStatus.get(adUnitId);
        if (requestStatus == null) {
            requestStatus = new RequestStatus(adTrackInfo, isReturnResult, isSuccess, useCache);
            mAdUnitReturnStatus.put(adUnitId, requestStatus);
        } else {
            requestStatus.mAdTrackInfo = adTrackInfo;
            requestStatus.isReturnResult = isReturnResult;
            requestStatus.loadSuccess = isSuccess;
        }
    }

    /**
     * Cancels and forgets every level timer.
     */
    private void releaseHierarchyOverTimeRunnableMap() {
        if (mHierarchyOverTimeRunnableMap != null) {
            for (Runnable item : mHierarchyOverTimeRunnableMap.values()) {
                if (item != null) {
                    ThreadHelper.removeWorkHandleThread(item);
                }
            }
            mHierarchyOverTimeRunnableMap.clear();
        }
    }

    /**
     * Removing a unit that is not in the list has no effect, so cleared or timed-out units pass
     * through here harmlessly.
     */
    private synchronized void removeAdUnitFromPool(AdPlacement.AdUnit adUnit) {
        mRequestingList.remove(adUnit);
    }

    /**
     * Cancels the timer of one level; a level with no timer is ignored.
     */
    private void removeHierarchyOverTimeRunnable(final int hierarchyLevel) {
        if (mHierarchyOverTimeRunnableMap == null || mHierarchyOverTimeRunnableMap.isEmpty()) {
            return;
        }
        Runnable runnable = mHierarchyOverTimeRunnableMap.get(hierarchyLevel);
        if (runnable != null) {
            ThreadHelper.removeWorkHandleThread(runnable);
            mHierarchyOverTimeRunnableMap.remove(hierarchyLevel);
        }
    }

    /**
     * Unregisters this request from the placement's load manager only when bidding and waterfall
     * have both finished and a result was delivered; it is called after each callback and show, so
     * whichever comes last performs the removal.
     */
    private void removeRequestMediation() {
        if (isFinishAllBidding.get()
                && isFinishAllWaterFall.get()
                && mHasReturnResult) {
            //竞价流和瀑布流都结束且已返回结果，才移除这个映射关系
            BaseAdLoadManager baseAdLoadManager = AdPlacementManager.getInstance().getAdManager(mPlacementId, mScene);
            if (baseAdLoadManager != null) {
                baseAdLoadManager.removeMediationManager(mRequestId);
            }
        }
    }

    /**
     * Renders the chosen ad for param; its return value becomes the result of the public show.
     */
    protected abstract boolean show(Activity activity, T param, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean);

    /**
     * c2s竞价 流程 - 获取价格 上报
     */
    private void sendBiddingGetPriceRecord(String requestId, AdPlacement.AdUnit adUnit, AdPlacement adPlacement, LoadParams loadParams) {
        // Records a get-price event only for bidding-type units (type 2); the record carries level
        // 0 and an empty provider list.
        if (adUnit == null) {
            return;
        }
        if (adUnit.getBiddingType() != 2) {  //竞价类型
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPrice is not biddingType: " + adUnit);
            return;
        }
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPrice:adUnit" + adUnit);
        AdTrackInfo adTrackInfo = TrackingInfoUtil.initTrackingInfo(requestId, mPlacementId, adPlacement, adUnit.getAdProviderType(), "", 0, false, adUnit.getHybridType(), adUnit);
        AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_GET_PRICE_TYPE, adTrackInfo);
    }

    /**
     * 通知unit 竞价失败结果
     */
    private void sendBiddingLossResult(AdPlacement.AdUnit adUnit, AdProviderType winAdProviderType, float winPrice, int lossReason) {
        // Sends a loss notice to a bidding unit at most once. It needs the param stored at request
        // time, so a unit never requested is only logged. Reasons 1, 4, 5, 6 and 7 are tracked as
        // losses, reason 3 only for a C2S price-mode param; reason 2 reaches the platform but is
        // not tracked.
        if (adUnit == null) {
            return;
        }
        if (adUnit.getBiddingType() != 2) {  //竞价类型
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingLossResult is not biddingType: " + adUnit);
            return;
        }
        if (adUnit.isHasSendBiddingResult()) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingLossResult isHasSendBiddingResult: " + adUnit);
            return;
        }
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingLossResult:adUnit:" + adUnit
                + " winAdProviderType:" + (winAdProviderType == null ? "" : winAdProviderType)
                + " winPrice:" + winPrice
                + ",lossReason:" + AdBiddingResult.getLossReson(lossReason));
        AdBiddingResult result = new AdBiddingResult();
        result.setWin(false);
        result.setPrice(winPrice);
        result.setLossReason(lossReason);
        result.setWinAdProviderType(winAdProviderType);
        AdParam.Base param = mLoadAdParamMap.get(adUnit.getKeyForLoad());
        if (param != null) {
            BBAdPlatform.getInstance().setBiddingResult(mApplicationContext, param, result);
            AdTrackInfo adTrackInfo = mBiddingAdTrackInfoMap.get(adUnit);
            if (adTrackInfo != null) {
                adTrackInfo.setLossReason(lossReason);
            }
            if (lossReason == 1 || lossReason == 4
                    || lossReason == 5 || lossReason == 6
                    || lossReason == 7 ||
                    (lossReason == 3 && param.isPriceC2SMode())) {
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_LOSS_TYPE, adTrackInfo);
            }
            adUnit.setHasSendBiddingResult(true);
        } else {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingLossResult:param is null");
        }

    }

    /**
     * 通知unit 竞价价格
     */
    private void sendBiddingPrice(AdPlacement.AdUnit adUnit, float price) {
        // Passes the winning price to the unit's adapter through its stored param; nothing is sent
        // without one.
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingPrice:adUnit:" + adUnit + " price:" + price);
        AdParam.Base param = null;
        if (adUnit != null) {
            param = mLoadAdParamMap.get(adUnit.getKeyForLoad());
        }
        if (param != null) {
            BBAdPlatform.getInstance().sendBiddingPrice(mApplicationContext, param, price);
        } else {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingPrice:param is null");
        }
    }

    /**
     * 通知unit 竞价成功结果
     *
     * @param adUnit    竞价成功的unit
     * @param price     竞价成功返回的价格
     * @param secondPri 第二名价格
     */
    private void sendBiddingSuccessResult(AdPlacement.AdUnit adUnit, float price, float secondPri, AdProviderType secondType) {
        // Sends the win notice with price, second price and runner-up type once per unit, then
        // marks its stored tracking record as a win and tracks it. Non-bidding units and units
        // without a stored param get no notice.
        if (adUnit == null) {
            return;
        }
        if (adUnit.getBiddingType() != 2) {  //竞价类型
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingSuccessResult is not biddingType: " + adUnit);
            return;
        }
        if (adUnit.isHasSendBiddingResult()) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingSuccessResult isHasSendBiddingResult: " + adUnit);
            return;
        }
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingSuccessResult:adUnit" + adUnit + " price:" + price);
        AdBiddingResult result = new AdBiddingResult();
        result.setWin(true);
        result.setPrice(price);
        result.setSecondPrice(secondPri);
        result.setSecondAdProviderType(secondType);
        AdParam.Base param = mLoadAdParamMap.get(adUnit.getKeyForLoad());
        if (param != null) {
            BBAdPlatform.getInstance().setBiddingResult(mApplicationContext, param, result);
            AdTrackInfo adTrackInfo = mBiddingAdTrackInfoMap.get(adUnit);
            if (adTrackInfo != null) {
                adTrackInfo.setSecondPrice(secondPri);
                adTrackInfo.setWin(true);
            }
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WIN_TYPE, adTrackInfo);
            adUnit.setHasSendBiddingResult(true);
        } else {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingSuccessResult:param is null");
        }

    }

    /**
     * 胜出的广告被调用显示时上报统计
     */
    private void sendShowAfterWinCountForWaterfall(AdPlacement.AdUnit adUnit, AdTrackInfo adTrackInfo) {
        // Only records already marked as winners count, so a shown ad that never won is not
        // reported.
        if (adTrackInfo == null || !adTrackInfo.isWin()) {
            return;
        }
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendShowAfterWinCountForWaterfall:adUnit:" + adUnit);
        AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_SHOW_AFTER_WIN_TYPE, adTrackInfo);
    }

    /**
     * 上报瀑布流广告的失败结果
     */
    private void sendWaterFallLossResult(AdPlacement.AdUnit adUnit, int lossReason, AdTrackInfo adTrackInfo) {
        // Waterfall counterpart of sendBiddingLossResult with the same once-only flag and tracked
        // reasons; it rejects bidding-type units and updates the given tracking record rather than
        // a stored bidding one.
        if (adUnit == null) {
            return;
        }
        if (adUnit.getBiddingType() == 2) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallLossResult 类型错误，不得发送bidding类型 ");
            return;
        }
        if (adUnit.isHasSendBiddingResult()) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallLossResult isHasSendBiddingResult: " + adUnit);
            return;
        }

        LogUtil.iP(mPlacementId, "pe", () -> "sendWaterFallLossResult 上报： " + adUnit.unitId);
        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallLossResult:adUnit:" + adUnit + ",lossReason:" + AdBiddingResult.getLossReson(lossReason));
        AdParam.Base param = mLoadAdParamMap.get(adUnit.getKeyForLoad());
        if (param != null) {
            if (adTrackInfo != null) {
                adTrackInfo.setLossReason(lossReason);
            }
            if (lossReason == 1 || lossReason == 4
                    || lossReason == 5 || lossReason == 6
                    || lossReason == 7
                    || (lossReason == 3 && param.isPriceC2SMode())) {
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_LOSS_TYPE, adTrackInfo);
            }
            adUnit.setHasSendBiddingResult(true);
        } else {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallLossResult:param is null");
        }

    }

    /**
     * 上报瀑布流广告的胜出结果
     */
    private void sendWaterFallSuccessResult(AdPlacement.AdUnit adUnit, AdTrackInfo adTrackInfo) {
        // Marks the record as a win before checking the param, so
        // sendShowAfterWinCountForWaterfall counts it even when no win event is tracked here.
        if (adUnit == null) {
            return;
        }
        if (adUnit.getBiddingType() == 2) {  //竞价类型
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallSuccessResult 类型错误，不得发送bidding类型 ");
            return;
        }
        if (adUnit.isHasSendBiddingResult()) {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallSuccessResult isHasSendBiddingResult: " + adUnit);
            return;
        }

        LogUtil.iP(mPlacementId, "pe", () -> "sendWaterFallSuccessResult 上报： " + adUnit.unitId);

        if (adTrackInfo != null) {
            adTrackInfo.setWin(true);
        }

        LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallSuccessResult:adUnit" + adUnit);
        AdParam.Base param = mLoadAdParamMap.get(adUnit.getKeyForLoad());
        if (param != null) {
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WIN_TYPE, adTrackInfo);
            adUnit.setHasSendBiddingResult(true);
        } else {
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendWaterFallSuccessResult:param is null");
        }

    }

    /**
     * Splits the placement's unit list into tiers wherever a price falls below the previous unit's
     * price and stores each tier's size. Prices 10, 10, 8, 8, 8, 5 give tiers [2, 3, 1]; equal or
     * rising prices stay in the same tier. Nothing is built outside price mode.
     */
    private void setHierarchyLimitList(AdPlacement adPlacement) {
        if (mIsModePrice) {
            List<AdPlacement.AdUnit> effectUnits = adPlacement.getAdUnitList();
            if (effectUnits == null) {
                return;
            }
            int idx = 0;
            float curPrice = 0;
            //价格下降处划分层级，记录每层的数量
            for (AdPlacement.AdUnit adUnit : effectUnits) {
                if (adUnit.getPrice() < curPrice) {
                    mHierarchyLimitList.add(idx);
                    idx = 0;
                }
                idx++;
                curPrice = adUnit.getPrice();
            }
            if (idx != 0) {
                mHierarchyLimitList.add(idx);
            }
        }
    }

    private void startAdRequest(AdPlacement.AdUnit adUnit) {
        startAdRequest(adUnit, false);
    }

    /**
     * Total waterfall timeout, posted by startToRequestAd and cancelled when a result is delivered
     * or the waterfall finishes. It fails every pending unit with the timeout error, then ends the
     * waterfall and compares whatever is cached.
     */
    protected Runnable mTotalOverTimeRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (BaseMediationManager.this) {
                LogUtil.iP(mPlacementId, "SDK", () -> "mTotalOverTimeRunnable");
                mHasTotalTimeout = true;
                setStatusToFail(true);
                // 总超时，进行竞价结果比较返回
                onWaterfallErrorCallback(true, false);
            }
        }
    };

    /**
     * Closes one native ad of the last shown param; needs both an earlier show and a non-null
     * bean.
     */
    public void close(Context context, AdNativeBean adNativeBean) {
        if (mShowParam != null && adNativeBean != null) {
            LogUtil.iP(mPlacementId, TAG, () -> "close mShowParam is not null");
            close(context, mShowParam, adNativeBean);
        } else {
            LogUtil.eP(mPlacementId, TAG, () -> "close adNativeBean mShowParam is null");
        }
    }

    /**
     * Hook for formats that close a single native ad; the base version does nothing.
     */
    protected void close(Context context, T param, AdNativeBean bean) {

    }

    /**
     * Starts one unit. It reuses the param stored for the unit's load key or builds one from the
     * placement param. A waterfall unit with a usable cached ad is answered from cache on the UI
     * thread, with no provider call and no timers. Otherwise it gets a provider helper, a unit
     * timer, a pending status, a start time and a stored param before the load begins, so every
     * callback finds this state.
     */
    private void startAdRequest(final AdPlacement.AdUnit adUnit, final boolean isBidding) {
        if (adUnit == null) {
            AdError adError = ErrorCode.getErrorCode("300");
            mLoadError.copy(adError);
            onAdError(null, adUnit, adError);
            CommonSDKUtil.printAdErrorSimple(mPlacementId, adUnit, "request", "fail", adError.printStackTrace());
            return;
        }
        LogUtil.iP(mPlacementId, TAG, () -> "startAdSourceRequest: adProviderType:" + adUnit.getAdProviderType()
                + ",getHybridType:" + AdParam.Base.getHybridTypeName(adUnit.getHybridType()) + ",unitId:" + adUnit.getUnitId());
        AdProviderType adProviderType = adUnit.getAdProviderType();
        int hybridType = adUnit.getHybridType();
        final AdTrackInfo adTrackInfo = TrackingInfoUtil.initTrackingInfo(mRequestId, mPlacementId, mAdPlacement, adProviderType, mAdUnitString, mCurrentHierarchyLevel, mIsRefresh, hybridType, adUnit);
        AdParam.Base adParam = AdPlacementManager.getInstance().getAdParam(mPlacementId, mScene);
        final AdParam.Base param = mLoadAdParamMap.containsKey(adUnit.getKeyForLoad())
                ? mLoadAdParamMap.get(adUnit.getKeyForLoad())
                : AdBusinessUtils.getParamFromAdUnit(mPlacementId, adParam, adUnit);
        if (param == null) {
            AdError adError = ErrorCode.getErrorCode("503", adProviderType.toString());
            onAdError(null, adUnit, adError);
            CommonSDKUtil.printAdErrorSimple(mPlacementId, adUnit, "request", "fail", adError.printStackTrace());
            return;
        }
        // A C2S unit of bidding type 2 is flagged independent, which also keeps it out of the
        // cache reuse below.
        if (adUnit.getBiddingType() == 2 && adUnit.isC2sBidingType()) {
            param.setIndependentC2S(true);
        }

        //非竞价请求且开启缓存时，优先使用已有缓存
        if (!isBidding && !param.isIndependentC2S()) {
            if (mAdPlacement != null && mAdPlacement.isEnableCache()) {
                final AdCacheBean adCacheBean = AdCacheManager.getInstance().queryCacheIfExist(mPlacementId, adUnit, mScene);
                if (adCacheBean != null && adCacheBean.isLoaded(mPlacementId)) {
                    AdParam.Base cacheParam = adCacheBean.getParam();
                    // The new param takes over the cached param's dest list and replaces it in the
                    // cache entry, so notices and show use this request's param.
                    if (cacheParam != null && cacheParam.getDestParamList() != null) {
                        param.setDestParamList(cacheParam.getDestParamList());
                    }
                    adCacheBean.setParam(param);
                    saveLoadParam(param);
                    mAdUnitLoadTimeMap.put(adUnit.unitId, System.currentTimeMillis());
                    mLoadAdParamMap.put(adUnit.getKeyForLoad(), param);
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.iP(mPlacementId, "per", () -> mAdPlacement.isEnableCache() + ",_adUnit_cache_" + adUnit.unitId);
                            onCacheAdLoaded(param, adUnit, adTrackInfo, adCacheBean.getAdObjectList(), mCurrentHierarchyLevel);
                        }
                    });
                    return;
                }
            }
        }

        LogUtil.iP(mPlacementId, "per", () -> mAdPlacement.isEnableCache() + ",adUnit:" + adUnit.unitId);
        BaseAdProvider provider = AdProviderLoader.loadAdProvider(mApplicationContext, adProviderType);
        final BaseHelper baseHelper = provider != null ? provider.getBaseHelper(mApplicationContext, param) : null;
        // No provider or helper for this type: the unit fails with error 302 and a load-fail
        // event, and any failure while sending that event is ignored.
        if (baseHelper == null) {
            AdError adError = ErrorCode.getErrorCode("302", adProviderType.toString());
            mLoadError.copy(adError);
            onAdError(null, adUnit, adError, param);
            try {
                AdEventManager.onAdsourceLoadFail(adTrackInfo, mRequestId, mPlacementId, adUnit.getUnitId(),
                        mAdPlacement.getFormat(), mCurrentHierarchyLevel, 5, adError, 0L);
            } catch (Throwable e) {
                // ignore
            }
            return;
        }
        TrackingInfoUtil.fillTrackingInfoForStartAdRequest(mApplicationContext, mAdPlacement, baseHelper, adTrackInfo,
                adUnit, isBidding ? 0 : mCurrentHierarchyLevel, isBidding);
        // The timer is registered before the request so a provider that never answers still frees
        // its place in the level.
        Runnable overTimeRunnable = networkAdUnitOvertimeLoad(adUnit, adUnit.getUnitOverLoadTimeMs());
        if (overTimeRunnable != null) {
            mAdUnitOverTimeRunnableMap.put(adUnit.unitId, overTimeRunnable);
        }
        recordAdUnitReturnStatus(adUnit.unitId, adTrackInfo, false, false, false);
        mAdUnitLoadTimeMap.put(adUnit.unitId, System.currentTimeMillis());
        mLoadAdParamMap.put(adUnit.getKeyForLoad(), param);
        handleLoadAd(baseHelper, adUnit, param, adTrackInfo);
    }

    /**
     * Shows the stored winner, or the best cache entry when there is none. It records the shown
     * param, picks the native ad, writes tracking and show limits, calls the subclass show,
     * removes the entry if its ad list is now empty, clears the winner and the bidding cache, and
     * may unregister the request. Exceptions are logged and give false.
     */
    public boolean show(Activity activity, BaseAdEventListener baseAdEventListener, AdNativeBean adNativeBean) {
        try {
            LogUtil.iP(mPlacementId, TAG, () -> "show request");
            Pair<T, AdCacheBean> pair = this.needShowAdInfoPair;
            if (pair == null) {
                pair = getParamFromCache();
            }
            if (pair != null
                    && pair.first != null
                    && pair.second != null) {
                final T param = pair.first;
                mShowParam = param;
                final AdCacheBean adCacheInfo = pair.second;

                //胜出者调用显示
                onWaterfallShowCallback(adCacheInfo);

                //传入的广告不在缓存列表中或未传入时，使用列表中的第一个
                if (adNativeBean != null
                        && adCacheInfo.getAdObjectList() != null
                        && !adCacheInfo.getAdObjectList().contains(adNativeBean)) {
                    // A bean not in this entry's list is replaced by the entry's first ad; a null
                    // bean takes the first ad when the list has one.
                    adNativeBean = adCacheInfo.getAdObjectList().get(0);
                } else if (adNativeBean == null
                        && adCacheInfo.getAdObjectList() != null && !adCacheInfo.getAdObjectList().isEmpty()) {
                    adNativeBean = adCacheInfo.getAdObjectList().get(0);
                }

                final AdNativeBean finalAdNativeBean = adNativeBean;

                if (adCacheInfo.getBaseHelper() != null && adCacheInfo.getBaseHelper().getAdUnit() != null) {
                    AdCacheManager.getInstance().saveAdCacheBeanForTrackingInfo(mPlacementId, mScene, adCacheInfo.getBaseHelper().getAdUnit().getUnitId(), adCacheInfo.getBaseHelper().getAdUnit().getHybridType(), finalAdNativeBean, adCacheInfo);
                }
                handleAfterShow(mApplicationContext, param, adCacheInfo);
                if (adCacheInfo.getBaseHelper() != null) {
                    if (adCacheInfo.getBaseHelper().getTrackingInfo() != null) {
                        if (finalAdNativeBean != null) {
                            // A material id of 0 is not copied to the tracking record.
                            if (finalAdNativeBean.getContent() != null && finalAdNativeBean.getContent().getMaterialId() != 0) {
                                adCacheInfo.getBaseHelper().getTrackingInfo().materialID = finalAdNativeBean.getContent().getMaterialId();  //记录物料ID
                            }
                        }

                        AdTrackManager.getInstance(mApplicationContext).addAdTrackInfo(Const.TrackType.AD_REQUEST_SHOW_TYPE, adCacheInfo.getBaseHelper().getTrackingInfo());
                    }
                }
                LogUtil.iP(mPlacementId, () -> "show");
                boolean showResult = show(activity, param, baseAdEventListener, finalAdNativeBean);
                if (!showResult) {
                    LogUtil.eP(mPlacementId, () -> "show result is false");
                }

                if (adCacheInfo.getBaseHelper() != null) {  //广告列表为空时移除缓存
                    final AdTrackInfo adTrackInfo = adCacheInfo.getBaseHelper().getTrackingInfo();
                    AdCacheManager.getInstance().removeCacheWhenNativeBeanListIsEmpty(mPlacementId, mScene, adTrackInfo.getAdUnitId(), adTrackInfo.getHybridType());
                }

                // Cleared so the next show queries the cache again.
                this.needShowAdInfoPair = null;
                //竞价流程已结束时清除竞价缓存
                if (isFinishAllBidding.get()) {
                    cleanBiddingCache();
                }

                removeRequestMediation();
                return showResult;
            } else {
                if (LogUtil.isDebug()) {
                    final Pair<T, AdCacheBean> finalPair = pair;
                    LogUtil.eP(mPlacementId, () -> "show param is null, mPlacementId:" + mPlacementId
                            + ",param:" + ((finalPair == null || finalPair.first == null) ? "" : finalPair.first.toString())
                            + ",adCacheInfo:" + ((finalPair == null || finalPair.second == null) ? "" : finalPair.second.toString()));
                }
                return false;
            }
        } catch (Exception e) {
            LogUtil.e(() -> "show Exception:", e);
        }
        return false;
    }

    /**
     * Handles a unit failure; the helper is destroyed on the UI thread first. With a helper, a
     * unit that already has a result is ignored from there on; otherwise its fail time, timer and
     * tracking are updated. Without a helper, a tracking record is built from the unit. The unit
     * is then recorded as failed and routed: bidding failures go to the bidding callback, a failed
     * C2S reload fails the request, and waterfall failures send loss reason 3 and start the next
     * level once the current one is empty.
     */
    private synchronized void onAdError(BaseHelper baseHelper, AdPlacement.AdUnit adUnit, AdError BAdError, AdParam.Base param) {
        removeAdUnitFromPool(adUnit);
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (baseHelper != null) {
                    baseHelper.destroy();
                }
            }
        });

        boolean fromHB = false;
        AdTrackInfo adTrackInfo = null;
        if (baseHelper != null) {
            adTrackInfo = baseHelper.getTrackingInfo();
            if (adTrackInfo == null) {
                return;
            }
            fromHB = adTrackInfo.isFromHB();
            String adUnitId = adTrackInfo.getAdUnitId();
            if (isAdUnitReturnResult(adUnitId)) {
                return;
            }
            AdSourceRequestFailManager.getInstance().putAdSourceRequestFailTime(adUnitId, System.currentTimeMillis());

            Long loadStartTime = mAdUnitLoadTimeMap.get(adUnitId);
            Runnable overTimeRunnable = mAdUnitOverTimeRunnableMap.get(adUnitId);
            if (overTimeRunnable != null) {
                ThreadHelper.removeWorkHandleThread(overTimeRunnable);
                mAdUnitOverTimeRunnableMap.remove(adUnitId);
            } else {
                // No pending timer means the unit timeout already fired or was never set, so load
                // status 1 is recorded.
                adTrackInfo.setLoadStatus(1);
            }

            CommonSDKUtil.apiLog(adTrackInfo, "request_result", "fail", BAdError.printStackTrace());
            adTrackInfo.setAdError(BAdError);
            //在工作线程上报，减少卡顿影响
            final AdTrackInfo finalAdTrackInfo = adTrackInfo;
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    AdFailManager.getInstance(mApplicationContext).saveForAdSourceRequestFail(finalAdTrackInfo.getFormat(), finalAdTrackInfo.getPlacementId(), finalAdTrackInfo.getAdUnitId());
                    TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceRequestFail(BBAdPlatform.getInstance().getContext(), finalAdTrackInfo);
                    AdTrackManager.getInstance(mApplicationContext).addAdTrackInfoForError(Const.TrackType.AD_REQUEST_FAIL_TYPE, finalAdTrackInfo);
                }
            });

        } else {
            //没有baseHelper时，自行构建统计数据上报
            CommonSDKUtil.printAdErrorSimple(mPlacementId, adUnit, "request_result", "fail", BAdError.printStackTrace());
            AdTrackInfo newAdTrackInfo = new AdTrackInfo();
            newAdTrackInfo.setPlacementId(adUnit.getPlacementId());
            if (mAdPlacement != null) {
                newAdTrackInfo.setFormat(mAdPlacement.getFormat());
            }
            newAdTrackInfo.setAdUnitId(adUnit.getUnitId());
            String adProviderType = adUnit.getAdProviderType() != null ? adUnit.getAdProviderType().name() : "";
            newAdTrackInfo.setAdProviderType(adProviderType);
            BaseAdProvider provider = AdProviderLoader.loadAdProvider(mApplicationContext, adUnit.getAdProviderType());
            if (provider != null) {
                newAdTrackInfo.setAdVersion(provider.getVersion());
            }
            adTrackInfo = newAdTrackInfo;
            newAdTrackInfo.setAdError(BAdError);
            final AdTrackInfo finalNewAdTrackInfo = newAdTrackInfo;
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    AdFailManager.getInstance(mApplicationContext).saveForAdSourceRequestFail(finalNewAdTrackInfo.getFormat(), finalNewAdTrackInfo.getPlacementId(), finalNewAdTrackInfo.getAdUnitId());
                    TrackingInfoUtil.fillTrackingInfoInHandleAfterAdSourceRequestFail(mApplicationContext, finalNewAdTrackInfo);
                    AdTrackManager.getInstance(mApplicationContext).addAdTrackInfoForError(Const.TrackType.AD_REQUEST_FAIL_TYPE, finalNewAdTrackInfo);
                }
            });
        }
        recordAdUnitReturnStatus(adUnit.unitId, adTrackInfo, true, false, false);

        if (fromHB && !startC2SSecondaryRequest) {  //竞价请求失败交由竞价回调处理
            biddingResultCheck(false, adUnit, adTrackInfo);
        } else if (startC2SSecondaryRequest && adUnit.isC2sBidingType()) {
            startC2SSecondaryRequest = false;
            onErrorCallbackToDeveloper();
        } else {
            sendWaterFallLossResult(adUnit, 3, adTrackInfo);
            if (mRequestingList.isEmpty() && !isFinishAllWaterFall.get()) {  //当前层级全部结束，加载下一层级
                LogUtil.iP(mPlacementId, "SDK", () -> "onAdError addNextHierarchyAdUnitToPool");
                int customHierarchyLimit = mAdPlacement != null ? mAdPlacement.getHierarchyLimit() : 0;
                long hierarchyIntervalMs = mAdPlacement != null ? mAdPlacement.getHierarchyIntervalMs() : 2000;
                addNextHierarchyAdUnitToPool(customHierarchyLimit, hierarchyIntervalMs, true);
            }
        }
    }

    /**
     * Binds provider callbacks to the helper created for one unit, so results reach onAdLoaded or
     * onAdError with that unit's tracking record; only this class can create one.
     */
    public class LoadListener {

        BaseHelper baseHelper;

        private LoadListener(BaseHelper baseHelper) {
            this.baseHelper = baseHelper;
        }

        public void onFail(AdError BAdError) {
            onAdError(baseHelper, BAdError);
        }

        public void onLoad(AdParam.Base param, List<AdNativeBean> bAdInfoList) {
            onAdLoaded(param, baseHelper, bAdInfoList);
        }
    }

    /**
     * Receives bidding results for one manager. Success and failure add the unit to the manager's
     * result lists, which ends bidding once all have answered; onFinished compares only if the
     * waterfall is already done, since otherwise the waterfall end starts the comparison.
     */
    private static class AdBiddingRequestCallback implements IBiddingRequestCallback {

        private BaseMediationManager mBaseMediationManager;
        private String mPlacementId;
        private AdPlacement mAdPlacement;
        private LoadParams mLoadParams;

        public AdBiddingRequestCallback(BaseMediationManager baseMediationManager, String placeId, AdPlacement adPlacement, LoadParams lp) {
            mBaseMediationManager = baseMediationManager;
            mPlacementId = placeId;
            mAdPlacement = adPlacement;
            mLoadParams = lp;
        }

        /**
         * Records a failed price query for a bidding unit with the given loss reason and error 317
         * carrying the unit's error message.
         */
        private void sendBiddingGetPriceLossRecord(String requestId, AdPlacement.AdUnit adUnit, AdPlacement adPlacement, LoadParams loadParams, int lossReason) {
            if (adUnit == null) {
                return;
            }
            if (adUnit.getBiddingType() != 2) {  //竞价类型
                LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPriceLoss is not biddingType: " + adUnit);
                return;
            }
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPriceLoss:adUnit:" + adUnit + ",lossReason:" + AdBiddingResult.getLossReson(lossReason));
            AdTrackInfo adTrackInfo = TrackingInfoUtil.initTrackingInfo(requestId, mPlacementId, adPlacement, adUnit.getAdProviderType(), "", 0, false, adUnit.getHybridType(), adUnit);
            adTrackInfo.setLossReason(lossReason);
            adTrackInfo.setAdError(ErrorCode.getErrorCode("317", adUnit.getBiddingErrorMsg()));
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_GET_PRICE_FAIL_TYPE, adTrackInfo);
        }

        /**
         * Records a successful price query with the unit's price, marked as from bidding.
         */
        private void sendBiddingGetPriceSuccessRecord(String requestId, AdPlacement.AdUnit adUnit, AdPlacement adPlacement, LoadParams loadParams) {
            if (adUnit == null) {
                return;
            }
            if (adUnit.getBiddingType() != 2) {  //竞价类型
                LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPriceSuccess is not biddingType: " + adUnit);
                return;
            }
            LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "sendBiddingGetPriceSuccess:adUnit:" + adUnit);
            AdTrackInfo adTrackInfo = TrackingInfoUtil.initTrackingInfo(requestId, mPlacementId, adPlacement, adUnit.getAdProviderType(), "", 0, false, adUnit.getHybridType(), adUnit);
            adTrackInfo.setPrice(adUnit.getPrice());
            adTrackInfo.setFromHB(true);
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_GET_PRICE_SUCCESS_TYPE, adTrackInfo);
        }

        /**
         * C2S units get a price-failure record with reason 5 before joining the failure list; a
         * null unit is still added to it.
         */
        @Override
        public void onFailed(String requestId, AdPlacement.AdUnit adUnit) {
            if (adUnit != null) {
                LogUtil.iP(mPlacementId, "SDK", () -> "Bidding onFailed AdProviderType:" + adUnit.getAdProviderType() + ",unitId:" + adUnit.unitId + ",error:" + adUnit.getBiddingErrorMsg());
                if (adUnit.isC2sBidingType()) {
                    sendBiddingGetPriceLossRecord(requestId, adUnit, mAdPlacement, mLoadParams, 5);  //C2S询价失败
                }
            }
            mBaseMediationManager.addHBFailedList(adUnit);
        }

        /**
         * successUnits is not read here; the comparison reads the cache instead.
         */
        @Override
        public void onFinished(String requestId, List<AdPlacement.AdUnit> successUnits) {
            if (mBaseMediationManager.isFinishAllWaterFall.get()) {
                LogUtil.iP(mPlacementId, TAG_COMPARE, () -> "Bidding request onFinished 进入compareAndCallBackResult比价");
                mBaseMediationManager.compareAndCallBackResult();
            } else {
                LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "Bidding结束，瀑布流还没结束，等待");
            }
        }

        /**
         * A C2S unit priced below the floor gets a reason 6 record and returns without joining
         * either list, so the count cannot reach mHBSize and bidding ends through its timeout.
         * Otherwise the returned param updates the load params, a helper is built and the priced
         * unit is cached with no ads yet; a missing param or helper turns this into onFailed.
         * Other units arrive from biddingResultCheck and only join the success list.
         */
        @Override
        public void onSuccess(String requestId, AdPlacement.AdUnit adUnit, AdParam.Base param) {
            if (adUnit == null) return;
            LogUtil.iP(mPlacementId, "SDK", () -> "Bidding onSuccess unitId :" + adUnit.unitId);
            if (adUnit.isC2sBidingType()) {
                if (mAdPlacement != null && adUnit.getPrice() < mAdPlacement.getBiddingFloorPrice()) {  //过滤掉低价广告，不缓存，不参与竞价
                    LogUtil.iP(mPlacementId, TAG_BIDDING, () -> "c2s startHeadBiddingRequest onSuccess biddingFloorPriceLimit" + " adUnit：" + adUnit.unitId + ", " + "biddingFloorPrice:" + mAdPlacement.getBiddingFloorPrice());
                    adUnit.setBiddingErrorMsg("biddingFloorPriceLimit:" + mAdPlacement.getBiddingFloorPrice());
                    sendBiddingGetPriceLossRecord(requestId, adUnit, mAdPlacement, mLoadParams, 6);  //C2S询价低于底价
                    return;
                }
                int availableTimeMs = adUnit.getCacheTimeMs();
                if (param != null) {
                    mLoadParams.updateParamForC2S(param);
                }
                AdParam.Base newParam = mLoadParams.getParam();
                Context applicationContext = BBAdPlatform.getInstance().getContext();
                BaseAdProvider provider = AdProviderLoader.loadAdProvider(applicationContext, adUnit.getAdProviderType());
                BaseHelper baseHelper = provider != null && param != null ? provider.getBaseHelper(applicationContext, newParam) : null;
                if (baseHelper == null) {
                    onFailed(requestId, adUnit);
                    return;
                }
                sendBiddingGetPriceSuccessRecord(requestId, adUnit, mAdPlacement, mLoadParams);
                LogUtil.iP(mPlacementId, "per", () -> "询价添加到缓存 adUnit:" + adUnit.unitId);
                AdCacheManager.getInstance().addCache(mPlacementId, mBaseMediationManager.mScene, baseHelper, newParam, adUnit, availableTimeMs, null);
            }

            mBaseMediationManager.addHBSuccessList(adUnit);
        }
    }


    /**
     * Result state of one unit in this request: its latest tracking record, whether an answer
     * arrived, whether it was a success and whether it came from cache. The three-argument
     * constructor leaves useCache false.
     */
    class RequestStatus {
        AdTrackInfo mAdTrackInfo;
        boolean isReturnResult;
        boolean loadSuccess;
        boolean useCache;//记录是否走的缓存

        RequestStatus(AdTrackInfo adTrackInfo, boolean isReturnResult, boolean loadSuccess) {
            this.mAdTrackInfo = adTrackInfo;
            this.isReturnResult = isReturnResult;
            this.loadSuccess = loadSuccess;
        }

        public RequestStatus(AdTrackInfo adTrackInfo, boolean isReturnResult, boolean loadSuccess, boolean useCache) {
            this.mAdTrackInfo = adTrackInfo;
            this.isReturnResult = isReturnResult;
            this.loadSuccess = loadSuccess;
            this.useCache = useCache;
        }
    }
}
