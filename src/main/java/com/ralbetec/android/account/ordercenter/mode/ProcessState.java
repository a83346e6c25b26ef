/*
 * Names seven consecutive process state codes from 0 to 6, each equal to the number in its name;
 * the empty annotation is dropped at compile time and enforces no range.
 */
package com.ralbetec.android.account.ordercenter.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * class：ProcessState  流程状态
 *
 */
public class ProcessState {
    public static final int stateZero = 0;
    public static final int stateOne = 1;
    public static final int stateTwo = 2;
    public static final int stateThree = 3;
    public static final int stateFour = 4;
    public static final int stateFive = 5;
    public static final int stateSix = 6;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ProcessStateDef {
    }
}
