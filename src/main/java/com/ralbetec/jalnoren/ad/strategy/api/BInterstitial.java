/*
 * Drives one interstitial placement. load(Context) stores the context and asks the
 * InterstitialAdLoadLoadManager for an ad, then reports the result to the BInterstitialListener on
 * the UI thread. show(Activity) gives the manager a new event listener that forwards show,
 * render-fail, click and close events to the host and writes tracking records. A listener,
 * context, placement and params must all be present before load, or the request is replaced by an
 * error 401 callback. mShowing is set when the manager accepts a show and cleared on render
 * failure or close. A close can schedule a delayed preload when the params ask for one.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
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
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class BInterstitial extends BBaseAd<InterstitialAdLoadLoadManager, AdParam.Interstitial> implements IBaseAd {
    /**
     * Every use is null-checked, so with no listener set the events are dropped silently; load
     * also refuses to request without one.
     */
    private BInterstitialListener mListener;

    @Override
    protected InterstitialAdLoadLoadManager getAdLoadManager(Context context, String module, String sceneId) {
        return InterstitialAdLoadLoadManager.getInstance(context,module,sceneId);
    }

    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId,"SDK", () -> "close " + this);
        // The base close runs first and always, so base cleanup still happens when no manager is
        // attached and the method returns early below.
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId,"SDK", () -> "close mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context);
    }

    public void load(Context context) {
        // load(false) rejects the request unless mContextSoftReference holds a live context, so
        // the context is stored before it runs; false marks this as a host request, not a preload.
        setContext(context);
        load(false);
    }

    public void setListener(BInterstitialListener listener) {
        LogUtil.iP(mPlacementId,"SDK",() -> "setListener " + (listener != null ? listener.toString() : "") + "," + this);
        this.mListener = listener;
    }

    public boolean show(Activity activity) {
        // Runs showInMainThread through swichToMainThread; showInMainThread returns true only when
        // the manager accepts the show.
        return swichToMainThread(() -> showInMainThread(activity));
    }

    private boolean showInMainThread(Activity activity) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement),"impression", "start", this);
        // On this early return only the failure log is written here; the 313 and 316 error paths
        // below are not reached, and checkMeetShowLimit is handed mListener itself.
        if (!checkMeetShowLimit(activity, mListener)) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement),"impression", "fail", this);
            return false;
        }
        boolean result;
        // A new listener is built for each show, so its mAdTrackingInfo belongs to that show
        // alone: whichever of onShow or onRenderFail comes first fills it, and click and close
        // tracking reuse it.
        InterstitialAdEventListener adEventListener = new InterstitialAdEventListener() {
            AdTrackInfo mAdTrackingInfo = null;

            @Override
            public void onShow(BAdInfo info) {
                if (mListener != null) {
                    mListener.onShow(info);
                }
                if(mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(info);
                }
                AdPlacement.AdUnit adUnit = (info != null) ? info.getAdUnit() : null;
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");
                // Post-show handling is wrapped in runShowWhenHasNotCallback, whereas BNative
                // calls handleAfterShow directly.
                runShowWhenHasNotCallback(new Runnable() {
                    @Override
                    public void run() {
                        handleAfterShow(mAdTrackingInfo, adUnit, info, MaterialHelper.getMaterialInfoBean(info));
                    }
                });
            }

            @Override
            public void onRenderFail(BAdInfo info, AdError error) {
                mShowing = false;
                // The error is flagged as a render error before it reaches both the host listener
                // and the tracking record.
                if (error != null) {
                    error.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(error);
                }
                if(mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(info);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail", error != null ? error.toString() : "");
                // If getAdTrackInfo gave no record, the failure is only logged above and
                // handleAfterShowFail is skipped.
                if(mAdTrackingInfo!=null) {
                    mAdTrackingInfo.setAdError(error);
                    handleAfterShowFail(mAdTrackingInfo,info);
                }
            }

            @Override
            public void onClick(BAdInfo info) {
                if (mListener != null) {
                    mListener.onClick(info);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo,info);
                // Click tracking is sent as type 6, using this show's record after
                // TrackingInfoUtil.fillTrackingInfoInClick has been given that record and the
                // event info.
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(
                        6, mAdTrackingInfo);
            }

            @Override
            public void onClose(BAdInfo info) {
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(info);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");
                // A manual close is recorded twice, once as type 14 and once as the waterfall
                // manual-close type; other closes produce only the log line.
                if(info.isManualClose()) {
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(
                            14, mAdTrackingInfo);
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE,mAdTrackingInfo);
                }

                // preload the next ad shortly after closing
                if(mParam!=null && mParam.isPreLoadNext()){
                    // The preload is posted to the UI thread 500 ms later, and load(true) stamps
                    // the resulting BAdInfo as a preload so the host can tell it from its own
                    // requests.
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load(true);
                        }
                    },500);
                }
            }
        };
        if (mAdLoadManager != null) {
            LogUtil.iP_debug(mPlacementId, () -> "BInterstitial show adEventListener:" + System.identityHashCode(adEventListener)
            + " mAdLoadManager:" + System.identityHashCode(mAdLoadManager));
            // The manager answers synchronously; mShowing is set only on true, and onRenderFail or
            // onClose clears it later.
            result = mAdLoadManager.show(activity, adEventListener);
            if (result) {
                mShowing = true;
            } else {
                if (mListener != null) {
                    // A refused show reports error code 313 and a missing manager reports 316,
                    // both as render errors; the flag is set only when ErrorCode returns a
                    // non-null error.
                    AdError adError = ErrorCode.getErrorCode("313");
                    if (adError != null) {
                        adError.setRenderError(true);
                    }
                    mListener.onFail(adError);
                }
            }
        } else {
            if (mListener != null) {
                AdError adError = ErrorCode.getErrorCode("316");
                if (adError != null) {
                    adError.setRenderError(true);
                }
                mListener.onFail(adError);
            }
            result = false;
        }
        // Both refusal branches share this failure log; the limit-check return above logs its own.
        if (!result) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement),"impression", "fail", this);
        }
        return result;
    }

    /**
     * Shared by the public load and the post-close preload; ifPreLoad is passed to the manager and
     * set on every BAdInfo delivered from this request.
     */
    private void load(boolean ifPreLoad) {
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId,AdFormat.getFormatName(mAdPlacement),"request","start",ifPreLoad,this);
        if (mContextSoftReference != null && mContextSoftReference.get() != null && mAdPlacement != null
                && mParam != null&&mListener!=null) {
            LoadListener loadListener = new LoadListener() {
                @Override
                public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adList) {
                    // The host callback is posted to the UI thread whatever thread onLoad arrives
                    // on, and the list is copied so a null adList becomes an empty list and the
                    // host gets a list of its own.
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                List<AdNativeBean> adLists = new ArrayList<>();
                                if(adList!=null){
                                    adLists.addAll(adList);
                                }
                                BAdInfo info = new BAdInfo(adUnit, adLists);
                                info.setPreLoad(ifPreLoad);
                                mListener.onLoad(info);
                            }
                        }
                    });
                }

                @Override
                public void onFail(AdError error) {
                    // The failure is recorded on the manager and as the app-stat reason on the
                    // calling thread, before the host is told later on the UI thread.
                    if (mAdLoadManager != null) {
                        mAdLoadManager.setLoadFail(error);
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
                public void onAutoRefreshLoad() {

                }
            };
            if (mAdLoadManager != null && mContextSoftReference != null) {
                LogUtil.iP_debug(mPlacementId,  () -> "BInterstitial loadAd mAdLoadManager:" + System.identityHashCode(mAdLoadManager));
                setShowHasCallback(false);
                mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener,ifPreLoad);
            } else {
                LogUtil.e(() -> "BInterstitial loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
            }
        } else {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement +
                    ",param:" + mParam +",mListener:" + mListener+","+this);
            // Even a precondition failure is delivered asynchronously on the UI thread as error
            // 401; when the missing piece is the listener itself, nothing is delivered.
            ThreadHelper.postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        AdError adError = ErrorCode.getErrorCode("401");
                        mListener.onFail(adError);
                    }

                }
            });
        }

    }
}
