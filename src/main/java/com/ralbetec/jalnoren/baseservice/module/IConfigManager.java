/*
 * Contract for the config module: typed reads of server configs by key and optional sub-key, each
 * config's start and end time and id, and click and show event records. It also sends requests for
 * all data or for one category. Most getConfig overloads take a default value of the type the
 * caller expects. Callers hear about finished requests through RequestCallback, either registered
 * with addRequestCallback or passed to a category request.
 */
package com.ralbetec.jalnoren.baseservice.module;

import java.util.List;

/**
 * 配置组件：服务端下发的配置（按 key 分组，可带子键与生效时间）的读取与请求
 */
public interface IConfigManager {

    /**
     * 一次配置请求的结果
     */
    interface RequestCallback {
        void onResult(boolean isSuccess);
    }

    void addRequestCallback(RequestCallback requestCallback);

    void removeRequestCallback(RequestCallback requestCallback);

    boolean containKey(String key);

    String getABValue(String key);

    <T> List<T> getAllConfig(String configKey, Class<T> tClass);

    List<String> getAllJsonConfig(String key, List<String> defaultObj);

    <T> T getConfig(String key, T defaultObj, Class<T> tClass);

    <T> T getConfig(String key, String subKey, T defaultObj, Class<T> tClass);

    String getConfig(String key, String subKey, String defaultObj);

    int getConfig(String key, String subKey, int defaultObj);

    float getConfig(String key, String subKey, float defaultObj);

    long getConfig(String key, String subKey, long defaultObj);

    boolean getConfig(String key, String subKey, boolean defaultObj);

    int getConfigId(String key);

    <T> List<T> getConfigList(String mConfigKey, Class<T> tClass);

    <T> List<T> getConfigList(String mConfigKey, String subKey, Class<T> tClass);

    long getStartTime(String key);

    long getEndTime(String key);

    String getFullConfig(String key);

    String getFullConfigList(String key);

    String getJsonConfig(String key, String defaultObj);

    boolean isEffectiveTime(String key, long time);

    void recordClickEvent(String key);

    void recordShowEvent(String key);

    void requestData();

    void requestCategoryData(String type, RequestCallback requestCallback);

    /**
     * Same as the two-argument form, plus a replace flag the caller passes through.
     */
    void requestCategoryData(String type, boolean replace, RequestCallback requestCallback);
}
