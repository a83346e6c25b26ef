/*
 * Adds to the envelope a data field, which Gson leaves null when the answer lacks it.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import com.google.gson.annotations.SerializedName;

/** The ad-strategy server's answer to the placements request. */
public class AdPlacementResponse extends BaseResponseBean {
    @SerializedName("data")
    private AdAllPlacement data;

    public AdAllPlacement getData() { return data; }
}
