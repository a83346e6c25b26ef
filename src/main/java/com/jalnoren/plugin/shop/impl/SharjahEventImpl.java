/*
 * Forwards analytics events to the Sharjah recorder, printing and swallowing any exception so
 * recording an event never throws to the caller.
 */
package com.jalnoren.plugin.shop.impl;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.eshop.analyse.sharjah.ISharjahEvent;

import java.util.Map;

public class SharjahEventImpl implements ISharjahEvent {
    @Override
    public void recordEvent(String s, String[] strings, Map<String, String> map) {
        try {
            AnalysisManager.sharjah().recordEvent(s, strings, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
