/*
 * Drives one native placement. load(Context) asks the NativeAdLoadLoadManager for ads and delivers
 * them to the BNativeListener on the UI thread as a BAdInfo. show renders a chosen AdNativeBean
 * into a host ViewGroup through the manager, with a per-show event listener that forwards events
 * and writes tracking records into the shared mAdTrackingInfo field. Unlike the interstitial, load
 * is refused with error 401 while mShowing is true, so a new request runs only after onRenderFail
 * or onClose clears the flag. The three close overloads close the whole manager, one bean, or the
 * whole manager after manual-close tracking.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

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
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdLoadLoadManager;
import com.ralbetec.jalnoren.ad.strategy.util.CommonSDKUtil;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Native placement entry point. Unlike BInterstitial, the tracking info lives in a field so the
 * close(Context, boolean) overload can report manual-close events. Each show starts it anew.
 */
public class BNative extends BBaseAd<NativeAdLoadLoadManager, AdParam.Native> implements IBaseAd {
    /**
     * Every use is null-checked, so with no listener set the events are dropped; load also refuses
     * to run without one.
     */
    private BNativeListener mListener;
    /**
     * This is filled by the first onShow or onRenderFail of the current show. Manual-close tracking
     * before any show sends null to AdTrackManager.
     */
    private AdTrackInfo mAdTrackingInfo = null;

    @Override
    protected NativeAdLoadLoadManager getAdLoadManager(Context context, String module, String sceneId) {
        return NativeAdLoadLoadManager.getInstance(context, module, sceneId);
    }

    @Override
    public void close(Context context) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + this);
        // The base close runs before the null check, so base cleanup happens even when no manager
        // is attached.
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context);
    }

    /**
     * Closes a single native ad: the base close still runs for the whole object, then the manager
     * is asked to close only adNativeBean.
     */
    public void close(Context context, AdNativeBean adNativeBean) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close adNativeBean " + this);
        super.close(context);
        if (mAdLoadManager == null) {
            LogUtil.eP(mPlacementId, "SDK", () -> "close adNativeBean mAdLoadManager is null");
            return;
        }
        mAdLoadManager.close(context, adNativeBean);
    }

    /**
     * Returns null until setListener has been called with a listener.
     */
    public BNativeListener getListener() {
        return mListener;
    }

    public AdParam.Native getParam() {
        return mParam;
    }

    public void load(Context context) {
        // load(false) needs mContextSoftReference to hold a live context, so the context is stored
        // first; false marks a host request rather than a preload.
        setContext(context);
        load(false);
    }

    public void setListener(BNativeListener listener) {
        LogUtil.iP(mPlacementId, "SDK", () -> "setListener " + (listener != null ? listener.toString() : "") + "," + this);
        this.mListener = listener;
    }

    public boolean show(Activity activity, ViewGroup adViewContainer, AdNativeBean adNativeBean) {
        // Runs showInMainThread through swichToMainThread; showInMainThread returns true only when
        // the manager accepts the show.
        return swichToMainThread(() -> showInMainThread(activity, adViewContainer, adNativeBean));
    }

    private boolean showInMainThread(Activity activity, ViewGroup adViewContainer, AdNativeBean adNativeBean) {
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "start", this);
        // The native limit check also receives the container and the chosen bean; on refusal only
        // the failure log is written here, and the 313 and 316 paths below are skipped.
        if (!checkMeetShowLimit(activity, adViewContainer, adNativeBean, mListener)) {
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
            return false;
        }

        boolean result;
        // Each show tracks its own ad: the info is taken again from this show's first event.
        mAdTrackingInfo = null;
        // The callbacks read and write the mAdTrackingInfo field rather than a copy of their own,
        // so the record stays reachable by close(Context, boolean) after the show ends.
        NativeAdEventListener adEventListener = new NativeAdEventListener() {
            @Override
            public void onShow(BAdInfo info) {
                if (mListener != null) {
                    mListener.onShow(info);
                }
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(info);
                }
                AdPlacement.AdUnit adUnit = (info != null) ? info.getAdUnit() : null;
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "success", "");
                // handleAfterShow runs directly on every onShow, without the
                // runShowWhenHasNotCallback wrapper that BInterstitial uses.
                handleAfterShow(mAdTrackingInfo, adUnit, info, MaterialHelper.getMaterialInfoBean(info));

            }

            @Override
            public void onRenderFail(BAdInfo info, AdError error) {
                // load refuses requests while mShowing is true, so clearing it here lets the host
                // load again after a render failure.
                mShowing = false;
                if (error != null) {
                    error.setRenderError(true);
                }
                if (mListener != null) {
                    mListener.onFail(error);
                }
                if (mAdTrackingInfo == null) {
                    mAdTrackingInfo = getAdTrackInfo(info);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "impression", "fail", error != null ? error.toString() : "");
                // If getAdTrackInfo gave no record, the failure is only logged above and
                // handleAfterShowFail is skipped.
                if (mAdTrackingInfo != null) {
                    mAdTrackingInfo.setAdError(error);
                    handleAfterShowFail(mAdTrackingInfo, info);
                }
            }

            @Override
            public void onClick(BAdInfo info) {
                if (mListener != null) {
                    mListener.onClick(info);
                }
                CommonSDKUtil.apiLog(mAdTrackingInfo, "click", "success", "");
                TrackingInfoUtil.fillTrackingInfoInClick(mAdTrackingInfo, info);
                // Click tracking is sent as type 6 with this show's record, after
                // TrackingInfoUtil.fillTrackingInfoInClick has been given that record and the
                // event info.
                AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(
                        6, mAdTrackingInfo);
            }

            @Override
            public void onClose(BAdInfo info) {
                // The flag must be false before the delayed load(true) below runs, because load
                // rejects requests while showing and would answer with error 401.
                mShowing = false;
                if (mListener != null) {
                    mListener.onClose(info);
                }

                CommonSDKUtil.apiLog(mAdTrackingInfo, "close", "success", "");
                // A manual close sends type 14 and the waterfall manual-close type, the same pair
                // that close(Context, true) sends.
                if (info.isManualClose()) {
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(
                            14, mAdTrackingInfo);
                    AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
                }
                // preload the next ad shortly after closing
                if (mParam != null && mParam.isPreLoadNext()) {
                    // Posted to the UI thread 500 ms later; the BAdInfo from that request is
                    // marked as a preload.
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            load(true);
                        }
                    }, 500);
                }
            }
        };
        if (mAdLoadManager != null) {
            // The manager receives the host container and bean for rendering; mShowing is set only
            // when it returns true.
            result = mAdLoadManager.show(activity, adEventListener, adViewContainer, adNativeBean);
            if (result) {
                mShowing = true;
            } else {
                if (mListener != null) {
                    // A refused show reports error code 313 and a missing manager reports 316,
                    // each flagged as a render error when ErrorCode returns one.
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
            CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "impression", "fail", this);
        }
        return result;
    }

    /**
     * Shared by the public load and the post-close preload; the extra !mShowing condition sends
     * any call made during a show to the 401 branch below.
     */
    private void load(boolean ifPreLoad) {
        cleanAppStatFailReason();
        CommonSDKUtil.apiLog(mPlacementId, AdFormat.getFormatName(mAdPlacement), "request", "start", ifPreLoad, this);
        if (mContextSoftReference != null && mContextSoftReference.get() != null && mAdPlacement != null
                && mParam != null && mListener != null && !mShowing) {
            LoadListener loadListener = new LoadListener() {
                @Override
                public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> adList) {
                    // The host callback is posted to the UI thread, and the list is copied so a
                    // null adList becomes an empty list and the host owns its list.
                    ThreadHelper.postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                List<AdNativeBean> adLists = new ArrayList<>();
                                if (adList != null) {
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
                    // The failure is stored on the manager and as the app-stat reason on the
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
            if (mAdLoadManager != null) {
                // Unlike BInterstitial, no setShowHasCallback(false) call precedes a native load;
                // the context is read again from the soft reference checked above.
                mAdLoadManager.loadAd(mContextSoftReference.get(), mAdPlacement, mParam, loadListener, ifPreLoad);
            } else {
                LogUtil.e(() -> "BNative loadAd mAdLoadManager:" + mAdLoadManager + ",mContextSoftReference:" + mContextSoftReference);
            }
        } else {
            LogUtil.e(() -> "context:" + mContextSoftReference + ",adPlacement:" + mAdPlacement +
                    ",param:" + mParam + ",mListener:" + mListener + ", mShowing:" + mShowing + ", " + this);
            // A precondition failure still arrives asynchronously on the UI thread as error 401;
            // when the listener is the missing piece, nothing is delivered.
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

    /**
     * Manual-close tracking uses the record from the most recent show and is sent before the full
     * close runs; with isManuClose false this is the same as close(Context).
     */
    public void close(Context context, boolean isManuClose) {
        LogUtil.iP(mPlacementId, "SDK", () -> "close " + this + ",isManualClose:" + isManuClose);
        if (isManuClose) {
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(
                    14, mAdTrackingInfo);
            AdTrackManager.getInstance(BBAdPlatform.getInstance().getContext()).addAdTrackInfo(Const.TrackType.AD_WATERFALL_MANUAL_CLOSE_TYPE, mAdTrackingInfo);
        }
        close(context);
    }
}
