/*
 * A button-style debug item whose description is the empty string set by DebugItem.
 */
package com.ralbetec.jalnoren.ds.base.widget;

/**
 * 按钮样式的调试条目
 */
public abstract class DebugButton extends DebugItem {

    public DebugButton(String title) {
        super(title);
    }
}
