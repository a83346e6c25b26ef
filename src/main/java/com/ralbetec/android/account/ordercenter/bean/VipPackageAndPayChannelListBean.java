/*
 * Data holder for one combined response of VIP packages, pay channels, rights, articles, vouchers
 * and spread info. Every field is a list or map that stays null until set. Getters return the
 * stored reference and setters store the one given, with no copying or checks, so changes made
 * through a returned list show up in this object.
 */
package com.ralbetec.android.account.ordercenter.bean;

import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;

import java.util.List;
import java.util.Map;

public class VipPackageAndPayChannelListBean {

    /**
     * Four package lists share the VipPackageInfoBean type and differ only by field name; nothing
     * here links one to another.
     */
    private List<VipPackageInfoBean> packageInfoBaseList;
    private List<VipPackageInfoBean> packageInfoList;
    private List<VipPackageInfoBean> packageInfoProductList;
    private List<VipPackageInfoBean> packageInfoUnionList;
    private List<PayChannelInfo> payChannelList;
    /**
     * Two rights lists, likewise told apart only by name.
     */
    private List<ProductRightsBean> rightsInfoBaseList;
    private List<ProductRightsBean> rightsInfoList;
    /**
     * Both article lists use VipArticleResultBean; an empty list and an absent one stay distinct
     * here, as empty versus null.
     */
    private List<VipArticleResultBean> subscribeArticleList;
    private List<VipArticleResultBean> tipsArticleList;
    private List<DiscountCouponResultBean> userVoucherResultList;
    /**
     * Keys are Strings and values are lists of boxed Long, so a list may hold null elements;
     * nothing here checks the keys against the voucher list above.
     */
    private Map<String, List<Long>> userVoucherResultListMapping;
    private List<VipSpreadInfo> vipSpreadInfoList;

    /**
     * Returns null when the field was never set; no getter supplies an empty default.
     */
    public List<VipPackageInfoBean> getPackageInfoBaseList() {
        return packageInfoBaseList;
    }

    public List<VipPackageInfoBean> getPackageInfoList() {
        return packageInfoList;
    }

    public List<VipPackageInfoBean> getPackageInfoProductList() {
        return packageInfoProductList;
    }

    public List<VipPackageInfoBean> getPackageInfoUnionList() {
        return packageInfoUnionList;
    }

    public List<PayChannelInfo> getPayChannelList() {
        return payChannelList;
    }

    public List<ProductRightsBean> getRightsInfoBaseList() {
        return rightsInfoBaseList;
    }

    public List<ProductRightsBean> getRightsInfoList() {
        return rightsInfoList;
    }

    public List<VipArticleResultBean> getSubscribeArticleList() {
        return subscribeArticleList;
    }

    public List<VipArticleResultBean> getTipsArticleList() {
        return tipsArticleList;
    }

    public List<DiscountCouponResultBean> getUserVoucherResultList() {
        return userVoucherResultList;
    }

    public Map<String, List<Long>> getUserVoucherResultListMapping() {
        return userVoucherResultListMapping;
    }

    public List<VipSpreadInfo> getVipSpreadInfoList() {
        return vipSpreadInfoList;
    }

    public void setPackageInfoBaseList(List<VipPackageInfoBean> packageInfoBaseList) {
        this.packageInfoBaseList = packageInfoBaseList;
    }

    public void setPackageInfoList(List<VipPackageInfoBean> packageInfoList) {
        this.packageInfoList = packageInfoList;
    }

    public void setPackageInfoProductList(List<VipPackageInfoBean> packageInfoProductList) {
        this.packageInfoProductList = packageInfoProductList;
    }

    public void setPackageInfoUnionList(List<VipPackageInfoBean> packageInfoUnionList) {
        this.packageInfoUnionList = packageInfoUnionList;
    }

    public void setPayChannelList(List<PayChannelInfo> payChannelList) {
        this.payChannelList = payChannelList;
    }

    public void setRightsInfoBaseList(List<ProductRightsBean> rightsInfoBaseList) {
        this.rightsInfoBaseList = rightsInfoBaseList;
    }

    public void setRightsInfoList(List<ProductRightsBean> rightsInfoList) {
        this.rightsInfoList = rightsInfoList;
    }

    public void setSubscribeArticleList(List<VipArticleResultBean> subscribeArticleList) {
        this.subscribeArticleList = subscribeArticleList;
    }

    public void setTipsArticleList(List<VipArticleResultBean> tipsArticleList) {
        this.tipsArticleList = tipsArticleList;
    }

    public void setUserVoucherResultList(List<DiscountCouponResultBean> userVoucherResultList) {
        this.userVoucherResultList = userVoucherResultList;
    }

    public void setUserVoucherResultListMapping(Map<String, List<Long>> userVoucherResultListMapping) {
        this.userVoucherResultListMapping = userVoucherResultListMapping;
    }

    public void setVipSpreadInfoList(List<VipSpreadInfo> vipSpreadInfoList) {
        this.vipSpreadInfoList = vipSpreadInfoList;
    }
}
