/*
 * Per-domain network facade: set the base URL, then create service proxies.
 */
package com.ralbetec.jalnoren.bbnetwork;

/**
 * 一个域名的网络请求：按接口类建出请求实例
 */
public interface INetwork {

    <T> T create(Class<T> service);

    void setBaseUrl(String baseUrl);

    String getBaseUrl();
}
