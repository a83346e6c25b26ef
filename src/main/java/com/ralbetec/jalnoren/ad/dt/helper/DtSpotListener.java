/*
 * Acts as the one listener for both a DT Exchange spot and its unit controller, passing every
 * library callback on to the owning helper's LoadEvents. A request's success or failure becomes a
 * load or request-fail event, while impression, click, dismiss and error-state callbacks become
 * show, click, close and render-fail events. A new instance is made for each request.
 */
package com.ralbetec.jalnoren.ad.dt.helper;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;

/** DT Exchange's events of a banner, interstitial or reward video spot, reported to its helper. */
class DtSpotListener implements InneractiveAdSpot.RequestListener, InneractiveFullscreenAdEventsListener, InneractiveAdViewEventsListener {
    private final BaseHelper.LoadEvents mEvents;

    DtSpotListener(BaseHelper.LoadEvents events) {
        mEvents = events;
    }

    /** Requests the ad of the spot id for the controller; the spot and the controller report to this listener. */
    void requestAd(InneractiveAdSpot adSpot, InneractiveUnitController<? super DtSpotListener> controller, String spotId) {
        // Both listeners are attached before requestAd, so no callback of the request can arrive
        // before this object is registered.
        controller.setEventsListener(this);
        adSpot.addUnitController(controller);
        adSpot.setRequestListener(this);
        adSpot.requestAd(new InneractiveAdRequest(spotId));
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
        mEvents.onLoad();
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode) {
        // The numeric code is the enum's position in InneractiveErrorCode, so it follows the
        // library's declaration order; the name is passed as the message.
        mEvents.onRequestFail(errorCode.ordinal(), errorCode.name());
    }

    @Override
    public void onAdImpression(InneractiveAdSpot adSpot) {
        mEvents.onShow();
    }

    @Override
    public void onAdClicked(InneractiveAdSpot adSpot) {
        mEvents.onClick();
    }

    @Override
    public void onAdDismissed(InneractiveAdSpot adSpot) {
        mEvents.onClose();
    }

    /**
     * An error after a successful load is reported as a render failure, not a request failure.
     */
    @Override
    public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode) {
        mEvents.onRenderFail(errorCode.ordinal(), errorCode.name());
    }
}
