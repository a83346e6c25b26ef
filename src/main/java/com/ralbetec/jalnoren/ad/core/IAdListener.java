/*
 * Callback contracts for one load: BaseListener carries the events every format shares, and each
 * format's sub-interface adds its own, mostly as empty defaults so an implementer overrides only
 * what it needs. BaseAdProvider reports each failure as onRequestFail followed by onFail with a
 * CoreErrorCode code and message. NativeExpressListener stands apart: it passes the network's raw
 * ad object and native beans instead of BAdInfo.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

import java.util.List;

/** The callbacks of one load, per ad format. onFail is each network's failure, onFailAll the end of all. */
public interface IAdListener {

    interface BaseListener {
        void onRequest(AdProviderType adProviderType);

        /**
         * In BaseAdProvider this always comes just before onFail with the same code and message.
         */
        void onRequestFail(AdProviderType adProviderType, int errorCode, String errorMsg);

        void onFail(AdProviderType adProviderType, int errorCode, String errorMsg);

        /**
         * Empty by default, so a listener that does not track the end of all networks may skip it.
         */
        default void onFailAll(int errorCode, String errorMsg) {
        }

        void onLoad(AdProviderType adProviderType, BAdInfo bAdInfo);

        void onShow(AdProviderType adProviderType, BAdInfo bAdInfo);

        void onClick(AdProviderType adProviderType, BAdInfo bAdInfo);

        void onClose(AdProviderType adProviderType, BAdInfo bAdInfo);

        /**
         * By default a render failure becomes an onFail with the same code and message, dropping
         * bAdInfo.
         */
        default void onRenderFail(AdProviderType adProviderType, BAdInfo bAdInfo, int errorCode, String errorMsg) {
            onFail(adProviderType, errorCode, errorMsg);
        }

        /** The format (see AdFormat) of the ad that this load is for. */
        default int getAdFormat() {
            // A listener that does not override this reports 0.
            return 0;
        }

        /**
         * Does nothing by default.
         */
        default void setAdEventListener(BaseAdEventListener baseAdEventListener) {
        }
    }

    interface BannerListener extends BaseListener {
    }

    interface FloatingBannerListener extends BaseListener {
    }

    interface InterstitialListener extends BaseListener {
    }

    interface NativeListener extends BaseListener {
    }

    /**
     * The extra events have empty defaults, so implementing the base methods is enough.
     */
    interface FullVideoListener extends BaseListener {
        default void onSkip(AdProviderType adProviderType, BAdInfo bAdInfo) {
        }

        default void onVideoComplete(AdProviderType adProviderType, BAdInfo bAdInfo) {
        }
    }

    interface RewardVideoListener extends BaseListener {
        /**
         * The only abstract addition in any format sub-interface, so every reward video listener
         * must implement it.
         */
        void onReward(AdProviderType adProviderType, BAdInfo bAdInfo);

        default void onSkip(AdProviderType adProviderType, BAdInfo bAdInfo) {
        }

        default void onVideoComplete(AdProviderType adProviderType, BAdInfo bAdInfo) {
        }

        default void onVideoCached(AdProviderType adProviderType, BAdInfo bAdInfo) {
        }
    }

    interface SplashListener extends BaseListener {
        default void onSkip(AdProviderType adProviderType, BAdInfo bAdInfo) {
        }

        default void onTimeOver(AdProviderType adProviderType, BAdInfo bAdInfo) {
        }
    }

    interface VideoPatchListener extends BaseListener {
        default void onSkip(AdProviderType adProviderType, BAdInfo bAdInfo) {
        }

        default void onVideoComplete(AdProviderType adProviderType, BAdInfo bAdInfo) {
        }
    }

    /** Native express (template) ads: the network renders the view itself. */
    interface NativeExpressListener {
        void onRequest(AdProviderType adProviderType);

        void onRequestFail(AdProviderType adProviderType, int code, String message);

        /**
         * Load hands over both the raw ad object and the list of native beans built from it.
         */
        void onLoad(AdProviderType adProviderType, Object originAdObj, List<AdNativeBean> beans);

        void onRenderSuccess(AdProviderType adProviderType, Object originAdObj);

        void onRenderFail(AdProviderType adProviderType, BAdInfo adInfo, int code, String message);

        void onFail(AdProviderType adProviderType, int code, String message);

        /**
         * Unlike in BaseListener, this is abstract here and must be implemented.
         */
        void onFailAll(int code, String message);

        void onShow(AdProviderType adProviderType, Object originAdObj, AdNativeBean adNativeBean);

        void onClick(AdProviderType adProviderType, Object originAdObj, AdNativeBean adNativeBean);

        void onClose(AdProviderType adProviderType, Object originAdObj, AdNativeBean adNativeBean);
    }
}
