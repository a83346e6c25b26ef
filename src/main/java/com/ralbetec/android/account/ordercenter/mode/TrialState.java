/*
 * Names six trial state codes from 0 to 5 in order, each equal to the number in its name; the
 * annotation is kept in source only and has no members.
 */
package com.ralbetec.android.account.ordercenter.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * class：TrialState
 *
 */
public class TrialState {
    public static final int trialZero = 0;
    public static final int trialOne = 1;
    public static final int trialTwo = 2;
    public static final int trialThree = 3;
    public static final int trialFour = 4;
    public static final int trialFive = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TrialStateDef {
    }
}
