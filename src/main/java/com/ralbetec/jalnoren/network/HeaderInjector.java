/*
 * Hook through which a header class adds its own entries to the header parameters.
 */
package com.ralbetec.jalnoren.network;

import java.util.Map;

/**
 * 向请求头参数中注入额外的键值
 */
public interface HeaderInjector {
    void headerInject(Map<String, String> requestParams);
}
