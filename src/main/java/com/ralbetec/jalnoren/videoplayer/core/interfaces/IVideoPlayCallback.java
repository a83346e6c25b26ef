/*
 * Receives player events; only onRenderedFirstFrame is optional, with an empty default.
 */
package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;

/**
 * Player events reported to the view that shows the video.
 */
public interface IVideoPlayCallback {
    void onIsPlayingChanged(boolean isPlaying);

    void onLoadingChanged(boolean isLoading);

    /**
     * playFailedTimes counts the failures so far; ExoPlayControl never resets it.
     */
    void onPlayFailed(int playFailedTimes, VideoException e);

    default void onRenderedFirstFrame() {
    }

    void onPlayStateChanged(boolean playWhenReady, int playBackState);

    void onConnectStateChanged();
}
