/*
 * Debug option for a titled on/off toggle: the title is fixed at construction, and subclasses
 * define how the checked state is read and written.
 */
package com.ralbetec.jalnoren.ds.base.widget;

import com.ralbetec.jalnoren.ds.base.base.DebugOption;

/**
 * 开关样式的调试条目
 */
public abstract class SwitchWidgetData implements DebugOption {
    private final String title;

    public SwitchWidgetData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public abstract void setChecked(boolean checked);

    public abstract boolean isChecked();
}
