/*
 * Receives a traffic verification outcome: success, or failure with a locked flag.
 */
package com.jalnoren.listeners;

/**
 * 流量验证结果回调
 */
public interface TrafficVerifyListener {

    void onVerifySuccess();

    /**
     * @param isLocked 是否被锁定（多次验证失败）
     */
    void onVerifyFailure(boolean isLocked);
}
