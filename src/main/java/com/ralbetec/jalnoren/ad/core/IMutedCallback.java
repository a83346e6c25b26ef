/*
 * A single query with no setter, giving the current muted state.
 */
package com.ralbetec.jalnoren.ad.core;

/** Tells whether the ad's video plays muted. */
public interface IMutedCallback {
    boolean isMuted();
}
