/*
 * A clickable debug option with a fixed title and description; the one-argument constructor uses
 * an empty description. It is separate from the Kotlin DebugItem in ds.base.base, which has no
 * onClick.
 */
package com.ralbetec.jalnoren.ds.base.widget;

import com.ralbetec.jalnoren.ds.base.base.DebugOption;

/**
 * 可点击的调试条目
 */
public abstract class DebugItem implements DebugOption {
    private final String title;
    private final String desc;

    public DebugItem(String title) {
        this(title, "");
    }

    public DebugItem(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public abstract void onClick();
}
