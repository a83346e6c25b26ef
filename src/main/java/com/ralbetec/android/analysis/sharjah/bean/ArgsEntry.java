/*
 * Holds event parameters as a name-to-value map; the subclasses add no fields.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import java.util.Map;

/**
 * 事件参数：参数名到参数值
 */
public class ArgsEntry {
    private Map<String, String> Args;

    public Map<String, String> getArgs() {
        return Args;
    }

    /**
     * Stores the caller's map reference itself, so later changes to that map show up here.
     */
    public void setArgs(Map<String, String> args) {
        Args = args;
    }

    @Override
    public String toString() {
        return "ArgsEntry{" +
                "Args=" + Args +
                '}';
    }
}
