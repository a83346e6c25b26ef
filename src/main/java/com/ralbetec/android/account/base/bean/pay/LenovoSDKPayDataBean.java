/*
 * A plain mutable holder for a Lenovo SDK payment. It covers both the one-off charge (payAmount,
 * goods code, name and description) and the recurring deduction (contract URL, deduction fee and
 * period). It implements PayDataMarker so it can be passed where channel-specific pay data is
 * expected. Nothing is validated, so unset strings stay null and unset numbers stay 0.
 */
package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.PayDataMarker;

/**
 * 联想sdk支付信息
 */
public class LenovoSDKPayDataBean implements PayDataMarker {

    /**
     * URL string for the deduction contract; null until set.
     */
    private String contractUrl;
    /**
     * 代扣金额
     */
    private long deductionFee;
    /**
     * 代扣周期
     */
    private int deductionPeriod;
    /**
     * 支付商品代号
     */
    private String goodsCode;
    /**
     * 支付商品名称
     */
    private String goodsName;
    /**
     * 支付商品描述
     */
    private String goosDesc;
    /**
     * Stored exactly as given; this class never reads or checks it.
     */
    private String mchNo;
    /**
     * 支付金额
     */
    private long payAmount;
    /**
     * Notification string kept as passed, with no format enforced.
     */
    private String payNotify;
    /**
     * Product identifier kept as a string, unlike the numeric amounts.
     */
    private String productId;

    public String getContractUrl() {
        return contractUrl;
    }

    public long getDeductionFee() {
        return deductionFee;
    }

    public int getDeductionPeriod() {
        return deductionPeriod;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoosDesc() {
        return goosDesc;
    }

    public String getMchNo() {
        return mchNo;
    }

    public long getPayAmount() {
        return payAmount;
    }

    public String getPayNotify() {
        return payNotify;
    }

    public String getProductId() {
        return productId;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }

    /**
     * Amounts are longs with no unit conversion here, and a negative value is stored as it is.
     */
    public void setDeductionFee(long deductionFee) {
        this.deductionFee = deductionFee;
    }

    /**
     * Period count as int, where 0 means unset because there is no other default.
     */
    public void setDeductionPeriod(int deductionPeriod) {
        this.deductionPeriod = deductionPeriod;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * The accessor names follow the field spelling goosDesc, so renaming the field changes the
     * names that other code calls.
     */
    public void setGoosDesc(String goosDesc) {
        this.goosDesc = goosDesc;
    }

    public void setMchNo(String mchNo) {
        this.mchNo = mchNo;
    }

    public void setPayAmount(long payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayNotify(String payNotify) {
        this.payNotify = payNotify;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
