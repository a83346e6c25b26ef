/*
 * Fields a caller fills before handing them to C2SHeadBiddingHandler; only loadParams is checked
 * there for null.
 */
package com.ralbetec.jalnoren.ad.strategy.c2s;

import android.content.Context;

import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;

/** What a C2S price request needs. */
public class HeadBiddingRequest {
    public Context context;
    public String requestId;
    public String placementId;
    public LoadParams loadParams;
}
