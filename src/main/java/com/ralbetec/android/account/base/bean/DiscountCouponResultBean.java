/*
 * Plain data holder for one coupon's details: ids, validity window, expiry settings, counts,
 * display assets and integer flags. Each getter returns its field and each setter overwrites it,
 * with no validation or derived values. The two money fields use BigDecimal and start at zero, so
 * a fresh instance reports 0 for them. The other fields keep Java defaults until set.
 */
package com.ralbetec.android.account.base.bean;

import java.math.BigDecimal;

/**
 * <p>Bean</p>
 * <p>优惠券资料返回</p>
 */
public class DiscountCouponResultBean {

    private long accountID; //账号id
    /**
     * Integer flag with no comment of its own. Like the other is* fields it is an int, so values
     * other than 0 and 1 are stored unchanged.
     */
    private int isExcludeObjectID;
    /**
     * BigDecimal keeps decimal amounts exact, unlike double, and the "0" initializer avoids null
     * for new instances. setRestrictValue(null) can still make it null.
     */
    private BigDecimal restrictValue = new BigDecimal("0");
    private String iconUrl; //图标
    private String markText; //角标
    private long objectID; //商品id
    private long startDate; //有效期时间戳
    private long userVoucherID; //用户优惠券的id
    /**
     * expireSeconds and expireDays are separate fields. Nothing here keeps them consistent with
     * each other or with startDate and endDate.
     */
    private int expireSeconds; //过期的秒数
    private int expireDays; //过期的天数
    private String voucherName; //优惠券名称
    private int expireNoticeDay; //过期前几天提示
    private int isDefault; //是否默认选中
    private int status; //状态
    /**
     * leftCount, totalCount and limitCount are independent ints, and this class does not check
     * that leftCount stays within totalCount.
     */
    private int leftCount; //剩余数量
    private String voucherType; //优惠券类型
    private int isOverlay; //是否可以与其他优惠叠加
    private String voucherDesc; //优惠券描述
    private int totalCount;
    /**
     * Starts at zero, the same as restrictValue.
     */
    private BigDecimal voucherValue = new BigDecimal("0"); //优惠券面值
    private long endDate; //有效期时间戳
    private String userTag; //用户优惠券标记
    private long voucherID; //优惠券id
    private int limitCount; //限制数量
    private String coverUrl; //优惠券背景图
    /**
     * Holds the ids as a single String; any splitting into separate values is left to callers.
     */
    private String objectIDs; //商品id集合
    private String jumpUrl; //跳转链接
    private int isRecommend; //是否推荐
    /**
     * Stored as an int flag. Nothing in this class recalculates startDate or endDate from it.
     */
    private int isDynamicExpire; //是否动态更新有效期

    /**
     * Getters return field values directly. The BigDecimal getters hand back the stored object,
     * which callers cannot alter since BigDecimal is immutable.
     */
    public long getAccountID() {
        return accountID;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public int getExpireNoticeDay() {
        return expireNoticeDay;
    }

    public int getExpireSeconds() {
        return expireSeconds;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsDynamicExpire() {
        return isDynamicExpire;
    }

    public int getIsExcludeObjectID() {
        return isExcludeObjectID;
    }

    public int getIsOverlay() {
        return isOverlay;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public String getMarkText() {
        return markText;
    }

    public long getObjectID() {
        return objectID;
    }

    public String getObjectIDs() {
        return objectIDs;
    }

    /**
     * Returns 0 rather than null unless a setter has stored null.
     */
    public BigDecimal getRestrictValue() {
        return restrictValue;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getUserTag() {
        return userTag;
    }

    public long getUserVoucherID() {
        return userVoucherID;
    }

    public String getVoucherDesc() {
        return voucherDesc;
    }

    public long getVoucherID() {
        return voucherID;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public String getVoucherType() {
        return voucherType;
    }

    /**
     * Behaves the same as getRestrictValue.
     */
    public BigDecimal getVoucherValue() {
        return voucherValue;
    }

    /**
     * Setters have no side effects and do not check ranges, so negative counts or an endDate
     * before startDate are kept as given.
     */
    public void setAccountID(long accountID) {
        this.accountID = accountID;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public void setExpireNoticeDay(int expireNoticeDay) {
        this.expireNoticeDay = expireNoticeDay;
    }

    public void setExpireSeconds(int expireSeconds) {
        this.expireSeconds = expireSeconds;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsDynamicExpire(int isDynamicExpire) {
        this.isDynamicExpire = isDynamicExpire;
    }

    public void setIsExcludeObjectID(int isExcludeObjectID) {
        this.isExcludeObjectID = isExcludeObjectID;
    }

    public void setIsOverlay(int isOverlay) {
        this.isOverlay = isOverlay;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public void setObjectID(long objectID) {
        this.objectID = objectID;
    }

    public void setObjectIDs(String objectIDs) {
        this.objectIDs = objectIDs;
    }

    /**
     * Replaces the zero default; passing null makes getRestrictValue return null.
     */
    public void setRestrictValue(BigDecimal restrictValue) {
        this.restrictValue = restrictValue;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public void setUserVoucherID(long userVoucherID) {
        this.userVoucherID = userVoucherID;
    }

    public void setVoucherDesc(String voucherDesc) {
        this.voucherDesc = voucherDesc;
    }

    public void setVoucherID(long voucherID) {
        this.voucherID = voucherID;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    /**
     * Works the same as setRestrictValue, for the voucher value.
     */
    public void setVoucherValue(BigDecimal voucherValue) {
        this.voucherValue = voucherValue;
    }
}
