/*
 * Settings for the update dialog; ConfigDialogHelper.show turns them into a title, a message and
 * up to three buttons, and GrayReleaseConfigBean reuses them through inheritance.
 */
package com.ralbetec.android.config.library.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级弹窗配置：目标版本号、有效期（毫秒，0 为不限）、标题、内容、按钮
 */
public class UpdateConfigBean {
    private int targetUpdateVersion;
    private long startTime;
    private long endTime;
    private String title;
    private String content;
    private List<ServerButtonBean> buttonList = new ArrayList<>();

    public int getTargetUpdateVersion() {
        return targetUpdateVersion;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<ServerButtonBean> getButtonList() {
        // A null list, for example one set explicitly by the JSON over the default, yields a fresh
        // empty list so iteration needs no null check; anything added to that fresh list is lost.
        return buttonList != null ? buttonList : new ArrayList<>();
    }
}
