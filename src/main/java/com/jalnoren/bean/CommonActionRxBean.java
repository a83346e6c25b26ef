/*
 * Event object for the bus, keyed by TAG, that carries an action number and any number of string
 * values looked up by name.
 */
package com.jalnoren.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用动作事件（RxBus 标签 {@link #TAG}）：动作编号与若干字符串值
 */
public class CommonActionRxBean {
    public static final String TAG = "CommonActionRxBean";

    private int action;
    /**
     * Setting the same key again replaces its earlier value, because a HashMap keeps one value per
     * key.
     */
    private final Map<String, String> stringValues = new HashMap<>();

    public void setAction(int action) {
        this.action = action;
    }

    public void setStringValue(String key, String value) {
        stringValues.put(key, value);
    }
}
