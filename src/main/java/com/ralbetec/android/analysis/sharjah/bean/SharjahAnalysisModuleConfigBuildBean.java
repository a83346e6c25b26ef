/*
 * Mutable configuration for the analytics module. Channel, app key, pre-init and debug mode are
 * exposed through IAnalysisModuleConfig; every other option is reachable only through this class's
 * own getters. Several fields start with defaults: a 3-hour upload interval, 20 stored records, 50
 * records per upload, sync operations banned, page-view monitoring on, development-history
 * recording on, and 3 for each network timeout. Every setter stores its argument unchanged, with
 * no range or null checks.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.analysis.interfaces.IAnalysisModuleConfig;

public class SharjahAnalysisModuleConfigBuildBean implements IAnalysisModuleConfig {

    private String channel;
    private String appKey;
    private boolean isPreInit;
    private boolean isForeImmediately;
    private boolean isAbroad;
    private String baseHttpUrl;
    private String prefixPageNameFilter;
    private boolean debugMode;
    /**
     * 3 * 60 * 60 * 1000 = 10,800,000 ms, which is 3 hours. This is int arithmetic that fits
     * before it is widened to long.
     */
    private long schedulerTime=3*60*60*1000;//上传时间间隔(毫秒)，默认三个小时
    private int analyticsRecordMaxNum=20;//最大存储条数（默认 20）
    private int analyticeOnceUploadMaxNum=50;//当日单次上传条数（默认 50）
    private boolean banSyncOperation=true;// 禁止同步操作(默认true)

    /**
     * Starts as true. Unlike autoInitDeviceInterface, it needs an explicit false to turn off.
     */
    private boolean pageViewsMonitor=true;
    private boolean autoInitDeviceInterface;//是否自动初始化设备接口(默认false)
    private boolean openDevelopmentHistroyAnalytics=true;//是否记录发育史数据(默认true)

    //网络请求的超时时间
    private long readTimeout=3L;
    private long writeTimeout=3L;
    private long connectTimeout=3L;

    public int getAnalyticeOnceUploadMaxNum() {
        return analyticeOnceUploadMaxNum;
    }

    public int getAnalyticsRecordMaxNum() {
        return analyticsRecordMaxNum;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    public String getBaseHttpUrl() {
        return baseHttpUrl;
    }

    @Override
    public String getChannel() {
        return channel;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public String getPrefixPageNameFilter() {
        return prefixPageNameFilter;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getSchedulerTime() {
        return schedulerTime;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public boolean isAbroad() {
        return isAbroad;
    }

    public boolean isAutoInitDeviceInterface() {
        return autoInitDeviceInterface;
    }

    public boolean isBanSyncOperation() {
        return banSyncOperation;
    }

    @Override
    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isForeImmediately() {
        return isForeImmediately;
    }

    /**
     * This getter and isOpenDevelopmentHistroyAnalytics read the same field, so both names always
     * return the same value.
     */
    public boolean isOpenDevelopmentHistoryAnalytics() {
        return openDevelopmentHistroyAnalytics;
    }

    public boolean isOpenDevelopmentHistroyAnalytics() {
        return openDevelopmentHistroyAnalytics;
    }

    public boolean isPageViewsMonitor() {
        return pageViewsMonitor;
    }

    @Override
    public boolean isPreInit() {
        return isPreInit;
    }

    /**
     * The boolean fields are named isX, but their setters drop the "is" (setAbroad,
     * setForeImmediately, setPreInit).
     */
    public void setAbroad(boolean abroad) {
        isAbroad = abroad;
    }

    /**
     * 设置一次上传条数
     *
     * @param analyticeOnceUploadMaxNum 单次上传条数
     */
    public void setAnalyticeOnceUploadMaxNum(int analyticeOnceUploadMaxNum) {
        // Zero and negative values are stored unchanged.
        this.analyticeOnceUploadMaxNum = analyticeOnceUploadMaxNum;
    }

    public void setAnalyticsRecordMaxNum(int analyticsRecordMaxNum) {
        this.analyticsRecordMaxNum = analyticsRecordMaxNum;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * 是否自动初始化设备相关接口
     *
     * @param autoInitDeviceInterface true/auto init,otherwize false/manual init
     */
    public void setAutoInitDeviceInterface(boolean autoInitDeviceInterface) {
        this.autoInitDeviceInterface = autoInitDeviceInterface;
    }

    /**
     * 设置禁止同步数据操作
     *
     * @param banSyncOperation 是否禁止同步操作
     */
    public void setBanSyncOperation(boolean banSyncOperation) {
        this.banSyncOperation = banSyncOperation;
    }

    public void setBaseHttpUrl(String baseHttpUrl) {
        this.baseHttpUrl = baseHttpUrl;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * 设置是否debug
     *
     * @param debug 是否debug
     */
    public void setDebug(boolean debug) {
        // setDebugMode is private, so setDebug is the only way outside this class to change debug
        // mode.
        setDebugMode(debug);
    }

    private void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setForeImmediately(boolean foreImmediately) {
        isForeImmediately = foreImmediately;
    }

    /**
     * 是否记录发育史数据
     *
     * @param openDevelopmentHistroyAnalytics true/开启相关功能,否则 false
     */
    public void setOpenDevelopmentHistoryAnalytics(boolean openDevelopmentHistroyAnalytics) {
        // This setter and setOpenDevelopmentHistroyAnalytics write the same field. Whichever is
        // called last wins, and both getters then see that value.
        this.openDevelopmentHistroyAnalytics = openDevelopmentHistroyAnalytics;
    }

    public void setOpenDevelopmentHistroyAnalytics(boolean openDevelopmentHistroyAnalytics) {
        this.openDevelopmentHistroyAnalytics = openDevelopmentHistroyAnalytics;
    }

    public void setPageViewsMonitor(boolean pageViewsMonitor) {
        this.pageViewsMonitor = pageViewsMonitor;
    }

    public void setPreInit(boolean preInit) {
        isPreInit = preInit;
    }

    public void setPrefixPageNameFilter(String prefixPageNameFilter) {
        this.prefixPageNameFilter = prefixPageNameFilter;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * The value is in milliseconds, matching the default set on the field.
     */
    public void setSchedulerTime(long schedulerTime) {
        this.schedulerTime = schedulerTime;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

}
