package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

/**
 * 订单中心接口（IVipModelOrder、IPayCommonModelOrder、IGoogleModel）的结果回调
 */
public interface ICheckGoogleOrderCallback {
}
