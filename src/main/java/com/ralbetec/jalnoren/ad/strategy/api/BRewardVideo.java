/*
 * Wraps a reward-video ad placement behind a listener-based API. load checks that a context,
 * placement, params and listener are present, asks the load manager to fetch ads, and passes
 * results to the app listener on the UI thread. show moves to the main thread, checks display
 * limits, and gives the manager an event listener that forwards each playback event to the app
 * listener and records tracking events. setListener and load must run before show, and closing a
 * shown ad can start a preload through load(true).
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.common.Const;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.type.rewardvideo.RewardVideoAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.rewardvideo.RewardVideoAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     @desc   : 激励视频封装
 * </pre>
 */
public class BRewardVideo extends BBaseAd<RewardVideoAdLoadLoadManager, AdParam.RewardVideo>  implements IBaseAd {

    /**
     * App-facing callback. load fails early without it, and each posted runnable checks it for
     * null when it runs, not when it was posted.
     */
    private BRewardVideoListener mListener;

    /**
     * 激励体验分析针对的渠道，封装方法
     *
     * @param baseAdInfo 广告信息
     * @return 是否包含针对的广告unit类型
     */
    private boolean rewardExperienceAnalyseLimitAdProviderType(BAdInfo baseAdInfo) {
        // A null info or a null unit returns false, so onClose skips the skip-close analysis
        // instead of reading a missing unit.
        if (baseAdInfo == null) {
            return false;
        }
        AdPlacement.AdUnit adUnit =  baseAdInfo.getAdUnit();
        if (adUnit == null) {
            return false;
        }
        AdProviderType  adProviderType = adUnit.getAdProviderType();
        // Only these five provider types take part in the skip-close analysis; any other value,
        // including null, gives false.
        return adProviderType == AdProviderType.CSJ
                || adProviderType == AdProviderType.BAIDU
                || adProviderType == AdProviderType.KS
                || adProviderType == AdProviderType.LRAD
                || adProviderType == AdProviderType.TANX;
    }

    @Override
    public void close(Context context) {
        // The base class closes first, then the load manager from getAdLoadManager is closed if
        // one was created.
        LogUtil.iP(mPlacementId,"SDK",() -> "close "+ this) ;
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId,"SDK",() -> "close mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context);
        
    }

    public void load(Context context) {
        // The context is stored before loading; load(false) marks the result as an explicit load
        // rather than a preload.
        setContext(context);
        load(false);
    }

    public void setListener(BRewardVideoListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () ->
                "setListener " + (listener != null ? listener.toString() : "") + "," + this
        );
        mListener = listener;
    }

    public BRewardVideoListener getListener() {
        return mListener;
    }


    /**
     * preLoad is copied into BAdInfo so the listener can tell the two kinds apart; within this
     * class it is true only on the after-close preload path.
     */
    private void load(boolean preLoad) {
        // Clears the previous failure reason so a reason from an earlier attempt is not reported
        // for this one.
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", preLoad, this);
        // Without any prerequisite, the request fails with error 401 and the manager is never
        // called. A soft reference can be cleared by the collector, so a context stored earlier
        // can also end up here.
        if (mContextSoftReference == null || mContextSoftReference.get() == null || mAdPlacement == null || mParam == null || mListener == null) {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement + ",param:" + mParam + ",mListener:" + mListener + ","+this);
            // The failure is posted to the UI thread like the normal path; if the listener is null
            // too, only the log remains.
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onFail(ErrorCode.getErrorCode("401"));
                    }
                }
            });
            return;
        }
        // Adapts manager callbacks for the app. Failures are recorded on the manager and in the
        // stat reason before the callback is posted.
        LoadListener innerAdLoadListener = new LoadListener() {
            @Override
            public void onFail(final AdError error) {
                if (mAdLoadManager != null) {
                    mAdLoadManager.setLoadFail(error);//记录广告加载失败
                }
                failToAppStatReason(error);
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mListener != null) {
                            mListener.onFail(error);
                        }

                    }
                });

            }

            @Override
            public void onLoad( AdParam.Base param,final AdPlacement.AdUnit adUnit,final List<AdNativeBean> adList) {
                ThreadHelper.postUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mListener != null) {
                            // Copies adList into a new list so the info handed to the app does not
                            // share the manager's list; a null adList becomes an empty list.
                            final List<AdNativeBean> list = new ArrayList<>();
                            if (adList != null) {
                                list.addAll(adList);
                            }
                            BAdInfo adInfo = new BAdInfo(adUnit, list);
                            adInfo.setPreLoad(preLoad);
                            mListener.onLoad(adInfo);
                        }

                    }
                });
            }

            // Auto-refresh has no meaning for reward videos and is ignored.
            @Override
            public void onAutoRefreshLoad() {

            }

        };

        // Without a manager this only logs, and no listener callback is made.
        if (mAdLoadManager != null) {
            mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, innerAdLoadListener, preLoad);
        } else {
            LogUtil.e(() -> "BRewardVideo loadAd mAdLoadManager:"+mAdLoadManager+",mContextSoftReference:"+mContextSoftReference);
        }


    }



    public boolean show( Activity activity) {
        // Delegates to the base-class helper with showInMainThread as the work; the boolean comes
        // back through that helper.
        return swichToMainThread(() -> showInMainThread(activity));
    }

    private boolean showInMainThread(final Activity activity) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", BRewardVideo.this);
        // When the base-class show limits are not met, an impression failure is logged and false
        // is returned before the manager is touched.
        if (!checkMeetShowLimit(activity, mListener)) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", BRewardVideo.this);
            return false;
        }
        // State below lives for one show call only: the show time, the tracking info and whether
        // the reward was earned.
        RewardVideoAdEventListener listener = new RewardVideoAdEventListener() {
            //记录展示时间，用于计算跳过关闭的时长
            long showTimeMillis;
            // Created lazily from the first event carrying ad info (onShow, onReward or
            // onRenderFail), then reused by later events of the same show.
            AdTrackInfo mAdTrackingInfo = null;

            //激励广告的体验分析需要
            boolean rewardCompleted = false;

            @Override
            public void onShow( final BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onShow(adInfo);

                }

                // Reset on each show so the skip analysis judges only the current display.
                rewardCompleted = false;
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(adInfo);
                }
                showTimeMillis = System.currentTimeMillis();
                final AdPlacement.AdUnit adUnit = adInfo != null ? adInfo.getAdUnit() : null;

                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");
                // handleAfterShow is wrapped by runShowWhenHasNotCallback, which pairs with
                // setShowHasCallback(false) set just before mAdLoadManager.show.
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, adUnit, adInfo, MaterialHelper.getMaterialInfoBean(adInfo));
                    }
                });

            }


            @Override
            public void onClose( BAdInfo adInfo) {
                // Cleared before the callbacks so the delayed preload check below sees the ad as
                // no longer showing.
                mShowing = false;

                if (mListener != null) {
                    mListener.onClose(adInfo);
                }
                //激励体验分析，跳过关闭
                if (rewardExperienceAnalyseLimitAdProviderType(adInfo) && !rewardCompleted) {

                    // Whole seconds since onShow. Shown at 10000 ms and closed at 25500 ms gives
                    // 15, which is recorded. Math.abs keeps the value non-negative if the clock
                    // moved backwards.
                    int skip = (int) (Math.abs(System.currentTimeMillis() - showTimeMillis) / 1000);
                    // The empty branch means closes under 1 second or over 120 seconds are not
                    // recorded as skips.
                    if (skip < 1 || skip > 120) {
                    } else {
                        //记录跳过关闭的时间
                        mAdTrackingInfo.rewardVideoSkipCloseCount++;
                        mAdTrackingInfo.rewardVideoSkipCloseTime = skip;
                        // Count and duration are written onto the shared tracking info before it
                        // is added with track type 16.
                        AdTrackManager
                                .getInstance(BBAdPlatform.getInstance().getContext())
                                .addAdTrackInfo
                                        (16, mAdTrackingInfo);

                    }

                }

                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");
                //用户手动关闭激励视频时上报
                if (adInfo.isManualClose()) {

                    // A manual close is reported under both the plain and the waterfall
                    // manual-close types.
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                }
                //关闭之后，去预加载下一个广告
                if (mParam != null && mParam.isPreLoadNext()) {
                    //预加载下一条时，判断当前是否显示完成，进行调用
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isShowing is checked again when the posted task runs, so a show
                            // started during the delay cancels the preload. load(true) marks the
                            // next result as preloaded.
                            if (!isShowing()) {
                                load(true);
                            }

                        }
                    }, 33);
                }

            }

            @Override
            public void onClick( BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onClick(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
                // Click details from adInfo are filled into the tracking info before the click
                // track is added.
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, adInfo);
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_CLICK_TYPE, mAdTrackingInfo);

            }

            @Override
            public void onReward( BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onReward(adInfo);
                }
                // Earning the reward marks the show complete, so onClose will not count it as a
                // skip.
                rewardCompleted = true;
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "reward", "success", "");
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_REWARD_VIDEO_REWARD_TYPE, mAdTrackingInfo);
            }


            @Override
            public void onVideoCached( BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onVideoCached(adInfo);
                }
            }

            @Override
            public void onVideoComplete( BAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onVideoComplete(adInfo);
                }
                // Video completion also counts as complete for the skip analysis.
                rewardCompleted = true;
                CommonSDKUtil.apiLog(mAdTrackingInfo, "video_complete", "success", "");
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_REWARD_VIDEO_COMPLETE_TYPE, mAdTrackingInfo);
            }


            @Override
            public void onRenderFail( BAdInfo adInfo, AdError error) {
                // Rendering failed after a successful load. The showing flag is cleared, and the
                // error is marked as a render error so the listener can tell it from a load
                // failure.
                mShowing = false;

                if (error != null) {
                    error.setRenderError(true);
                }
                //加载完了广告，去播放的时候错误

                if (mListener != null) {
                    mListener.onFail(error);
                }
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(adInfo);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail", error != null ? error.toString() : "");
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(error);
                    handleAfterShowFail(mAdTrackingInfo, adInfo);

                    if (error != null) {
                        // parseInt throws NumberFormatException for null or non-numeric text, so
                        // such codes leave 0, fall to default and are reported.
                        int code = 0;
                        try {
                            code = Integer.parseInt(error.getPlatformCode());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        //以下平台错误码不上报18
                        switch (code) {
                            // The platform codes in these cases skip the reward-error track; every
                            // other code, including 0, is reported.
                            case 50019:
                                break;
                            case 50017:
                                break;
                            case 50018:
                                break;
                            case 50028:
                                break;

                            case 50026:
                                break;

                            default:
                                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_REWARD_VIDEO_REWARD_ERROR_TYPE, mAdTrackingInfo);
                                break;

                        }
                    } //end if(error!=null)
                }//end if(mAdTrackingInfo !=null)

            }

            @Override
            public void onSkip( BAdInfo adInfo) {
                // A skip is reported under the same two manual-close types that onClose uses for a
                // manual close.
                if (mListener != null) {
                    mListener.onSkip(adInfo);
                }
                //跳过上报
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_MANUAL_CLOSE_TYPE, mAdTrackingInfo);

                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);

            }
        };
        boolean success = false;
        if (mAdLoadManager != null) {
            // Resets the show-callback flag before the manager shows, so runShowWhenHasNotCallback
            // sees fresh state for this show.
            setShowHasCallback(false);
            success = mAdLoadManager.show(activity, listener);
            // mShowing is set only on success; onClose and onRenderFail clear it again.
            if (success) {
                mShowing = true;
            } else {
                if (mListener != null) {
                    // The manager refused to show: error 313 is marked as a render error and sent
                    // to the listener.
                    AdError error = ErrorCode.getErrorCode("313");
                    if (error != null) {
                        error.setRenderError(true);
                    }
                    mListener.onFail(error);
                }
            }
        } else {
            if (mListener != null) {
                // No manager exists: error 316 is marked as a render error and sent to the
                // listener.
                AdError error = ErrorCode.getErrorCode("316");
                if (error != null) {
                    error.setRenderError(true);
                }
                mListener.onFail(error);
            }
        }
        // Both failure paths above share this one impression-fail log; the show-limit path has
        // already logged and returned.
        if (!success) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }
        return success;
    }

    @Override
    protected RewardVideoAdLoadLoadManager getAdLoadManager(Context context, String placementId,String placementName) {
        return RewardVideoAdLoadLoadManager.getInstance(context,placementId,placementName);
    }
}
