/*
 * Gathers ad statistics in memory in one live AdStatBean, keyed by placement and by ad source, and
 * persists and uploads it through AdStatDao and NetManager. Each counting call updates the live
 * bean and then reschedules a delayed database write through saveToDbDelay. That write can also
 * trigger send once the batch interval has passed since the last send. send swaps the live bean
 * for a fresh one and uploads the old one. sendAll flushes the live bean to the database, merges
 * every stored row, splits the result into batches, uploads each batch and deletes the rows,
 * putting failed batches back unless told not to. The volatile mSending flag keeps these two
 * upload paths from overlapping, and callers turned away while it is set have their callbacks
 * queued for the next onFinish.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.bean.AdEventBean;
import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean.AdPlacementStat;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean.AdSourceStat;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean.EntryAdSceneInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean.ErrorInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean.FillStatus;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean.FillTime;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean.LossReasonInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean.PriceInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdErrorStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.ISendDataCallback;
import com.ralbetec.jalnoren.ad.strategy.common.Const;
import com.ralbetec.jalnoren.ad.strategy.server.NetManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide collector, reached through getInstance; the constructor is protected, so only
 * subclasses or this class create instances.
 */
public class AdStatManager {
    private static final String TAG = "Send";
    /**
     * Status codes accepted by addAdTrackingInfoFromGetAds; each selects one of the bean's three
     * request counters.
     */
    public static final int STATUS_GETADS_REQUEST = 0;
    public static final int STATUS_GETADS_REQUEST_SUCCESS = 1;
    public static final int STATUS_GETADS_REQUEST_FAIL = 2;
    /**
     * Bean that currently receives every counter update. send and sendAll replace it with a new
     * instance, and delayed runnables read this field when they run, so their writes land in
     * whichever bean is live at that moment.
     */
    protected AdStatBean mAdStatBean;
    protected String mOldAdStatBeanString;
    /**
     * Minutes between automatic sends: the default of 10 is compared as 10 * 60 * 1000 = 600000 ms
     * in saveToDbRunable.
     */
    private float mBatchSendInterval = 10.0F;
    /**
     * Wall-clock millis of the last send or sendAll upload start; it stays 0 until the first one,
     * which disables the interval check in saveToDbRunable and the 3-minute gate in sendAll.
     */
    private long mLastSendTime;
    /**
     * Set while an upload is under way; upload callbacks and every early exit reset it, and
     * volatile makes the reset visible across the worker, UI and network threads.
     */
    private volatile boolean mSending = false;
    private static AdStatManager sIntance;
    /**
     * Tags from getClickTag for sources that were shown; a click is counted only while its tag is
     * here, and counting removes it, so one show allows one counted click.
     */
    private Set<String> mClickSet;
    /**
     * Callbacks from sendAll calls that were turned away; onFinish calls and clears them on the UI
     * thread.
     */
    private List<ISendDataCallback> mSendDataCallbackList;

    protected AdStatManager() {
        this.mClickSet = new HashSet<>();
        this.mSendDataCallbackList = new ArrayList<>();
        this.mAdStatBean = new AdStatBean();
        // The log uses a supplier lambda, so the message string is built only when the logger
        // evaluates it.
        LogUtil.i(TAG, () -> "AdStatManager id : " + mAdStatBean.id);
    }

    /**
     * Synchronized lazy creation, so concurrent first calls cannot build two collectors with
     * separate beans.
     */
    public static synchronized AdStatManager getInstance() {
        if (sIntance == null) {
            sIntance = new AdStatManager();
        }
        return sIntance;
    }

    /**
     * Debounced save: saveToDbDelay removes this runnable before reposting it with a 3000 ms
     * delay, so a burst of events yields a single write 3 s after the last one. The body moves the
     * database write onto a work thread.
     */
    Runnable saveToDbRunable = new Runnable() {
        @Override
        public void run() {
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    AdStatDao.getInstance(BaseDBHelper.getInstance(BBAdPlatform.getInstance().getContext()))
                            .insertOrUpdate(mAdStatBean);
                    // While mLastSendTime is 0 no automatic send happens from here; the first
                    // upload has to come from an explicit send or sendAll.
                    if (mLastSendTime > 0) {
                        // getBatchSendInterval() is in minutes
                        if (System.currentTimeMillis() - mLastSendTime > getBatchSendInterval() * 60.0F * 1000.0F) {
                            LogUtil.i(TAG, () -> "saveToDbRunable send >= 10 * 60 * 1000L");
                            send();
                        }
                    }
                }
            });

        }
    };

    /**
     * A click (isPlayEvent true) writes the bean at once and sends 8 s later. Every other event
     * only reschedules the debounced saveToDbRunable.
     */
    private void saveToDbDelay(boolean isPlayEvent) {
        // Cancelling first means a click also drops any pending debounced write, because its own
        // immediate write already covers it.
        ThreadHelper.removeWorkHandleThread(saveToDbRunable);
        if (isPlayEvent) {
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    AdStatDao.getInstance(BaseDBHelper.getInstance(BBAdPlatform.getInstance().getContext()))
                            .insertOrUpdate(mAdStatBean);
                }
            });
            // The 8000 ms delay gives the immediate insertOrUpdate time to run first. send uploads
            // only beans whose id already exists in the database.
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    send();
                }
            }, 8000);
        } else {
            ThreadHelper.postWorkHandleThread(saveToDbRunable, 3000L);
        }
    }

    /**
     * Joins four source fields with "_", for example place "p1", advertiser 3, app "a", ad "x"
     * give "p1_3_a_x"; a null stat gives null, which callers skip.
     */
    private String getClickTag(AdSourceStat adSourceStat) {
        return adSourceStat == null ? null : (adSourceStat.adPlaceID + "_" +
                adSourceStat.adVertiserID
                + "_" + adSourceStat.adAppID + "_" + adSourceStat.adID);
    }

    /**
     * The tag is recorded only if a source stat for this info already exists in the live bean.
     * After a swap in send or sendAll the lookup misses, so no tag is added.
     */
    public void addClickableItemsImmediatelyOnShow(AdTrackInfo adTrackInfo) {
        if (adTrackInfo == null) {
            return;
        }
        AdSourceStat adSourceStat = getSource(adTrackInfo);
        String clickTag = getClickTag(adSourceStat);
        if (clickTag != null) {
            mClickSet.add(clickTag);
        }
    }

    /**
     * Counts a limit or rejection event by its numeric reason, creating the placement entry and,
     * for source-level reasons, the source entry on first use.
     */
    public void addAdEvent(AdEventBean adEventBean, AdTrackInfo adTrackInfo) {
        if (adEventBean == null) {
            return;
        }
        int reason = adEventBean.reason;
        AdPlacementStat adPlacementStat = getPlacement(adTrackInfo);
        if (adPlacementStat == null) {
            adPlacementStat = new AdPlacementStat(adTrackInfo);
            mAdStatBean.adPlaces.add(adPlacementStat);
        }

        // reasons below 11 are counted per ad source, the others per placement
        AdSourceStat adSourceStat = null;
        if (reason < 11) {
            adSourceStat = getSource(adTrackInfo);
            if (adSourceStat == null) {
                adSourceStat = new AdSourceStat(adTrackInfo);
                mAdStatBean.adSources.add(adSourceStat);
            }
            // Timestamps are whole seconds since the epoch, truncated from the millisecond clock.
            adSourceStat.lastTimeStamp = System.currentTimeMillis() / 1000;
        } else {
            adPlacementStat.lastTimeStamp = System.currentTimeMillis() / 1000;
        }
        // Reasons that no case handles, such as 6 or 9, still create the entries, refresh
        // lastTimeStamp and schedule a save, but change no counter.
        switch (reason) {
            case 2:
                adSourceStat.showLimitDayCount++;
                break;
            case 3:
                adSourceStat.showLimitHourCount++;
                break;
            case 4:
                adSourceStat.showIntervalCount++;
                break;
            case 5:
                adSourceStat.adVertiserErrorCount++;
                break;
            case 7:
                adSourceStat.requestFailureLimitHourCount++;
                break;
            case 8:
                adSourceStat.showFailureLimitHourCount++;
                break;
            case 11:
                adPlacementStat.showLimitDayCount++;
                break;
            case 12:
                adPlacementStat.showLimitHourCount++;
                break;
            case 13:
                adPlacementStat.showIntervalCount++;
                break;
            case 19:
                adPlacementStat.requestFailureLimitHourCount++;
                break;
            default:
                break;
        }
        // Serialises the whole bean to formatted JSON for the log on every event.
        LogUtil.i(TAG, () -> "reason:" + reason + "\n"
                + JsonUtil.getJsonFormatStringFromObject(JsonUtil.toJson(mAdStatBean)));
        saveToDbDelay(false);
    }

    /**
     * Records one tracking event for the info's placement and, for tracking types below 100, its
     * ad source. bean is the material kept only for show events. Every branch ends in a debounced
     * save, except a counted click, which returns early with an immediate save.
     */
    public void addAdTrackingInfo(AdTrackInfo adTrackInfo, MaterialInfoBean bean) {
        if (adTrackInfo == null) {
            return;
        }
        int trackingType = adTrackInfo.getTrackingType();
        AdPlacementStat adPlacementStat = getPlacement(adTrackInfo);
        if (adPlacementStat == null) {
            adPlacementStat = new AdPlacementStat(adTrackInfo);
            mAdStatBean.adPlaces.add(adPlacementStat);
        }

        AdSourceStat adSourceStat = null;
        // Same split as in addAdEvent, with 100 as the threshold.
        if (trackingType < 100) {
            adSourceStat = getSource(adTrackInfo);
            if (adSourceStat == null) {
                adSourceStat = new AdSourceStat(adTrackInfo);
                mAdStatBean.adSources.add(adSourceStat);
            }
            adSourceStat.lastTimeStamp = System.currentTimeMillis() / 1000;
        } else {
            adPlacementStat.lastTimeStamp = System.currentTimeMillis() / 1000;
        }
        switch (trackingType) {
            case Const.TrackType.AD_REQUEST_TYPE:
                adSourceStat.requestCount++;
                break;
            // A fill bumps fillCount and three histograms. Each entry is found with List.indexOf,
            // which uses the bucket class's equals; a new bucket starts at count 1 and a matching
            // one has its count raised.
            case Const.TrackType.AD_REQUEST_SUCCESS_TYPE:
                adSourceStat.fillCount++;
                FillTime fillTime = new FillTime(adTrackInfo.getFillTime());
                int fillTimeIndex = adSourceStat.fillTimes.indexOf(fillTime);
                if (fillTimeIndex == -1) {
                    fillTime.count = 1;
                    adSourceStat.fillTimes.add(fillTime);
                } else {
                    adSourceStat.fillTimes.get(fillTimeIndex).count++;
                }

                FillStatus fillStatus = new FillStatus(adTrackInfo.getLoadStatus());
                int fillStatusIndex = adSourceStat.fillStatus.indexOf(fillStatus);
                if (fillStatusIndex == -1) {
                    fillStatus.count = 1;
                    adSourceStat.fillStatus.add(fillStatus);
                } else {
                    adSourceStat.fillStatus.get(fillStatusIndex).count++;
                }
                // Fill prices are kept only for header-bidding fills with a positive price, so
                // zero or negative prices never form buckets.
                if (adTrackInfo.isFromHB() && adTrackInfo.getPrice() > 0) {
                    PriceInfo priceInfo = new PriceInfo(adTrackInfo.getPrice());
                    int priceInfoIndex = adSourceStat.priceInfo.indexOf(priceInfo);
                    if (priceInfoIndex == -1) {
                        priceInfo.count = 1;
                        adSourceStat.priceInfo.add(priceInfo);
                    } else {
                        adSourceStat.priceInfo.get(priceInfoIndex).count++;
                    }
                }
                break;
            // A request failure always counts. When an error is attached it also goes into the
            // source's errorInfo histogram under the key built by getErrorKeyAndMessage.
            case Const.TrackType.AD_REQUEST_FAIL_TYPE:
                adSourceStat.requestFailCount++;
                if (adTrackInfo.getAdError() == null) {
                    break;
                }
                Pair<String, String> pair = getErrorKeyAndMessage(adTrackInfo.getAdError());
                ErrorInfo errorInfo = new ErrorInfo(pair.first);
                int errorInfoIndex = adSourceStat.errorInfo.indexOf(errorInfo);
                if (errorInfoIndex == -1) {
                    errorInfo.count = 1;
                    adSourceStat.errorInfo.add(errorInfo);
                } else {
                    adSourceStat.errorInfo.get(errorInfoIndex).count++;
                }
                // Queues the message text for upload; addErrorMessage adds it to the bean only if
                // its key has never been stored.
                addErrorMessage(errorInfo.key, pair.second);
                break;
            case Const.TrackType.AD_REQUEST_SHOW_TYPE:
                adSourceStat.showRequestCount++;
                break;
            // A show counts for both the source and the placement. The material bean, when given,
            // is appended to adSourceMaterials once per show.
            case Const.TrackType.AD_SHOW_TYPE:
                adSourceStat.showCount++;
                if (mAdStatBean != null && bean != null) {
                    mAdStatBean.adSourceMaterials.add(bean);
                }
                final AdSourceStat finalAdSourceStat = adSourceStat;
                // Revenue is read 5000 ms later on a work thread, so a value set on adTrackInfo
                // after this call but within that time is still picked up. It is scaled by
                // 1,000,000, so 0.0025 becomes a bucket of 2500.0. A revenue of exactly 0 adds
                // nothing.
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finalAdSourceStat != null && adTrackInfo != null
                                && adTrackInfo.getShowRevenue() != 0
                        ) {
                            float revenue = adTrackInfo.getShowRevenue() * 1000000F;
                            PriceInfo revenueInfo = new PriceInfo(revenue);
                            int revenueIndex = finalAdSourceStat.showRevenue.indexOf(revenueInfo);
                            if (revenueIndex == -1) {
                                revenueInfo.count = 1;
                                finalAdSourceStat.showRevenue.add(revenueInfo);
                            } else {
                                finalAdSourceStat.showRevenue.get(revenueIndex).count++;
                            }

                        }
                    }
                }, 5000);

                // Overwritten on every show, so it holds the hierarchy level of the most recent
                // show.
                adSourceStat.showLevel = adTrackInfo.getCurrentHierarchy();
                adPlacementStat.showCount++;
                // showCount covers every provider, while showAdCount leaves out OWN and WEMEDIA,
                // so the difference between them is the number of shows from those two.
                if (!AdProviderType.OWN.name().equals(adTrackInfo.getAdProviderType())
                        && !AdProviderType.WEMEDIA.name().equals(adTrackInfo.getAdProviderType())
                ) {
                    adPlacementStat.showAdCount++;
                }
                break;
            // Same error bookkeeping as a request failure, but under showFailCount.
            case Const.TrackType.AD_SHOW_FAIL_TYPE:
                adSourceStat.showFailCount++;
                if (adTrackInfo.getAdError() == null) {
                    break;
                }
                pair = getErrorKeyAndMessage(adTrackInfo.getAdError());
                errorInfo = new ErrorInfo(pair.first);
                errorInfoIndex = adSourceStat.errorInfo.indexOf(errorInfo);
                if (errorInfoIndex == -1) {
                    errorInfo.count = 1;
                    adSourceStat.errorInfo.add(errorInfo);
                } else {
                    adSourceStat.errorInfo.get(errorInfoIndex).count++;
                }
                addErrorMessage(errorInfo.key, pair.second);
                break;
            // Counted when the tag was armed by addClickableItemsImmediatelyOnShow or when the
            // provider is OWN. OWN clicks need no tag, so each of them counts. An uncounted click
            // breaks out and only reschedules the debounced save.
            case Const.TrackType.AD_CLICK_TYPE:
                String clickTag = getClickTag(adSourceStat);
                if ((clickTag != null && mClickSet.contains(clickTag))
                        || AdProviderType.OWN.name().equals(adTrackInfo.getAdProviderType())
                ) {
                    adSourceStat.clickCount++;
                    // The callback from the app's AdConfig supplies details of the clicked
                    // content. The placement id must parse as an int for the lookup.
                    AdConfig.IApiClickCallBack apiClickCallBack = BBAdPlatform.getInstance().getAdConfig().getApiClickCallBack();
                    if (apiClickCallBack != null) {
                        //通过回调读取相应广告的信息
                        AdMediaBean adMediaBean = apiClickCallBack.getAdMediaBean(Integer.parseInt(adTrackInfo.getPlacementId()));
                        LogUtil.i(TAG, () -> "addAdTrackingInfo AD_CLICK_TYPE adMediaBean:" + (adMediaBean != null ? adMediaBean.toString() : ""));
                        if (adMediaBean != null) {
                            //收集adSourceStat数据
                            String objectType = adMediaBean.getTypeString();
                            String albumId = adMediaBean.getAlbumId();
                            String singleId = adMediaBean.getSingleId();
                            // Only the most recent counted click's object type and ids are kept on
                            // the source.
                            adSourceStat.objectType = objectType;
                            adSourceStat.objectID = albumId;
                            adSourceStat.objectTwoID = singleId;
                        }
                    }
                    adPlacementStat.clickCount++;
                    // Disarms the tag so a second click on the same shown ad is not counted.
                    mClickSet.remove(clickTag);
                    // Returning here skips the debounced save at the end of the method, so a
                    // counted click leads to an immediate write and a send 8 s later.
                    saveToDbDelay(true);
                    return;
                }
                break;
            case Const.TrackType.AD_MANUAL_CLOSE_TYPE:
                adSourceStat.manualCloseCount++;
                break;
            case Const.TrackType.AD_SHOW_AFTER_WIN_TYPE:
                adSourceStat.showAfterWinCount++;
                break;


            case Const.TrackType.AD_GET_PRICE_TYPE:
                adSourceStat.requestPriceCount++;
                break;
            // The price histogram here has the same rule as on fill: only header-bidding with a
            // positive price adds to it.
            case Const.TrackType.AD_GET_PRICE_SUCCESS_TYPE:
                adSourceStat.requestPriceSuccessCount++;
                if (!adTrackInfo.isFromHB() || adTrackInfo.getPrice() <= 0) {
                    break;
                }
                PriceInfo priceInfo = new PriceInfo(adTrackInfo.getPrice());
                int priceInfoIndex = adSourceStat.priceInfo.indexOf(priceInfo);
                if (priceInfoIndex == -1) {
                    priceInfo.count = 1;
                    adSourceStat.priceInfo.add(priceInfo);
                } else {
                    adSourceStat.priceInfo.get(priceInfoIndex).count++;
                }
                break;
            // A win counts and adds two separate histograms, winning price and second price, each
            // only when its value is above 0.
            case Const.TrackType.AD_WIN_TYPE:
                adSourceStat.winCount++;
                if (adTrackInfo.getPrice() > 0) {
                    PriceInfo winPriceInfo = new PriceInfo(adTrackInfo.getPrice());
                    int winPriceInfoIndex = adSourceStat.winPriceInfo.indexOf(winPriceInfo);
                    if (winPriceInfoIndex == -1) {
                        winPriceInfo.count = 1;
                        adSourceStat.winPriceInfo.add(winPriceInfo);
                    } else {
                        adSourceStat.winPriceInfo.get(winPriceInfoIndex).count++;
                    }
                }
                if (adTrackInfo.getSecondPrice() > 0) {
                    PriceInfo secondPriceInfo = new PriceInfo(adTrackInfo.getSecondPrice());
                    int secondPriceInfoIndex = adSourceStat.secondPriceInfo.indexOf(secondPriceInfo);
                    if (secondPriceInfoIndex == -1) {
                        secondPriceInfo.count = 1;
                        adSourceStat.secondPriceInfo.add(secondPriceInfo);
                    } else {
                        adSourceStat.secondPriceInfo.get(secondPriceInfoIndex).count++;
                    }
                }
                break;
            // The loss price is bucketed only when positive. The loss reason is bucketed on every
            // loss, whatever its value.
            case Const.TrackType.AD_LOSS_TYPE:
                adSourceStat.lossCount++;
                if (adTrackInfo.getPrice() > 0) {
                    PriceInfo lossPriceInfo = new PriceInfo(adTrackInfo.getPrice());
                    int lossPriceInfoIndex = adSourceStat.lossPriceInfo.indexOf(lossPriceInfo);
                    if (lossPriceInfoIndex == -1) {
                        lossPriceInfo.count = 1;
                        adSourceStat.lossPriceInfo.add(lossPriceInfo);
                    } else {
                        adSourceStat.lossPriceInfo.get(lossPriceInfoIndex).count++;
                    }
                }
                LossReasonInfo lossReasonInfo = new LossReasonInfo(adTrackInfo.getLossReason());
                int lossReasonInfoIndex = adSourceStat.lossReasonInfo.indexOf(lossReasonInfo);
                if (lossReasonInfoIndex == -1) {
                    lossReasonInfo.count = 1;
                    adSourceStat.lossReasonInfo.add(lossReasonInfo);
                } else {
                    adSourceStat.lossReasonInfo.get(lossReasonInfoIndex).count++;
                }
                break;
            // A price-request failure keeps its reasons in requestPriceLossReasonInfo, apart from
            // auction losses, and adds to errorInfo only when an error is attached.
            case Const.TrackType.AD_GET_PRICE_FAIL_TYPE:
                adSourceStat.requestPriceFailCount++;
                LossReasonInfo lossReasonInfo1 = new LossReasonInfo(adTrackInfo.getLossReason());
                int lossReasonInfo1Index = adSourceStat.requestPriceLossReasonInfo.indexOf(lossReasonInfo1);
                if (lossReasonInfo1Index == -1) {
                    lossReasonInfo1.count = 1;
                    adSourceStat.requestPriceLossReasonInfo.add(lossReasonInfo1);
                } else {
                    adSourceStat.requestPriceLossReasonInfo.get(lossReasonInfo1Index).count++;
                }

                if (adTrackInfo.getAdError() == null) {
                    break;
                }
                pair = getErrorKeyAndMessage(adTrackInfo.getAdError());
                errorInfo = new ErrorInfo(pair.first);
                errorInfoIndex = adSourceStat.errorInfo.indexOf(errorInfo);
                if (errorInfoIndex == -1) {
                    errorInfo.count = 1;
                    adSourceStat.errorInfo.add(errorInfo);
                } else {
                    adSourceStat.errorInfo.get(errorInfoIndex).count++;
                }
                addErrorMessage(errorInfo.key, pair.second);
                break;
            case Const.TrackType.AD_REWARD_VIDEO_REWARD_ERROR_TYPE:
                adSourceStat.rewardVideoFailCount++;
                break;
            case Const.TrackType.AD_REWARD_VIDEO_COMPLETE_TYPE:
                adSourceStat.rewardVideoCompleteCount++;
                adPlacementStat.rewardVideoCompleteCount++;
                break;
            // These two values are assigned rather than added, so the latest event's figures
            // replace earlier ones.
            case Const.TrackType.AD_REWARD_VIDEO_UN_COMPLETE_CLOSE_TYPE:
                adPlacementStat.rewardVideoSkipCloseCount = adTrackInfo.rewardVideoSkipCloseCount;
                adPlacementStat.rewardVideoSkipCloseTime = adTrackInfo.rewardVideoSkipCloseTime;
                break;
            case Const.TrackType.AD_REWARD_VIDEO_REWARD_TYPE:
                adSourceStat.rewardVideoSucceedCount++;
                break;

            // From here on the events change only placement-level counters and histograms.
            case Const.TrackType.AD_WATERFALL_LOAD_TYPE:
                adPlacementStat.trafficRequestCount++;
                break;
            // As with showAdCount, trafficFillAdCount excludes OWN and WEMEDIA fills, while
            // trafficFillCount counts all of them.
            case Const.TrackType.AD_WATERFALL_LOAD_SUCCESS_TYPE:
                adPlacementStat.trafficFillCount++;
                if (!AdProviderType.OWN.name().equals(adTrackInfo.getAdProviderType())
                        && !AdProviderType.WEMEDIA.name().equals(adTrackInfo.getAdProviderType())
                ) {
                    adPlacementStat.trafficFillAdCount++;
                }

                // Placement fill times go to trafficTimes, apart from the source-level fillTimes.
                FillTime fillTime1 = new FillTime(adTrackInfo.getFillTime());
                int fillTimeIndex1 = adPlacementStat.trafficTimes.indexOf(fillTime1);
                if (fillTimeIndex1 == -1) {
                    fillTime1.count = 1;
                    adPlacementStat.trafficTimes.add(fillTime1);
                } else {
                    adPlacementStat.trafficTimes.get(fillTimeIndex1).count++;
                }
                break;
            // Errors from a failed placement load go to the placement's own errorInfo list, not
            // the source's.
            case Const.TrackType.AD_WATERFALL_LOAD_FAIL_TYPE:
                adPlacementStat.requestFailCount++;
                if (adTrackInfo.getAdError() == null) {
                    break;
                }
                pair = getErrorKeyAndMessage(adTrackInfo.getAdError());
                errorInfo = new ErrorInfo(pair.first);
                errorInfoIndex = adPlacementStat.errorInfo.indexOf(errorInfo);
                if (errorInfoIndex == -1) {
                    errorInfo.count = 1;
                    adPlacementStat.errorInfo.add(errorInfo);
                } else {
                    adPlacementStat.errorInfo.get(errorInfoIndex).count++;
                }
                addErrorMessage(errorInfo.key, pair.second);
                break;
            case Const.TrackType.AD_WATERFALL_REQUEST_SHOW_TYPE:
                adPlacementStat.showRequestCount++;
                break;
            // There is no counter for this case; only the error histogram changes, and nothing at
            // all when no error is attached.
            case Const.TrackType.AD_WATERFALL_SHOW_FAIL_TYPE:
                if (adTrackInfo.getAdError() == null) {
                    break;
                }
                pair = getErrorKeyAndMessage(adTrackInfo.getAdError());
                errorInfo = new ErrorInfo(pair.first);
                errorInfoIndex = adPlacementStat.errorInfo.indexOf(errorInfo);
                if (errorInfoIndex == -1) {
                    errorInfo.count = 1;
                    adPlacementStat.errorInfo.add(errorInfo);
                } else {
                    adPlacementStat.errorInfo.get(errorInfoIndex).count++;
                }
                addErrorMessage(errorInfo.key, pair.second);
                break;
            case Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE:
                adPlacementStat.manualCloseCount++;
                break;

            // The fill-time field carries the duration and is integer-divided by 1000 before it is
            // added, so 2500 adds 2 and 999 adds 0.
            case Const.TrackType.APP_AD_BANNER_ALLOWED_TIME:
                adPlacementStat.adCanShowTime += (int) (adTrackInfo.getFillTime() / 1000);
                break;
            case Const.TrackType.APP_AD_BANNER_SHOWN_TIME:
                adPlacementStat.adShowedTime += (int) (adTrackInfo.getFillTime() / 1000);
                break;
            case Const.TrackType.APP_AD_SHOW_SCENE_REACHED:
                adPlacementStat.entryAdScene++;
                break;
            case Const.TrackType.APP_AD_SHOW_SCENE_SHOWED:
                adPlacementStat.entryAdSceneShowed++;
                break;
            // Scene misses are grouped by reason string, and a missing reason becomes "Unknown" so
            // it still forms one group.
            case Const.TrackType.APP_AD_SHOW_SCENE_UNSHOWN:
                String appStatShowSceneReason = adTrackInfo.getAppStatShowSceneReason();
                if (appStatShowSceneReason == null) {
                    appStatShowSceneReason = "Unknown";
                }
                EntryAdSceneInfo entryAdSceneInfo = new EntryAdSceneInfo(appStatShowSceneReason);
                int entryAdSceneInfoIndex = adPlacementStat.entryAdSceneInfo.indexOf(entryAdSceneInfo);
                if (entryAdSceneInfoIndex == -1) {
                    //首个当前原因
                    adPlacementStat.entryAdSceneInfo.add(entryAdSceneInfo);
                } else {
                    adPlacementStat.entryAdSceneInfo.get(entryAdSceneInfoIndex).count++;
                }
                break;
        }
        saveToDbDelay(false);
    }

    /**
     * Counts collector-level requests. A status other than the three constants changes no counter
     * but still schedules a save.
     */
    public void addAdTrackingInfoFromGetAds(int status) {
        if (status == STATUS_GETADS_REQUEST) {
            mAdStatBean.requestCount++;
        } else if (status == STATUS_GETADS_REQUEST_SUCCESS) {
            mAdStatBean.requestSuccessCount++;
        } else if (status == STATUS_GETADS_REQUEST_FAIL) {
            mAdStatBean.requestFailCount++;
        }
        saveToDbDelay(false);
    }

    /**
     * Builds a throwaway stat from the info only to compute its key, then scans the live bean's
     * list in order and returns the first match, or null. Callers add the new entry themselves.
     */
    public AdPlacementStat getPlacement(AdTrackInfo adTrackInfo) {
        AdPlacementStat calAdPlacementStat = new AdPlacementStat(adTrackInfo);
        String calAdPlacementStatKey = calAdPlacementStat.getStatPlacementKey();
        for (AdPlacementStat tempAdPlacementStat : mAdStatBean.adPlaces) {
            if (tempAdPlacementStat == null) {
                continue;
            }
            if (calAdPlacementStatKey.equals(tempAdPlacementStat.getStatPlacementKey())) {
                return tempAdPlacementStat;
            }
        }
        return null;
    }

    /**
     * Same lookup as getPlacement, over adSources and keyed by getStatSourceKey.
     */
    public AdSourceStat getSource(AdTrackInfo adTrackInfo) {
        AdSourceStat calAdSourceStat = new AdSourceStat(adTrackInfo);
        String calAdSourceStatKey = calAdSourceStat.getStatSourceKey();
        for (AdSourceStat tempAdSourceStat : mAdStatBean.adSources) {
            if (tempAdSourceStat == null) {
                continue;
            }
            if (calAdSourceStatKey.equals(tempAdSourceStat.getStatSourceKey())) {
                return tempAdSourceStat;
            }
        }
        return null;
    }

    /**
     * Builds a log text of the tracking type's description followed by the whole bean as formatted
     * JSON.
     */
    private String getTrackingTypeDescription(int trackingType) {
        return "trackingType:" + Const.TrackType.getTrackTypeDesc(trackingType) + "\n"
                + JsonUtil.getJsonFormatStringFromObject(JsonUtil.toJson(mAdStatBean));
    }

    private static String getDiffMessage(String diff) {
        return "diff:" + diff;
    }


    /**
     * Uploads the live bean without merging stored rows. The bean is swapped out first, so events
     * arriving during the upload go to a fresh bean.
     */
    public void send() {

        if (mSending) {
            LogUtil.i(TAG, () -> "send sending is true");
            return;
        }
        mSending = true;
        // Set before the empty check, so even a send with nothing to upload restarts the interval
        // in saveToDbRunable and the 3-minute gate in sendAll.
        mLastSendTime = System.currentTimeMillis();
        final AdStatBean tempAdStatBean = mAdStatBean;
        mAdStatBean = new AdStatBean();
        // An empty bean ends the call with the flag reset; its data needs no upload.
        if (tempAdStatBean.adSources.isEmpty() && tempAdStatBean.adPlaces.isEmpty()
                && tempAdStatBean.errorMessage.isEmpty()
                && tempAdStatBean.requestCount == 0 && tempAdStatBean.requestSuccessCount == 0
                && tempAdStatBean.requestFailCount == 0) {
            mSending = false;
            return;
        }
        // The upload happens only when a database row with this bean's id exists, which is why
        // saveToDbDelay writes before it sends. Otherwise the call ends and the swapped-out bean
        // is not uploaded.
        if (AdStatDao.getInstance(BaseDBHelper.getInstance(BBAdPlatform.getInstance().getContext()))
                .exists(tempAdStatBean.id)) {
            NetManager.getInstance().uploadStats(tempAdStatBean, new NetManager.IPostStatsCallback() {
                @Override
                public void onSuccess() {
                    mSending = false;
                    ThreadHelper.postWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            // After a successful upload the matching row is deleted on a work
                            // thread. On failure the row stays, so a later sendAll picks it up.
                            int deleteResult = AdStatDao.getInstance(BaseDBHelper.getInstance(BBAdPlatform.getInstance().getContext()))
                                    .delete(tempAdStatBean);
                            LogUtil.i(TAG, () -> "onSuccess deleteResult :" + deleteResult);
                        }
                    });
                }

                @Override
                public void onFail() {
                    mSending = false;
                }
            });
        } else {
            mSending = false;
        }
    }

    /**
     * Value in minutes, read by saveToDbRunable each time it runs.
     */
    public void setBatchSendInterval(float batchSendInterval) {
        this.mBatchSendInterval = batchSendInterval;
    }

    public float getBatchSendInterval() {
        return mBatchSendInterval;
    }

    /**
     * Uploads everything stored. timeout delays the work-thread job. deleteAnyWay stops failed
     * batches from being written back. fromStart skips the 3-minute gate but requires stored rows.
     * isTimerUp is a flag shared with sendAllWhenExit that decides whether callback still needs
     * calling.
     */
    public void sendAll(Context context, boolean deleteAnyWay, long timeout, ISendDataCallback callback
            , boolean[] isTimerUp, boolean fromStart
    ) {

        // A busy collector queues the callback and returns, and the next onFinish calls it.
        if (mSending) {
            LogUtil.i(TAG, () -> "sendAll sending is true");
            if (callback != null) {
                mSendDataCallbackList.add(callback);
            }
            return;
        }
        // Unless fromStart is set, a call within 3 * 60 * 1000 = 180000 ms of the last send is
        // turned away, for example one made 100 s after it.
        if (!fromStart && mLastSendTime > 0
                && (System.currentTimeMillis() - mLastSendTime) < 3 * 60 * 1000) {
            LogUtil.i(TAG, () -> "sendAll sending interrupt ：Not meeting the 3-minute time requirement");
            if (callback != null) {
                mSendDataCallbackList.add(callback);
            }
            return;
        }
        // The flag is set before posting, so a second call during the timeout is queued rather
        // than started.
        mSending = true;
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                // Without a context or an active network nothing is read, and the callback alone
                // is run on the UI thread.
                if (context == null || !NetworkUtils.isNetActive()) {
                    LogUtil.i(TAG, () -> "sendAll context is null or !NetworkUtils.isConnected");
                    mSending = false;
                    if (callback == null) {
                        return;
                    }
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFinish();
                            }
                        }
                    });
                    return;
                }
                LogUtil.i(TAG, () -> "sendAll enter send");
                try {
                    // With fromStart and an empty table the job stops here, without saving the
                    // live bean and without calling the callback.
                    if (fromStart) {
                        List<AdStatBean> normalList1 = AdStatDao.getInstance(BaseDBHelper.getInstance(context))
                                .queryAll();
                        if (normalList1 == null || normalList1.isEmpty()) {
                            LogUtil.i(TAG, () -> "sendAll fromStart queryAll is Empty");
                            mSending = false;
                            return;
                        }
                    }

                    // A live bean holding any data is written and replaced first, so the query
                    // below includes it.
                    if (mAdStatBean == null || !mAdStatBean.adPlaces.isEmpty() || !mAdStatBean.adSources.isEmpty()
                            || !mAdStatBean.errorMessage.isEmpty()
                            || mAdStatBean.requestCount != 0 || mAdStatBean.requestSuccessCount != 0
                            || mAdStatBean.requestFailCount != 0) {
                        AdStatDao.getInstance(BaseDBHelper.getInstance(context))
                                .insertOrUpdate(mAdStatBean);
                        mAdStatBean = new AdStatBean();
                    }
                    List<AdStatBean> normalList = AdStatDao.getInstance(BaseDBHelper.getInstance(context))
                            .queryAll();
                    if (normalList == null || normalList.isEmpty()) {
                        LogUtil.i(TAG, () -> "sendAll queryAll is Empty");
                        mSending = false;
                        return;
                    }
                    AdStatBean normalBean = null;
                    // The first non-null row becomes the accumulator and is changed in place:
                    // counters are summed (rows with requestCount 3 and 4 give 7) and lists
                    // appended. The merged bean keeps the first row's id.
                    for (AdStatBean temp : normalList) {
                        if (temp == null) {
                            continue;
                        }
                        if (normalBean == null) {
                            normalBean = temp;
                        } else {
                            normalBean.requestCount += temp.requestCount;
                            normalBean.requestSuccessCount += temp.requestSuccessCount;
                            normalBean.requestFailCount += temp.requestFailCount;
                            normalBean.adPlaces.addAll(temp.adPlaces);
                            normalBean.adSources.addAll(temp.adSources);
                            normalBean.adSourceMaterials.addAll(temp.adSourceMaterials);
                            normalBean.errorMessage.addAll(temp.errorMessage);
                        }
                    }
                    List<AdStatBean> sendAdStatBeanList = new ArrayList<>();
                    if (normalBean != null) {
                        // Splitting happens only when places, sources or error messages exceed
                        // GlobalParam.batchSendMaxCount. Materials are not checked here, although
                        // processBatchesTogether splits them too.
                        if (normalBean.adSources.size() > GlobalParam.batchSendMaxCount
                                || normalBean.adPlaces.size() > GlobalParam.batchSendMaxCount
                                || normalBean.errorMessage.size() > GlobalParam.batchSendMaxCount
                        ) {
                            List<AdStatBean> list = processBatchesTogether(normalBean, GlobalParam.batchSendMaxCount);
                            // A single resulting part is no different from the merged bean, so the
                            // merged bean is sent whole in that case.
                            if (list != null && list.size() > 1) {
                                sendAdStatBeanList.addAll(list);
                            } else {
                                sendAdStatBeanList.add(normalBean);
                            }
                            list.clear();
                        } else {
                            sendAdStatBeanList.add(normalBean);
                        }
                        // Every queried row is deleted regardless of the upload outcome. A failed
                        // batch is written back only by onFail, and only when deleteAnyWay is
                        // false.
                        ThreadHelper.postWorkThread(new Runnable() {
                            @Override
                            public void run() {
                                for (AdStatBean temp : normalList) {
                                    if (temp == null) {
                                        continue;
                                    }
                                    AdStatDao.getInstance(BaseDBHelper.getInstance(context))
                                            .delete(temp);
                                }
                            }
                        });
                    }

                    // The send time is stamped when the uploads start, not when they finish.
                    if (!sendAdStatBeanList.isEmpty()) {
                        mLastSendTime = System.currentTimeMillis();
                        final IThirdAnalyticsEventRecorder recorder = BBAdPlatform.getInstance().getThirdAnalyticsEventRecorder();
                        boolean uploading = false;
                        // Empty parts are skipped, so they never reach the server.
                        for (final AdStatBean adStatBean : sendAdStatBeanList) {
                            if (adStatBean == null || ((adStatBean.adPlaces.isEmpty() && adStatBean.adSources.isEmpty()
                                    && adStatBean.errorMessage.isEmpty()
                                    && adStatBean.requestCount == 0 && adStatBean.requestSuccessCount == 0
                                    && adStatBean.requestFailCount == 0))) {
                                continue;
                            }
                            NetManager.getInstance().uploadStats(adStatBean, new NetManager.IPostStatsCallback() {
                                @Override
                                public void onSuccess() {
                                    // Each part's callback clears the flag, so with several parts
                                    // the first reply ends the busy state while others may still
                                    // be in flight.
                                    mSending = false;
                                    if (recorder != null && adStatBean != null) {
                                        int placeCount = adStatBean.adPlaces.size();
                                        if (placeCount > 0) {
                                            // A successful part reports its placement count to the
                                            // third-party recorder, and only when that count is
                                            // above 0.
                                            Bundle bundle = new Bundle();
                                            bundle.putLong("value", placeCount);
                                            recorder.logEvent("AD_SENDEVENT_0B9302025AA", bundle);
                                        }
                                    }
                                }

                                @Override
                                public void onFail() {
                                    mSending = false;
                                    // Puts the failed part back in the database under a fresh
                                    // id. If that insert throws, the part is split into batches of
                                    // 25 and each is inserted on its own under its own id.
                                    if (!deleteAnyWay) {
                                        ThreadHelper.postWorkThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    adStatBean.id = new AdStatBean().id;
                                                    AdStatDao.getInstance(BaseDBHelper.getInstance(context))
                                                            .insertOrUpdate(adStatBean);
                                                    LogUtil.i(TAG, () -> "onFail 还原数据");
                                                } catch (Throwable e) {
                                                    try {
                                                        LogUtil.i(TAG, () -> "onFail 还原数据失败，这里再次重试");
                                                        List<AdStatBean> list = processBatchesTogether(adStatBean, 25);
                                                        if (list != null && !list.isEmpty()) {
                                                            for (AdStatBean tempAdStatBean : list) {
                                                                if (tempAdStatBean == null) {
                                                                    continue;
                                                                }
                                                                tempAdStatBean.id = new AdStatBean().id;
                                                                AdStatDao.getInstance(BaseDBHelper.getInstance(context))
                                                                        .insertOrUpdate(tempAdStatBean);
                                                            }
                                                        }
                                                    } catch (Throwable e2) {
                                                        LogUtil.i(TAG, () -> "onFail 还原数据失败");
                                                    }
                                                }

                                            }
                                        });
                                    }
                                }
                            });
                            // Marks that at least one upload was started, so its callback will
                            // reset mSending.
                            uploading = true;
                        }
                        // onFinish runs as soon as the uploads are started, without waiting for
                        // their results.
                        onFinish(isTimerUp, callback);
                        // nothing was uploaded, so no callback will reset the flag
                        if (!uploading) {
                            mSending = false;
                        }
                    } else {
                        onFinish(isTimerUp, callback);
                        mSending = false;
                    }

                } catch (Exception e) {
                    // An exception anywhere in the job resets the flag, and neither the callback
                    // nor onFinish is called.
                    e.printStackTrace();
                    mSending = false;
                }
            }
        }, timeout);

    }

    /**
     * Flush used on exit: callback fires once, either when sendAll reaches onFinish or after 3000
     * ms, whichever comes first. Without a context or network it fires at once on the calling
     * thread.
     */
    public void sendAllWhenExit(Context context, ISendDataCallback callback) {
        if (context == null || !NetworkUtils.isNetActive()) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }
        // A one-element array gives the timer and onFinish a mutable flag they can share. Both act
        // on the UI thread, so the first to run sets it and the other sees it set and skips the
        // callback.
        final boolean[] isTimerUp = new boolean[1];
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (isTimerUp != null && !isTimerUp[0]) {
                    isTimerUp[0] = true;
                    if (callback != null) {
                        callback.onFinish();
                    }
                }
            }
        }, 3000);
        LogUtil.i(TAG, () -> "sendAllWhenExit");
        // Runs with no delay and without fromStart, so a call inside the 3-minute gate is only
        // queued and the 3 s timer is what reports completion. The platform's own context is
        // passed, not the argument.
        sendAll(BBAdPlatform.getInstance().getContext(), false, 0, callback, isTimerUp, false);
    }

    /**
     * Calls callback only while isTimerUp is non-null and unset; a plain sendAll with a null
     * isTimerUp gets only the queued callbacks run. Both flags are computed on the calling thread,
     * before the post.
     */
    private void onFinish(final boolean[] isTimerUp, final ISendDataCallback callback) {
        boolean needCallBack = isTimerUp != null && !isTimerUp[0];
        boolean hasHistory = mSendDataCallbackList != null && !mSendDataCallbackList.isEmpty();
        if (needCallBack || hasHistory) {
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (needCallBack) {
                        isTimerUp[0] = true;
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                    if (hasHistory) {
                        //回调之前排队的回调
                        for (ISendDataCallback temp : mSendDataCallbackList) {
                            // A queued callback equal to the current one is skipped, so a callback
                            // queued earlier and passed again is not run twice.
                            if (temp != null && !temp.equals(callback)) {
                                LogUtil.i(TAG, () -> "mSendDataCallbackList onFinish");
                                temp.onFinish();
                            }
                        }
                        mSendDataCallbackList.clear();
                    }
                }
            });
        }
    }

    /**
     * Builds an error histogram key and the text to store. Platform codes come first: "code$" plus
     * the lowercase MD5 hex of the filtered platform message. Otherwise the SDK code is used with
     * its description prefixed by "sdk_show:" for 314, 312 and 315, or "sdk:" for the rest. With
     * no code the key is "-1$unknown". A null error gives an empty key and "unknown".
     */
    private Pair<String, String> getErrorKeyAndMessage(AdError adError) {
        String key = "";
        String message = "unknown";
        if (adError != null) {
            //广告平台错误码优先
            if (!TextUtils.isEmpty(adError.getPlatformCode())) {
                message = adError.getPlatformMSG();
                String message2 = stripErrorMessage(message);
                // Only the hash uses the filtered text, so messages that differ only in removed
                // parts share one key, while the stored message keeps the full text.
                key = adError.getPlatformCode() + "$" + EncryptUtils.encryptMD5ToString(message2).toLowerCase();

            } else if (!TextUtils.isEmpty(adError.getCode())) {
                String adErrorCode = adError.getCode();

                if ("314".equals(adErrorCode)
                        || "312".equals(adErrorCode)
                        || "315".equals(adErrorCode)
                ) {
                    message = "sdk_show:" + adError.getDesc();
                } else {
                    message = "sdk:" + adError.getDesc();
                }
                String message2 = stripErrorMessage(message);
                key = adError.getCode() + "$" + EncryptUtils.encryptMD5ToString(message2).toLowerCase() ;
            } else {
                key = "-1$" + "unknown";
            }
        }
        return new Pair<>(key, message);
    }

    /**
     * Removes every match of each pattern in GlobalParam.errorInfoRegexFilters in list order; for
     * example a pattern of one or more digits turns "timeout 123ms" into "timeout ms". A pattern
     * that fails to compile throws inside the try, is logged and skipped. The copy-on-write list
     * can be iterated while it is being changed.
     */
    private String stripErrorMessage(String message) {
        CopyOnWriteArrayList<String> regexList = GlobalParam.errorInfoRegexFilters;
        if (regexList == null) {
            return message;
        }
        for (String temp : regexList) {
            if (temp == null) {
                continue;
            }
            try {
                message = message.replaceAll(temp, "");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return message;
    }

    /**
     * Runs 20 ms later on a work thread. A key already in the error table is ignored. Otherwise
     * the key and message are stored and the message is added to the bean, so each distinct key's
     * text is uploaded only once while it stays stored.
     */
    private void addErrorMessage(String key, String errorMessage) {
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                boolean exists = AdErrorStatDao.getInstance(BaseDBHelper.getInstance(BBAdPlatform.getInstance().getContext()))
                        .exists(key);
                if (exists) {
                    return;
                }
                AdErrorStatDao.getInstance(BaseDBHelper.getInstance(BBAdPlatform.getInstance().getContext()))
                        .insert(key, errorMessage);
                // The bean is read at run time, so the message joins whichever bean is live then,
                // possibly one created by a swap in the meantime.
                mAdStatBean.errorMessage.add(errorMessage);

            }
        }, 20);

    }

    /**
     * Pairs the k-th batch of each of the four lists into the k-th bean, so the number of beans
     * equals the largest batch count. With 250 places, 40 sources and a size of 100 the result is
     * three beans holding 100 and 40, 100 and 0, then 50 and 0.
     */
    private List<AdStatBean> processBatchesTogether(AdStatBean adStatBean, int mBatchSize) {
        Iterator<List<AdPlacementStat>> adPlacementBatchesIterator = splitListIntoBatches(adStatBean.adPlaces, mBatchSize).iterator();
        Iterator<List<AdSourceStat>> adSourceBatchesIterator = splitListIntoBatches(adStatBean.adSources, mBatchSize).iterator();
        Iterator<List<String>> errorInfoBatchesIterator = splitListIntoBatches(adStatBean.errorMessage, mBatchSize).iterator();
        Iterator<List<MaterialInfoBean>> adMaterialBatchesIterator = splitListIntoBatches(adStatBean.adSourceMaterials, mBatchSize).iterator();

        List<AdStatBean> result = new ArrayList<>();
        boolean isFirstIteration = true;
        while (adPlacementBatchesIterator.hasNext() || adSourceBatchesIterator.hasNext() || errorInfoBatchesIterator.hasNext() || adMaterialBatchesIterator.hasNext()) {
            List<AdPlacementStat> currentAdPlacementBatch = adPlacementBatchesIterator.hasNext() ? adPlacementBatchesIterator.next() : Collections.emptyList();
            List<AdSourceStat> currentAdSourceBatch = adSourceBatchesIterator.hasNext() ? adSourceBatchesIterator.next() : Collections.emptyList();
            List<String> currentErrorInfoBatch = errorInfoBatchesIterator.hasNext() ? errorInfoBatchesIterator.next() : Collections.emptyList();
            List<MaterialInfoBean> currentAdMaterialBatch = adMaterialBatchesIterator.hasNext() ? adMaterialBatchesIterator.next() : Collections.emptyList();

            AdStatBean copyOfAdStatBean = new AdStatBean();
            // Putting the request counters only on the first part keeps their sum across parts
            // equal to the original.
            if (isFirstIteration) {
                // Assign request counts only for the first batch
                copyOfAdStatBean.requestCount = adStatBean.requestCount;
                copyOfAdStatBean.requestSuccessCount = adStatBean.requestSuccessCount;
                copyOfAdStatBean.requestFailCount = adStatBean.requestFailCount;
                isFirstIteration = false;  // Set to false after the first iteration
            }

            // Set data and add to the result list
            copyOfAdStatBean.adPlaces.addAll(currentAdPlacementBatch);
            copyOfAdStatBean.adSources.addAll(currentAdSourceBatch);
            copyOfAdStatBean.errorMessage.addAll(currentErrorInfoBatch);
            copyOfAdStatBean.adSourceMaterials.addAll(currentAdMaterialBatch);

            // Each part carries the original id and timestamp; the failure path in sendAll gives
            // every part a fresh id before it is stored.
            copyOfAdStatBean.id = adStatBean.id;
            copyOfAdStatBean.lastTimeStamp = adStatBean.lastTimeStamp;
            result.add(copyOfAdStatBean);
        }
        return result;
    }


    /**
     * Cuts the list into consecutive copies of at most batchSize items, so size 7 with batchSize 3
     * gives items 0-2, 3-5 and 6. A null or empty list gives no batches. batchSize must be
     * positive, because with 0 the index never advances.
     */
    private <T> List<List<T>> splitListIntoBatches(List<T> originalList, int batchSize) {
        List<List<T>> batches = new ArrayList<>();
        if (originalList == null || originalList.isEmpty()) {
            return batches;
        }
        for (int i = 0; i < originalList.size(); i += batchSize) {
            int endIndex = Math.min(i + batchSize, originalList.size());
            // Copying each subList view keeps the batches independent of later changes to the
            // source list.
            List<T> batch = new ArrayList<>(originalList.subList(i, endIndex));
            batches.add(batch);
        }
        return batches;
    }

}
