/*
 * Plain holder for a self-media ad action: app key, app name, the places value as one string, and
 * a cancel flag for the game layer. All are read and written through accessors. The strings start
 * as null and cancel starts as false.
 */
package com.jalnoren.bean;

/**
 * 自媒体广告动作数据：应用、广告位和游戏层是否取消
 */
public class WeMediaData {

    private String appKey;
    private String appName;
    private String places;
    private boolean cancel;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPlaces() {
        return places;
    }

    public void setPlaces(String places) {
        this.places = places;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
