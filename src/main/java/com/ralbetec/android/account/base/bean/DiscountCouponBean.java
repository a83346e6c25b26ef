/*
 * Groups one DiscountCouponResultBean with a list of them, as two independent fields. toString
 * prints both, using each object's own toString.
 */
package com.ralbetec.android.account.base.bean;

import java.util.List;

/**
 * <p>Bean</p>
 * <p>包含会员优惠券等</p>
 */
public class DiscountCouponBean {

    private DiscountCouponResultBean voucherInfo; //兑换返回实体
    private List<DiscountCouponResultBean> voucherList; //优惠券列表实体

    public DiscountCouponResultBean getVoucherInfo() {
        return voucherInfo;
    }

    public List<DiscountCouponResultBean> getVoucherList() {
        return voucherList;
    }

    public void setVoucherInfo(DiscountCouponResultBean voucherInfo) {
        this.voucherInfo = voucherInfo;
    }

    public void setVoucherList(List<DiscountCouponResultBean> voucherList) {
        this.voucherList = voucherList;
    }

    @Override
    public String toString() {
        // A null field prints as "null", so toString works before either setter is called.
        return "DiscountCouponBean{" +
                "voucherInfo=" + voucherInfo +
                ", voucherList=" + voucherList +
                '}';
    }
}
