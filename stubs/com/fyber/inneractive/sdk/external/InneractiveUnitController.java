/* Part of the DT Exchange SDK stand-in (see InneractiveAdManager). */
package com.fyber.inneractive.sdk.external;

public abstract class InneractiveUnitController<L> {
    protected InneractiveAdSpot adSpot;
    protected L eventsListener;

    void setAdSpot(InneractiveAdSpot adSpot) {
        this.adSpot = adSpot;
    }

    public void setEventsListener(L listener) {
        eventsListener = listener;
    }
}
