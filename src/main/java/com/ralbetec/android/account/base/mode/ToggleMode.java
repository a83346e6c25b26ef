/*
 * On/off codes with STATE_OFF as 0, so an unassigned int field reads as off, while STATE_ON is 1.
 */
package com.ralbetec.android.account.base.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SimpleDescription: 状态模式 开 or 关
 *
 */
public class ToggleMode {
    /**
     * 开
     */
    public static final int STATE_ON = 1;
    /**
     * 关
     */
    public static final int STATE_OFF = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ToggleModeDef {

    }
}
