/* Part of the DT Exchange SDK stand-in (see InneractiveAdManager): one ad spot and its unit controller. */
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    private RequestListener requestListener;
    private InneractiveUnitController<?> unitController;
    private boolean ready;
    private boolean destroyed;

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void addUnitController(InneractiveUnitController<?> controller) {
        unitController = controller;
        controller.setAdSpot(this);
    }

    public InneractiveUnitController<?> getSelectedUnitController() {
        return unitController;
    }

    /**
     * Ignores the request and its spot id, so every request made after init fills. The real SDK
     * fetches an ad for that spot and can fail with NO_FILL.
     */
    public void requestAd(InneractiveAdRequest request) {
        ready = false;
        InneractiveAdManager.HANDLER.postDelayed(() -> {
            if (destroyed || requestListener == null) {
                return;
            }
            if (!InneractiveAdManager.isInitialized()) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.SDK_NOT_INITIALIZED);
                return;
            }
            ready = true;
            requestListener.onInneractiveSuccessfulAdRequest(this);
        }, InneractiveAdManager.DELAY_MS);
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    void consume() {
        ready = false;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        requestListener = null;
    }
}
