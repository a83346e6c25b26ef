/*
 * Holds the data for one in-app purchase item: sku, prices, ids, modules, pay state, goods types,
 * owned products and limited-free settings. getOriginPrice and getPrice write "0.00" into their
 * fields when those are empty, and getModuleIdList creates and keeps an empty list when none is
 * set. isLimitFree checks the server free config against the current clock, while isRightUser
 * passes the user type on to EshopPayManager.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.text.TextUtils;

import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsFreeConfigBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 处理内购回调的数据
 * 一笔交易对应的数据
 */
public class EshopPayDataBean {

    /**
     * 国际化商品sku描述
     */
    private String sku;
    /**
     * Currency and prices are kept as strings; nothing here parses or formats them.
     */
    private String currencyCode;
    private String originPrice;
    private String price;
    /**
     * 约定商品id
     */
    private String goodId;

    private String rxGoodsId;

    private String moduleId;

    /**
     * 商品对应的模块
     */
    private List<String> moduleIdList;
    /**
     * Set separately from moduleIdList; nothing here keeps it equal to the list size.
     */
    private int moduleCount;

    /**
     * 该 goodsId 的支付状态
     */
    private int payState;

    /**
     * 标题名称
     */
    private String goodsName;
    private String description;

    private int goodsType;


    /**
     * Stored next to goodsType, with no link between the two in this class.
     */
    private int originGoodsType;

    private int userType;


    /**
     * 持有的该类型权益的所有商品
     */
    private List<ProductDetailBean> purchasedDataList;

    /**
     * 限免配置
     */
    private GoodsFreeConfigBean freeConfig;

    /**
     * 本地限免
     */
    private GameFreeConfigBean localFreeConfig;

    /**
     * 是否是本地接口返回的限免
     */
    private boolean localLimitFree;


    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getOriginPrice() {
        // An empty or null price is replaced by "0.00" and stored, so the field is no longer empty
        // after the first call; for example, a null originPrice reads back as "0.00" on every
        // later call.
        if (TextUtils.isEmpty(originPrice)) {
            originPrice = "0.00";
        }
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getPrice() {
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @NotNull
    public List<String> getModuleIdList() {
        // The new list is stored in the field, so items a caller adds to the returned list stay in
        // this bean.
        if (moduleIdList == null) {
            moduleIdList = new ArrayList<>();
        }
        return moduleIdList;
    }

    public void setModuleIdList(List<String> moduleIdList) {
        this.moduleIdList = moduleIdList;
    }

    public int getModuleCount() {
        return moduleCount;
    }

    public void setModuleCount(int moduleCount) {
        this.moduleCount = moduleCount;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getRxGoodsId() {
        return rxGoodsId;
    }

    public void setRxGoodsId(String rxGoodsId) {
        this.rxGoodsId = rxGoodsId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public GoodsFreeConfigBean getFreeConfig() {
        return freeConfig;
    }

    public void setFreeConfig(GoodsFreeConfigBean freeConfig) {
        this.freeConfig = freeConfig;
    }

    public GameFreeConfigBean getLocalFreeConfig() {
        return localFreeConfig;
    }

    public void setLocalFreeConfig(GameFreeConfigBean localFreeConfig) {
        this.localFreeConfig = localFreeConfig;
    }

    public boolean isLocalLimitFree() {
        return localLimitFree;
    }

    public void setLocalLimitFree(boolean localLimitFree) {
        this.localLimitFree = localLimitFree;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getOriginGoodsType() {
        return originGoodsType;
    }

    public void setOriginGoodsType(int originGoodsType) {
        this.originGoodsType = originGoodsType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public List<ProductDetailBean> getPurchasedDataList() {
        return purchasedDataList;
    }

    public void setPurchasedDataList(List<ProductDetailBean> purchasedDataList) {
        this.purchasedDataList = purchasedDataList;
    }

    /**
     * Reads only freeConfig; localFreeConfig and localLimitFree do not affect the result.
     */
    public boolean isLimitFree() {
        if (freeConfig == null) {
            return false;
        }

        // Only freeType 0 goes on to the time-window check; any other type returns false here.
        if (freeConfig.getFreeType() != 0) {
            return false;
        }

        long nowTime = System.currentTimeMillis();
        long startTime = freeConfig.getStartDate();
        long endTime = freeConfig.getEndDate();
        // Both ends are inclusive and are compared with System.currentTimeMillis(), so the start
        // and end dates must be epoch milliseconds; for example, with a start of 1000 and an end
        // of 2000, a now of exactly 2000 still returns true.
        if (nowTime >= startTime && nowTime <= endTime) {
            return true;
        }

        return false;
    }

    public boolean isRightUser() {
        if (freeConfig == null) {
            return false;
        }

        if (freeConfig.getFreeType() != 0) {
            return false;
        }

        // After the same null and freeType 0 checks as isLimitFree, the answer comes from
        // EshopPayManager using this bean's userType; the time window is not checked here.
        return EshopPayManager.getInstance().isLimitFreeValid(true, getUserType());

    }

    ///////////////////////////已过时///////////////////////////
    @Deprecated
    @NotNull
    public static EshopPayDataBean convertFromDetail(String moduleId) {
        // Delegates to the object the factory creates, passing the given module id.
        return PayDataFactory.get().create().getPayData(moduleId);
    }

}
