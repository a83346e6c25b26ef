/*
 * Implemented outside the core: it is given the placement ids to request, is told of shows and
 * clicks by app id, and is told of background and exit; clickApp answers through the content
 * bean's click callback.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.List;

/** The network of the app's we-media ads, which the strategy tells its placements, shows and clicks. */
public interface IWeMediaProvider {
    void setRequestList(List<Integer> placementIds);

    void exposureApp(String id);

    void clickApp(String id, AdNativeContentBean.IWeMediaClickCallback clickCallback);

    /** Whether it was told placements to request. */
    boolean isHasRequest();

    void intoBackground();

    /** Ends its work at the app's exit; the runnable runs when it is done. */
    void exit(Runnable onFinish);
}
