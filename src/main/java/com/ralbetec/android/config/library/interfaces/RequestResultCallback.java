/*
 * Carries no data, so listeners read whatever state they need afterwards.
 */
package com.ralbetec.android.config.library.interfaces;

/**
 * 每次配置请求结束（成功或失败）后的通知
 */
public interface RequestResultCallback {

    void onRequestResult();
}
