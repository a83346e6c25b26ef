/*
 * Receives the notifications forwarded by RequestResultCallbackAdapter; no result data is passed.
 */
package com.ralbetec.jalnoren.bbmarket.interfaces;

/**
 * 全局配置请求结束（成功或失败）的回调
 */
public interface OnConfigRequestListener {

    void onRequestFinished();
}
