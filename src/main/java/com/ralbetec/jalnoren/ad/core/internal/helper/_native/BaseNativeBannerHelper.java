/*
 * Banners backed by a native helper. Load makes a new native helper, copies the placement id and
 * ad unit to it, and loads it with a listener that turns each native event into the banner's
 * callback. Show copies the banner param into the native param and lets the native helper draw its
 * first loaded ad into the banner's container. isLoaded and destroyAd both go to that helper.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.List;

/** A banner drawn from a network's native ad (hybrid type 1) in the banner's container. */
public abstract class BaseNativeBannerHelper extends BaseBannerHelper {
    private BaseNativeHelper mNativeHelper;
    private AdParam.Native mNativeParam;

    public BaseNativeBannerHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        super.load(context, param, listener);
        // The helper of an earlier load is destroyed first, so only the latest load's native ad is
        // kept.
        if (mNativeHelper != null) {
            mNativeHelper.destroy();
        }
        mNativeHelper = getNativeHelper(context);
        mNativeHelper.setParentHelper(this);
        // The placement id and ad unit are copied at load, so they must be set on this helper
        // before load; later changes don't reach the native helper.
        mNativeHelper.setPlacementId(getPlacementId());
        mNativeHelper.setAdUnit(getAdUnit());
        mNativeParam = AdBusinessUtils.convertBaseToNative(param);
        mNativeHelper.load(context, mNativeParam, new IAdListener.NativeListener() {
            @Override
            public void onRequest(AdProviderType adProviderType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int errorCode, String errorMsg) {
                callbackRequestFail(param, listener, errorCode, errorMsg);
            }

            // Left empty because onRequestFail above goes through callbackRequestFail, which
            // already fires the banner listener's onFail; forwarding this too would report the
            // failure twice.
            @Override
            public void onFail(AdProviderType adProviderType, int errorCode, String errorMsg) {
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo) {
                // The native ad list is dropped; a banner load reports none.
                callbackBannerLoad(param, listener);
            }

            @Override
            public void onShow(AdProviderType adProviderType, BAdInfo bAdInfo) {
                callbackBannerShow(param, listener);
            }

            @Override
            public void onClick(AdProviderType adProviderType, BAdInfo bAdInfo) {
                callbackBannerClick(param, listener);
            }

            @Override
            public void onClose(AdProviderType adProviderType, BAdInfo bAdInfo) {
                callbackBannerClose(param, listener);
            }

            @Override
            public void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int errorCode, String errorMsg) {
                callbackRenderFail(param, listener, errorCode, errorMsg);
            }
        });
    }

    @Override
    public boolean show(Activity activity, AdParam.Banner param) {
        // The same checks as checkBannerShowLimit, in the same order: the container, then the
        // activity, then the loaded state.
        if (param.getContainer() == null) {
            callbackRenderFail(param, mListener, 50004);
            return false;
        }
        if (checkShowLimit(activity, param, mListener, null)) {
            return false;
        }
        // The app picks its view for the ad at the show (BannerAdController.show).
        AdBusinessUtils.copyParamForReferenceType(param, mNativeParam);
        List<AdNativeBean> ads = mNativeHelper.getAdNativeBeanList();
        // The native helper, not showInContainer, puts the first loaded ad into the container and
        // reports to the mAdEventListener passed here.
        return mNativeHelper.show(activity, mNativeParam, param.getContainer(), mAdEventListener, ads.get(0), null);
    }

    @Override
    public boolean isLoaded() {
        // This is false after destroyAd nulls the helper, so checkShowLimit refuses a show after
        // destroy.
        return mNativeHelper != null && mNativeHelper.isLoaded();
    }

    @Override
    protected void destroyAd() {
        if (mNativeHelper != null) {
            mNativeHelper.destroy();
            mNativeHelper = null;
        }
    }

    public abstract BaseNativeHelper getNativeHelper(Context context);
}
