/*
 * Receives one analytics event as a name, positional parameters and a key-value map.
 */
package com.ralbetec.jalnoren.eshop.analyse.sharjah;

import java.util.Map;

/**
 * Sink for the shop's analytics events; the host registers one through SharjahEventManager.
 */
public interface ISharjahEvent {
    void recordEvent(String venda, String[] params, Map<String, String> map);
}
