/*
 * The top-level data object of the config response; read through ConfigConverterFactory, each
 * field maps to its upper-camel JSON key, e.g. updateConfig to UpdateConfig. Getters return the
 * fields as parsed, so a section missing from the response comes back null.
 */
package com.ralbetec.android.config.library.bean;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 配置接口的数据：按键分组的配置、升级、灰度与评价弹窗配置、数据版本
 */
public class ServerData {
    /**
     * CopyOnWriteArrayList lets a list be iterated while another thread adds entries, without a
     * ConcurrentModificationException.
     */
    private Map<String, CopyOnWriteArrayList<ServerCommonBean>> config;
    private UpdateConfigBean updateConfig;
    private GrayReleaseConfigBean grayReleaseConfig;
    private CommentConfigBean commentConfig;
    private VerData verData;

    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        return config;
    }

    public UpdateConfigBean getUpdateConfig() {
        return updateConfig;
    }

    public GrayReleaseConfigBean getGrayReleaseConfig() {
        return grayReleaseConfig;
    }

    public CommentConfigBean getCommentConfig() {
        return commentConfig;
    }

    public VerData getVerData() {
        return verData;
    }
}
