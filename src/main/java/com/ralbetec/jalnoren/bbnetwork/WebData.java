/*
 * Copies the given headers, or starts with an empty map for null. It then reflectively calls
 * initWebData on a new business header instance, which may rewrite the url and headers through the
 * setters.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页请求的地址与请求头；创建时由业务请求头（NetworkManager.BUSINESS_HEADER）补上公共参数与加密的头信息，
 * 该类不在时原样使用
 */
public class WebData {
    private String url;
    private Map<String, String> headers;

    public WebData(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers == null ? new HashMap<>() : new HashMap<>(headers);
        try {
            Object businessHeader = Class.forName(NetworkManager.BUSINESS_HEADER).getDeclaredConstructor().newInstance();
            // Any reflective failure, including an exception thrown inside initWebData, is
            // swallowed, and changes made before it stay in place.
            businessHeader.getClass().getMethod("initWebData", WebData.class).invoke(businessHeader, this);
        } catch (ReflectiveOperationException e) {
            // 没有业务请求头时地址与请求头保持不变
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        // Keeps the passed map itself, unlike the constructor, which copies.
        this.headers = headers;
    }
}
