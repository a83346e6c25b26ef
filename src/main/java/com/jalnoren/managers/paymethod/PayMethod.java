/*
 * Describes one purchasable item: its sku, product type, the modules it unlocks and optional
 * upgrade details. Several static factories build it. The full create clears directPay, while the
 * sku-only create keeps the field defaults, so directPay stays true and productType stays 1.
 */
package com.jalnoren.managers.paymethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一次购买：商品（sku）、类型（1 一次性购买，2 订阅）与所解锁的模块
 */
public class PayMethod {

    private String name;
    private String desc;
    private String id;
    private String price;
    private String sku;
    /**
     * Starts at 1 (one-time purchase); setPayType changes this same field.
     */
    private int productType = 1;
    private List<String> moduleIDList;
    private List<String> offerTags;
    /** 直接购买：不先展示购买页 */
    private boolean directPay = true;
    /** 订阅升级时被替换的旧订阅 */
    private String purchaseSku;
    /**
     * Set together with purchaseSku, and only through setPurchaseInfo.
     */
    private String purchaseToken;
    /** 支付流程已被取消 */
    private boolean cancelled;
    /** 由支付插件真实支付 */
    private boolean realPay;

    public static PayMethod create(String name, String desc, String id, String price, String sku,
                                   int productType, List<String> moduleIDList) {
        PayMethod method = new PayMethod();
        method.name = name;
        method.desc = desc;
        method.id = id;
        method.price = price;
        method.sku = sku;
        method.productType = productType;
        method.moduleIDList = moduleIDList;
        // Only this factory clears directPay; every other factory keeps the default of true.
        method.directPay = false;
        return method;
    }

    /**
     * 游戏给出的付费方案：名称、id、价格、支付成功提示、sku 与价格类型
     */
    public static PayMethod create(String name, String id, String price, String successTip, String sku, int productType) {
        // The arguments are reordered: successTip is stored as desc, and moduleIDList stays null.
        return create(name, successTip, id, price, sku, productType, null);
    }

    public static PayMethod ofModuleId(String moduleId) {
        return create(moduleId);
    }

    /**
     * id and sku are the same string, and moduleIDList is a mutable list holding only that sku, so
     * create("vip") unlocks ["vip"]; ofModuleId, forSku and getByName all return this.
     */
    public static PayMethod create(String sku) {
        PayMethod method = new PayMethod();
        method.id = sku;
        method.sku = sku;
        method.moduleIDList = new ArrayList<>(Collections.singletonList(sku));
        return method;
    }

    public static PayMethod forSku(String sku) {
        return create(sku);
    }

    public static PayMethod getByName(String sku) {
        return create(sku);
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public int getProductType() {
        return productType;
    }

    public void setPayType(int productType) {
        this.productType = productType;
    }

    /**
     * Null for methods built by the full factories without a module list.
     */
    public List<String> getModuleIDList() {
        return moduleIDList;
    }

    public List<String> getOfferTags() {
        return offerTags;
    }

    public void setOfferTags(List<String> offerTags) {
        this.offerTags = offerTags;
    }

    public boolean isDirectPay() {
        return directPay;
    }

    public void setPurchaseInfo(String purchaseSku, String purchaseToken) {
        this.purchaseSku = purchaseSku;
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseSku() {
        return purchaseSku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setRealPay(boolean realPay) {
        this.realPay = realPay;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
