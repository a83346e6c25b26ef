/*
 * Holds one VIP package as a mutable record, with a getter and setter per field and no validation,
 * so any value set is returned unchanged. Prices come in two forms: price and original_Price as
 * text, and showPrice, trialPrice and voucherPrice as doubles. Only two members do more than copy
 * a value. getSubscribeLiveTimeType derives a code from live_Time_Type, live_Time_Num and
 * subscribeType, and setVipRightsInfo copies the given rights into a list the bean creates and
 * keeps. No call order is required, but getVipRightsInfo returns null until setVipRightsInfo has
 * run once.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP套餐信息
 *
 */
public class VipPackageInfoBean {
    private String activityText;	//活动文字
    private String apple_ProductID;
    private String currencyCode;	//货币代码
    private String description;	    //套餐说明
    private String dotTag;
    private long endDate;	        //VIP套餐有效期结束时间

    private String iconUrl;	        //套餐logo
    private int isBase;	            //是否是基础套餐
    private int isDefault;
    private int isForever;	        //永久标志
    private int isHide;

    private int isRecommend;	    //推荐标志
    private int isTop;
    private int isTrial;	        //是否是试用套餐
    /**
     * Text form of the duration; nothing in this class keeps it consistent with live_Time_Num and
     * live_Time_Type.
     */
    private String live_Time;	    //时长
    /**
     * Only the counts 1 and 3 can produce a nonzero code in getSubscribeLiveTimeType, and 3 only
     * together with type 2.
     */
    private int live_Time_Num;	    //时长数量，配合时长类型使用
    /**
     * getSubscribeLiveTimeType recognizes only types 2 and 3; any other type maps to 0 whatever
     * the count.
     */
    private int live_Time_Type;	    //时长类型
    private String markText;
    private String name;	        //套餐名称
    private long nativePackageID;
    /**
     * Held as text like price, so it must be parsed before any arithmetic or comparison with the
     * double price fields.
     */
    private String original_Price;	//原始金额
    private long packageID;	        //VIP套餐id
    private String packageTag;
    private int packageType;	    //VIP套餐类型
    private String price;	        //价格
    private int processID;
    private String processObjectID;
    private String rightIconUrl;    //权限图标地址
    private double showPrice;
    private int sortIndex;
    /**
     * startDate and endDate are plain longs that default to 0, and nothing checks that start comes
     * before end.
     */
    private long startDate;
    private String subscribeMarket;
    /**
     * getSubscribeLiveTimeType only tests whether this equals 0, so every nonzero value, negative
     * ones included, selects the same branch.
     */
    private int subscribeType;
    private String targetTitle;

    private String targetUrl;
    private long trialEndDate;	    //体验结束时间
    private double trialPrice;
    private long trialStartDate;	//体验开始时间
    private int trialType;
    private int trial_Time_Num;	    //体验时长数量，配合体验时长类型使用
    private int trial_Time_Type;	//体验时长类型
    private long userVoucherID;
    /**
     * Stays null until setVipRightsInfo first runs; from then on the bean owns one list that later
     * calls refill in place instead of replacing.
     */
    private List<ProductRightsBean> vipRightsInfo;	//套餐对应的权限
    private double voucherPrice;

    public String getActivityText() {
        return activityText;
    }

    public String getApple_ProductID() {
        return apple_ProductID;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDescription() {
        return description;
    }

    public String getDotTag() {
        return dotTag;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIsBase() {
        return isBase;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsForever() {
        return isForever;
    }

    public int getIsHide() {
        return isHide;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getIsTrial() {
        return isTrial;
    }

    public String getLive_Time() {
        return live_Time;
    }

    public int getLive_Time_Num() {
        return live_Time_Num;
    }

    public int getLive_Time_Type() {
        return live_Time_Type;
    }

    public String getMarkText() {
        return markText;
    }

    public String getName() {
        return name;
    }

    public long getNativePackageID() {
        return nativePackageID;
    }

    public String getOriginal_Price() {
        return original_Price;
    }

    public long getPackageID() {
        return packageID;
    }

    public String getPackageTag() {
        return packageTag;
    }

    public int getPackageType() {
        return packageType;
    }

    public String getPrice() {
        return price;
    }

    public int getProcessID() {
        return processID;
    }

    public String getProcessObjectID() {
        return processObjectID;
    }

    public String getRightIconUrl() {
        return rightIconUrl;
    }

    public double getShowPrice() {
        return showPrice;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public long getStartDate() {
        return startDate;
    }

    /**
     * Maps the package duration to a code from 0 to 6. Each recognized pair of live_Time_Type and
     * live_Time_Num owns two adjacent codes, and subscribeType picks one of them. For example,
     * type 2 with count 3 gives 3 when subscribeType is 0 and 4 when it is 1 or 2. The three pairs
     * are disjoint, so the order of the branches does not change the result.
     */
    public int getSubscribeLiveTimeType() {
        // subscribeType 为 0 时取奇数结果，否则取偶数结果
        boolean resultBoolean = subscribeType == 0 ? true : false;
        // Type 3 with count 1 takes the highest pair, 5 and 6; type 3 with any other count falls
        // through to 0.
        if (live_Time_Type == 3 && live_Time_Num == 1) {
            return resultBoolean ? 5 : 6;
        } else if (live_Time_Type == 2 && live_Time_Num == 3) {
            // Both type-2 branches also require a matching count, so type 2 with count 2 returns
            // 0.
            return resultBoolean ? 3 : 4;
        } else if (live_Time_Type == 2 && live_Time_Num == 1) {
            // Type 2 with count 1 gives the lowest pair: 1 when subscribeType is 0, otherwise 2.
            return resultBoolean ? 1 : 2;
        } else {
            // 0 is never produced by a recognized pair; for example, type 1 with any count, or
            // type 3 with count 12, ends here.
            return 0;
        }
    }

    public String getSubscribeMarket() {
        return subscribeMarket;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public long getTrialEndDate() {
        return trialEndDate;
    }

    public double getTrialPrice() {
        return trialPrice;
    }

    public long getTrialStartDate() {
        return trialStartDate;
    }

    public int getTrialType() {
        return trialType;
    }

    public int getTrial_Time_Num() {
        return trial_Time_Num;
    }

    public int getTrial_Time_Type() {
        return trial_Time_Type;
    }

    public long getUserVoucherID() {
        return userVoucherID;
    }

    /**
     * Returns the bean's own list, not a copy, so edits made through it change this bean; it
     * returns null before the first setVipRightsInfo call.
     */
    public List<ProductRightsBean> getVipRightsInfo() {
        return vipRightsInfo;
    }

    public double getVoucherPrice() {
        return voucherPrice;
    }

    public void setActivityText(String activityText) {
        this.activityText = activityText;
    }

    public void setApple_ProductID(String apple_ProductID) {
        this.apple_ProductID = apple_ProductID;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDotTag(String dotTag) {
        this.dotTag = dotTag;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsBase(int isBase) {
        this.isBase = isBase;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsForever(int isForever) {
        this.isForever = isForever;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setIsTrial(int isTrial) {
        this.isTrial = isTrial;
    }

    public void setLive_Time(String live_Time) {
        this.live_Time = live_Time;
    }

    public void setLive_Time_Num(int live_Time_Num) {
        this.live_Time_Num = live_Time_Num;
    }

    public void setLive_Time_Type(int live_Time_Type) {
        this.live_Time_Type = live_Time_Type;
    }

    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativePackageID(long nativePackageID) {
        this.nativePackageID = nativePackageID;
    }

    public void setOriginal_Price(String original_Price) {
        this.original_Price = original_Price;
    }

    public void setPackageID(long packageID) {
        this.packageID = packageID;
    }

    public void setPackageTag(String packageTag) {
        this.packageTag = packageTag;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProcessID(int processID) {
        this.processID = processID;
    }

    public void setProcessObjectID(String processObjectID) {
        this.processObjectID = processObjectID;
    }

    public void setRightIconUrl(String rightIconUrl) {
        this.rightIconUrl = rightIconUrl;
    }

    public void setShowPrice(double showPrice) {
        this.showPrice = showPrice;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setSubscribeMarket(String subscribeMarket) {
        this.subscribeMarket = subscribeMarket;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTrialEndDate(long trialEndDate) {
        this.trialEndDate = trialEndDate;
    }

    public void setTrialPrice(double trialPrice) {
        this.trialPrice = trialPrice;
    }

    public void setTrialStartDate(long trialStartDate) {
        this.trialStartDate = trialStartDate;
    }

    public void setTrialType(int trialType) {
        this.trialType = trialType;
    }

    public void setTrial_Time_Num(int trial_Time_Num) {
        this.trial_Time_Num = trial_Time_Num;
    }

    public void setTrial_Time_Type(int trial_Time_Type) {
        this.trial_Time_Type = trial_Time_Type;
    }

    public void setUserVoucherID(long userVoucherID) {
        this.userVoucherID = userVoucherID;
    }

    /**
     * Replaces the rights with the given elements while reusing one internal list. The argument
     * must not be null because addAll reads it. An empty list leaves the bean holding an empty,
     * non-null list.
     */
    public void setVipRightsInfo(List<ProductRightsBean> productRightsBeans) {
        // Creating the list on first use turns the initial null field into an empty list.
        if (this.vipRightsInfo == null) {
            this.vipRightsInfo = new ArrayList<>();
        }
        // Clearing first makes each call a replacement; without it, repeated calls would pile up
        // duplicate rights.
        this.vipRightsInfo.clear();
        // Copies the element references, so later changes to the caller's list do not reach this
        // bean, though the element objects are shared.
        this.vipRightsInfo.addAll(productRightsBeans);
    }

    public void setVoucherPrice(double voucherPrice) {
        this.voucherPrice = voucherPrice;
    }
}
