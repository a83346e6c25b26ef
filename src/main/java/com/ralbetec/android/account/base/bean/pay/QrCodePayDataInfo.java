package com.ralbetec.android.account.base.bean.pay;

/**
 * 聚合扫码支付里的一个二维码
 */
public class QrCodePayDataInfo {
}
