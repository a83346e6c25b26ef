/*
 * Callback an implementer supplies to learn the result of a placement-config request and when its
 * stored copy changes.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.AdError;

import java.util.Map;

/**
 * 广告位配置请求回调
 */
public interface BAdConfigsListener {

    /**
     * @param configs      广告位 ID 到配置
     * @param sceneConfigs 场景名到该场景的广告位配置
     */
    void success(Map<Integer, BPlacementConfig> configs, Map<String, Map<Integer, BPlacementConfig>> sceneConfigs);

    /** 本地缓存的配置已更新 */
    void onSpUpdated();

    /**
     * Receives the error when the request fails.
     */
    void onFail(AdError error);
}
