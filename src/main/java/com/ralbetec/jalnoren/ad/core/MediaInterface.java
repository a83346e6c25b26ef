/*
 * A single callback carrying the player's what and extra error codes as given.
 */
package com.ralbetec.jalnoren.ad.core;

/** Hears the errors of the audio and video players that play an own ad's media. */
public interface MediaInterface {
    void onError(int what, int extra);
}
