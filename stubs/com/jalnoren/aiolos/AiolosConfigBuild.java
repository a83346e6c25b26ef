// Stand-in for the aiolos analytics SDK's start-up config (a service, not rebuilt).
package com.jalnoren.aiolos;

import java.util.Map;

public class AiolosConfigBuild {
    private boolean allowToCollectAndroidId;
    private boolean allowToCollectGoogleAdId;
    private boolean allowToCollectImei;
    private boolean allowToCollectMac;
    private boolean allowToCollectSerial;
    private String appKey;
    private String channel;
    private int clearEventDataSize;
    private boolean debug;
    private boolean debugABTest;
    private boolean debugForRequest;
    private String deviceType;
    private boolean disableAntiDebug;
    private String domainInfo;
    private boolean enableToInit;
    private int eventArgLength;
    private boolean handleException;
    private boolean lifeCycleFromApp;
    private Map<String, String> outsideHeader;
    private String platform;
    private String platform2;
    private String productID;
    private String projectID;
    private String promoteType;
    private long accountId;

    public void setAllowToCollectAndroidId(boolean allowToCollectAndroidId) {
        this.allowToCollectAndroidId = allowToCollectAndroidId;
    }

    public void setAllowToCollectGoogleAdId(boolean allowToCollectGoogleAdId) {
        this.allowToCollectGoogleAdId = allowToCollectGoogleAdId;
    }

    public void setAllowToCollectImei(boolean allowToCollectImei) {
        this.allowToCollectImei = allowToCollectImei;
    }

    public void setAllowToCollectMac(boolean allowToCollectMac) {
        this.allowToCollectMac = allowToCollectMac;
    }

    public void setAllowToCollectSerial(boolean allowToCollectSerial) {
        this.allowToCollectSerial = allowToCollectSerial;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClearEventDataSize(int clearEventDataSize) {
        this.clearEventDataSize = clearEventDataSize;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDebugABTest(boolean debugABTest) {
        this.debugABTest = debugABTest;
    }

    public void setDebugForRequest(boolean debugForRequest) {
        this.debugForRequest = debugForRequest;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisableAntiDebug(boolean disableAntiDebug) {
        this.disableAntiDebug = disableAntiDebug;
    }

    public void setDomainInfo(String domainInfo) {
        this.domainInfo = domainInfo;
    }

    public void setEnableToInit(boolean enableToInit) {
        this.enableToInit = enableToInit;
    }

    public void setEventArgLength(int eventArgLength) {
        this.eventArgLength = eventArgLength;
    }

    public void setHandleException(boolean handleException) {
        this.handleException = handleException;
    }

    public void setLifeCycleFromApp(boolean lifeCycleFromApp) {
        this.lifeCycleFromApp = lifeCycleFromApp;
    }

    public void setOutsideHeader(Map<String, String> outsideHeader) {
        this.outsideHeader = outsideHeader;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatform2(String platform2) {
        this.platform2 = platform2;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public void setPromoteType(String promoteType) {
        this.promoteType = promoteType;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isEnableToInit() {
        return enableToInit;
    }
}
