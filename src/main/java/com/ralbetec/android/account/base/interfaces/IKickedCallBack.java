package com.ralbetec.android.account.base.interfaces;

/**
 * 唯一设备检测：被顶登出的回调
 */
public interface IKickedCallBack {
}
