/*
 * Plain holder that Gson fills from the market config response. Fields absent from the response
 * keep their Java defaults, so autoDownTypes may be null.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

import java.util.Map;

/**
 * 市场配置接口返回的数据：各市场的静默下载与自动下载方式、B 值
 */
public class MarketConfigData {
    public int xiaomiSilentDownloadType;
    public int honorSilentDownloadType;
    /**
     * 市场包名到自动下载方式
     */
    public Map<String, Integer> autoDownTypes;
    public boolean bValue;
}
