/*
 * Carries one int reason code in a public field that the constructor sets and callers may
 * overwrite.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/** An ad that was skipped, with the reason (2 daily cap, 3 hourly cap, 4 interval, ... from 11 up the placement's own). */
public class AdEventBean {
    public int reason;

    public AdEventBean(int reason) {
        this.reason = reason;
    }
}
