package com.ralbetec.jalnoren.ad.core;

/** The app's player for an own ad's audio and video, when the app supplies one. */
public interface MediaInterface {
}
