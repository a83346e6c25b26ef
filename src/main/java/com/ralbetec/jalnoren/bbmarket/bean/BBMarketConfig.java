/*
 * Plain holder for the market SDK init settings: debug and showLog flags, channel, runEnvironment,
 * appId, businessId, domainInfo, headInDemoMode and supportToUseDefaultMethodToOpenMarket. Each
 * getter returns the stored field as it is. Fields never set keep the Java defaults of false, 0 or
 * null.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

/**
 * 应用市场 SDK 的初始化配置
 */
public class BBMarketConfig {
    private boolean debug;
    private boolean showLog;
    private String channel;
    /**
     * Stored as given; the shown code puts no range or validation on runEnvironment, appId or
     * businessId.
     */
    private int runEnvironment;
    private int appId;
    private int businessId;
    /**
     * Kept as a raw string; nothing here parses it.
     */
    private String domainInfo;
    private String headInDemoMode;
    private boolean supportToUseDefaultMethodToOpenMarket;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getRunEnvironment() {
        return runEnvironment;
    }

    public void setRunEnvironment(int runEnvironment) {
        this.runEnvironment = runEnvironment;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getDomainInfo() {
        return domainInfo;
    }

    public void setDomainInfo(String domainInfo) {
        this.domainInfo = domainInfo;
    }

    public String getHeadInDemoMode() {
        return headInDemoMode;
    }

    public boolean isSupportToUseDefaultMethodToOpenMarket() {
        return supportToUseDefaultMethodToOpenMarket;
    }
}
