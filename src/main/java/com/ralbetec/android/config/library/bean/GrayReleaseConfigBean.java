/*
 * Adds a show percentage and a reminder cap to the inherited update-dialog settings, for the gray
 * release dialog.
 */
package com.ralbetec.android.config.library.bean;

/**
 * 灰度弹窗配置：升级弹窗的各项，加上显示的百分比与最多提醒次数
 */
public class GrayReleaseConfigBean extends UpdateConfigBean {
    private int showPersent;
    private int notifyCount;

    public int getShowPersent() {
        return showPersent;
    }

    public int getNotifyCount() {
        return notifyCount;
    }
}
