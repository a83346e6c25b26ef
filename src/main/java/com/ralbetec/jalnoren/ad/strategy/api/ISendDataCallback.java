/*
 * Called when sending ends; no result or data is passed.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

/**
 * 统计数据发送完成的回调
 */
public interface ISendDataCallback {
    void onFinish();
}
