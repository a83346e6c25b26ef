/*
 * Plain public fields whose JSON keys repeat their names; MaterialHelper fills them, and
 * AdStatBean's adSourceMaterials list carries them into the saved batch.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material;

import com.google.gson.annotations.SerializedName;

/** What a shown ad displayed, as the statistics collect it for a sample of shows. */
public class MaterialInfoBean {
    @SerializedName("placementId")
    public String placementId;
    @SerializedName("adProvider")
    public String adProvider;
    @SerializedName("adUnitId")
    public String adUnitId;
    @SerializedName("adId")
    public String adId;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("materialUrl")
    public String materialUrl;
}
