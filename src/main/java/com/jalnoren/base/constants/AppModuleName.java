/*
 * String constants naming the web game and ad components.
 */
package com.jalnoren.base.constants;

/**
 * 应用组件名（清单 meta-data plugin_* 的值）
 */
public class AppModuleName {
    public static final String WEBGAME = "WebGame";
    public static final String AdBase = "AdBase";
    public static final String AD_Dt = "AdDt";
}
