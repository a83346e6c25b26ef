/*
 * Holds the settings for the Aiolos SDK as a fluent builder: each setter stores one value and
 * returns this, so calls can be chained. AiolosHelper.getConfig hands out one shared instance, and
 * AiolosHelper.startup copies its package-private fields, plus a few values read through getters,
 * into the SDK's own AiolosConfigBuild. Defaults vary by field: the five collection flags and
 * enableToInit start true, eventArgLength starts at 512, debug follows BaseHelper2.isDebugging,
 * and the rest start false, 0 or null.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.sp.DefaultSp;

import java.util.Map;

/**
 * aiolos配置类
 */
public final class AiolosConfig {
    /**
     * These fields are package-private so that AiolosHelper.startup can copy them straight into
     * the SDK builder. Changes made after startup has run do not reach Aiolos.
     */
    String appKey;
    String channel;
    String platform;
    /**
     * Private, unlike its neighbours, so startup reads it through getDomainInfo.
     */
    private String domainInfo;
    String platform2;
    String productId;
    String projectId;

    /**
     * 0, the default, means startup does not pass a size, so the SDK keeps its own.
     */
    int clearEventDataSize;
    /**
     * This field is not what startup uses. The account id sent at startup comes from the
     * preference written by setAccountId or loginAction.
     */
    long accountId;
    /**
     * Left null unless set; startup passes it to the SDK builder as is.
     */
    String promoteType;
    String deviceType;

    /**
     * 事件参数的长度
     */
    int eventArgLength = 512;

    /**
     * Read once when the config is created, so a later change in BaseHelper2's debugging state is
     * only picked up through setDebug.
     */
    boolean debug = BaseHelper2.isDebugging();

    /**
     * Defaults to false; startup passes it to the builder's setDebugABTest.
     */
    boolean debugABTest;


    /**
     * 是否生命周期必须获取App的
     */
    boolean lifeCycleFromApp = false;


    /**
     * disableAntiDebug defaults to false, and startup copies it unchanged into the builder.
     */
    public boolean isDisableAntiDebug() {
        return disableAntiDebug;
    }

    boolean disableAntiDebug;
    /**
     * The collection flags default to true, and startup copies each into the matching
     * setAllowToCollect call of the SDK builder.
     */
    boolean allowCollectAndroidId = true;
    boolean allowCollectGoogleAdId = true;
    boolean allowCollectSerial = true;
    boolean allowCollectMac = true;
    boolean allowCollectImei = true;
    /**
     * Defaults to false and is copied into the builder's setDebugForRequest.
     */
    boolean debugForRequest;
    /**
     * Defaults to true and is copied into the builder's setEnableToInit.
     */
    boolean enableToInit = true;


    /**
     * setOutsideHeader keeps the caller's map reference without copying it, and startup passes
     * that same reference to the SDK builder.
     */
    Map<String, String> outsideHeader;
    /**
     * Private, so startup reads it through isHandleException; it defaults to false.
     */
    private boolean handleException;

    public AiolosConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public AiolosConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public AiolosConfig setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public AiolosConfig setPlatform2(String platform2) {
        this.platform2 = platform2;
        return this;
    }

    public AiolosConfig setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public AiolosConfig setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    @Deprecated
    public AiolosConfig setAccountId(long accountId) {
        // The preference is written first because startup reads the account id from there; a later
        // loginAction overwrites the same key.
        DefaultSp.getInstance().putLong(AiolosHelper.ACCOUNT_ID_KEY, accountId);
        this.accountId = accountId;
        return this;
    }

    public AiolosConfig setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public AiolosConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public AiolosConfig setDebugABTest(boolean debugABTest) {
        this.debugABTest = debugABTest;
        return this;
    }

    public AiolosConfig setLifeCycleFromApp(boolean lifeCycleFromApp) {
        this.lifeCycleFromApp = lifeCycleFromApp;
        return this;
    }

    public AiolosConfig setEnableToInit(boolean enableToInit) {
        this.enableToInit = enableToInit;
        return this;
    }

    public AiolosConfig setEventArgLength(int eventArgLength) {
        this.eventArgLength = eventArgLength;
        return this;
    }

    public AiolosConfig setDisableAntiDebug(boolean disableAntiDebug) {
        this.disableAntiDebug = disableAntiDebug;
        return this;
    }

    public AiolosConfig setPromoteType(String promoteType) {
        this.promoteType = promoteType;
        return this;
    }

    public AiolosConfig setAllowCollectAndroidId(boolean allowCollectAndroidId) {
        this.allowCollectAndroidId = allowCollectAndroidId;
        return this;
    }

    public AiolosConfig setAllowCollectGoogleAdId(boolean allowCollectGoogleAdId) {
        this.allowCollectGoogleAdId = allowCollectGoogleAdId;
        return this;
    }

    public AiolosConfig setAllowCollectSerial(boolean allowCollectSerial) {
        this.allowCollectSerial = allowCollectSerial;
        return this;
    }

    public AiolosConfig setAllowCollectMac(boolean allowCollectMac) {
        this.allowCollectMac = allowCollectMac;
        return this;
    }

    public AiolosConfig setAllowCollectImei(boolean allowCollectImei) {
        this.allowCollectImei = allowCollectImei;
        return this;
    }

    public AiolosConfig setDebugForRequest(boolean debugForRequest) {
        this.debugForRequest = debugForRequest;
        return this;
    }

    public AiolosConfig setOutsideHeader(Map<String, String> outsideHeader) {
        this.outsideHeader = outsideHeader;
        return this;
    }

    public AiolosConfig setHandleException(boolean handleException) {
        this.handleException = handleException;
        return this;
    }

    public boolean isLifeCycleFromApp() {
        return lifeCycleFromApp;
    }

    public boolean isEnableToInit() {
        return enableToInit;
    }

    public boolean isAllowCollectAndroidId() {
        return allowCollectAndroidId;
    }

    public boolean isAllowCollectGoogleAdId() {
        return allowCollectGoogleAdId;
    }

    public boolean isAllowCollectSerial() {
        return allowCollectSerial;
    }

    public boolean isAllowCollectMac() {
        return allowCollectMac;
    }

    public boolean isAllowCollectImei() {
        return allowCollectImei;
    }

    public boolean isDebugABTest() {
        return debugABTest;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDebugForRequest() {
        return debugForRequest;
    }

    public boolean isHandleException() {
        return handleException;
    }

    public int getEventArgLength() {
        return eventArgLength;
    }

    public String getDeviceType() {
        // Null is reported as an empty string, while the raw field still holds null for startup.
        return deviceType == null ? "" : deviceType;
    }

    /**
     * Returns the raw stored size, including 0 or negative values.
     */
    public int getClearEventDataSize(){
        return clearEventDataSize;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatform2() {
        return platform2;
    }

    public String getProductId() {
        return productId;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Returns only what setAccountId stored in this object; an id saved by loginAction is kept in
     * DefaultSp, not here.
     */
    public long getAccountId() {
        return accountId;
    }

    public String getDomainInfo() {
        return domainInfo;
    }

    public AiolosConfig setDomainInfo(String domainInfo) {
        this.domainInfo = domainInfo;
        return this;
    }
    /**
     * startup forwards only sizes above 0: 500 is passed to the SDK, while a negative size is
     * ignored just like 0.
     */
    public AiolosConfig setClearEventDataSize(int clearEventDataSize){
        this.clearEventDataSize = clearEventDataSize;
        return this;
    }
}
