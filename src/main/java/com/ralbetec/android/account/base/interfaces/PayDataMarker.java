package com.ralbetec.android.account.base.interfaces;

/**
 * 不同支付通道请求参数
 */
public interface PayDataMarker {
}
