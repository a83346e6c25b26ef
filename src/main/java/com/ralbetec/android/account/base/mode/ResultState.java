/*
 * Tri-state result codes where 0 means not yet set, so an int field left at its default reads as
 * RESULT_NONE, not success or failure.
 */
package com.ralbetec.android.account.base.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SimpleDescription:  结果模式
 *
 */
public class ResultState {
    /**
     * 失败
     */
    public static final int RESULT_FAILED = -1;

    /**
     * 成功
     */
    public static final int RESULT_SUCCESS = 1;

    /**
     * 未设置标志
     */
    public static final int RESULT_NONE = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultStateDef {

    }
}
