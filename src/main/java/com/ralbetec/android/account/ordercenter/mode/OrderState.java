/*
 * Lists eight order state codes that are not contiguous, since 3, 9, 10 and 11 are skipped, so the
 * states cannot be treated as a dense range. The annotation exists only in source.
 */
package com.ralbetec.android.account.ordercenter.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * class：OrderState
 *
 */
public class OrderState {
    public static final int doStatus = 1;
    public static final int ifStatus = 2;
    public static final int forStatus = 4;
    public static final int newStatus = 5;
    public static final int tryStatus = 6;
    public static final int caseStatus = 7;
    public static final int elseStatus = 8;
    public static final int gotoStatus = 12;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderStateDef {
    }
}
