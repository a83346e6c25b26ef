/*
 * Int flags for false (0) and true (1), with a source-only marker annotation for values that carry
 * them.
 */
package com.ralbetec.android.account.base.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标识模式
 *
 */
public class FlagMode {

    /**
     * 假
     */
    public static final int FLAG_FALSE = 0;
    /**
     * 真
     */
    public static final int FLAG_TRUE = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FlagModeDef {

    }
}
