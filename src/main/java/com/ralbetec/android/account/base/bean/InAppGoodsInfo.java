/*
 * Gson-bound description of one purchasable in-app item, read from JSON and exposed through plain
 * getters and setters with no checks or derived values. Each field is tied to a JSON key by
 * @SerializedName, so the Java field names can change without changing what is read, but the key
 * strings cannot change. The numeric non-price fields are Integer wrappers that stay null when
 * their key is absent, while the two prices start at zero. @Keep stops code shrinking from
 * removing or renaming the class and its members, which the reflective binding relies on.
 */
package com.ralbetec.android.account.base.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * desc   商品信息
 */
@Keep
public class InAppGoodsInfo {

    /**
     * Integer rather than int, so a missing key leaves null; unboxing a getter result such as
     * getIsDefault() into an int without a null check would throw a NullPointerException.
     */
    @SerializedName("isDefault")
    private Integer isDefault;
    @SerializedName("goodsID")
    private Integer goodsID;
    @SerializedName("description")
    private String description;
    @SerializedName("goodsType")
    private Integer goodsType;
    @SerializedName("isRecommend")
    private Integer isRecommend;
    @SerializedName("goodsName")
    private String goodsName;
    @SerializedName("userTag")
    private Integer userTag;
    /**
     * The getter returns this list and the setter stores its argument, both by reference, so any
     * caller that changes the list changes this bean's data too.
     */
    @SerializedName("equityInAppProductIDList")
    private List<String> equityInAppProductIDList; // 福利类型
    /**
     * The JSON key original_Price is spelled differently from the field, and only this annotation
     * connects them; a response that used the key originalPrice would leave the field at its zero
     * default.
     */
    @SerializedName("original_Price")
    private BigDecimal originalPrice = new BigDecimal("0");
    /**
     * The zero initializer holds only when the key is absent: Gson runs the no-argument
     * constructor and then overwrites just the keys it reads, so an explicit JSON null still
     * replaces the value with null.
     */
    @SerializedName("price")
    private BigDecimal price = new BigDecimal("0"); //商品现价
    @SerializedName("inAppProductID")
    private String inAppProductID; //商品id
    @SerializedName("sortIndex")
    private Integer sortIndex;
    @SerializedName("moduleIDList")
    private List<String> moduleIDList;
    @SerializedName("isLimitfree")
    private Integer isLimitfree;

    public String getDescription() {
        return description;
    }

    public List<String> getEquityInAppProductIDList() {
        return equityInAppProductIDList;
    }

    public Integer getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public String getInAppProductID() {
        return inAppProductID;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public Integer getIsLimitfree() {
        return isLimitfree;
    }

    public Integer getIsRecommend() {
        return isRecommend;
    }

    public List<String> getModuleIDList() {
        return moduleIDList;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Integer getSortIndex() {
        return sortIndex;
    }

    public Integer getUserTag() {
        return userTag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEquityInAppProductIDList(List<String> equityInAppProductIDList) {
        this.equityInAppProductIDList = equityInAppProductIDList;
    }

    public void setGoodsID(Integer goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public void setInAppProductID(String inAppProductID) {
        this.inAppProductID = inAppProductID;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsLimitfree(Integer isLimitfree) {
        this.isLimitfree = isLimitfree;
    }

    public void setIsRecommend(Integer isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setModuleIDList(List<String> moduleIDList) {
        this.moduleIDList = moduleIDList;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setSortIndex(Integer sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setUserTag(Integer userTag) {
        this.userTag = userTag;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declarations, and BigDecimal keeps its
        // scale when printed, so a price parsed from 9.90 shows as 9.90, not 9.9.
        return "InAppGoodsInfo{" +
                "isDefault=" + isDefault +
                ", goodsID=" + goodsID +
                ", description='" + description + '\'' +
                ", goodsType=" + goodsType +
                ", isRecommend=" + isRecommend +
                ", goodsName='" + goodsName + '\'' +
                ", originalPrice=" + originalPrice +
                ", price=" + price +
                ", inAppProductID='" + inAppProductID + '\'' +
                ", equityInAppProductIDList=" + equityInAppProductIDList +
                ", sortIndex=" + sortIndex +
                ", moduleIDList=" + moduleIDList +
                ", isLimitfree=" + isLimitfree +
                ", userTag=" + userTag +
                '}';
    }
}
