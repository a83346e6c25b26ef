/*
 * Product record that joins store price data with the modules the product unlocks. The constructor
 * sets id, SKU, name, description, price, original price, module list and the limited-free flag.
 * The other store fields come through setters: price tag, amount in micros, offer tags, pricing
 * phases and purchase type. They stay null or 0 until then. The display and goods fields have
 * setters only: corner text, goods type, the recommend and default flags, user type, goods id and
 * free config.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 商品信息：商店价格与所解锁的模块
 */
public class SkuDetailBean {

    private String id;
    private String sku;
    private String name;
    private String desc;
    private String price;
    private String originalPrice;
    private List<String> moduleIDList;
    private boolean isLimitFree;
    private String priceTag;
    /**
     * Defaults to 0 until setPriceAmountMicros is called. The constructor's price string does not
     * fill it.
     */
    private long priceAmountMicros;
    /**
     * Offer tags and pricing phases are stored as the lists passed in, in the caller's order, and
     * are null until set.
     */
    private List<String> offerTags;
    private List<PricingPhasesBean> pricingPhases;
    /** 购买方式：once、forever、timeLimit、oneDay（看广告解锁的时长） */
    private String purchaseType;
    private String cornerDesc;
    private int goodsType;
    /**
     * The recommend and default flags are ints, not booleans. setRecommend and setDefault store
     * them unchanged, so any value, such as 2 or -1, is kept.
     */
    private int isRecommend;
    private int isDefault;
    private String userType;
    private String goodsId;
    /** 限免配置 */
    private GoodsFreeConfigBean goodsFreeConfig;

    public SkuDetailBean(String id, String sku, String name, String desc, String price,
                         String originalPrice, List<String> moduleIDList, boolean isLimitFree) {
        this.id = id;
        this.sku = sku;
        this.name = name;
        this.desc = desc;
        this.price = price;
        this.originalPrice = originalPrice;
        // Keeps the caller's list reference, so later changes the caller makes to that list show
        // through getModuleIDList. A null list stays null.
        this.moduleIDList = moduleIDList;
        this.isLimitFree = isLimitFree;
    }

    public String getId() {
        return id;
    }

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public List<String> getModuleIDList() {
        return moduleIDList;
    }

    public void setModuleIDList(List<String> moduleIDList) {
        this.moduleIDList = moduleIDList;
    }

    public boolean isLimitFree() {
        return isLimitFree;
    }

    /**
     * Writes the isLimitFree field that the isLimitFree getter returns.
     */
    public void setLimitFree(boolean limitFree) {
        isLimitFree = limitFree;
    }

    public void setCornerDesc(String cornerDesc) {
        this.cornerDesc = cornerDesc;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setRecommend(int recommend) {
        isRecommend = recommend;
    }

    public void setDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsFreeConfig(GoodsFreeConfigBean goodsFreeConfig) {
        this.goodsFreeConfig = goodsFreeConfig;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public List<String> getOfferTags() {
        return offerTags;
    }

    public void setOfferTags(List<String> offerTags) {
        this.offerTags = offerTags;
    }

    public List<PricingPhasesBean> getPricingPhases() {
        return pricingPhases;
    }

    public void setPricingPhases(List<PricingPhasesBean> pricingPhases) {
        this.pricingPhases = pricingPhases;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }
}
