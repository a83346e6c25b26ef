/*
 * Immutable pair naming which market to open and which app's page to show. The market value
 * "DEFAULT_METHOD" selects the fallback route in the market logic classes.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

/**
 * 一次跳转市场：打开哪个市场（市场包名，或 DEFAULT_METHOD），看哪个应用
 */
public class JumpMarketData {
    private final String appMarketPackage;
    private final String appPackage;

    public JumpMarketData(String appMarketPackage, String appPackage) {
        this.appMarketPackage = appMarketPackage;
        this.appPackage = appPackage;
    }

    public String getAppMarketPackage() {
        return appMarketPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
