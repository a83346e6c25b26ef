/*
 * Contract for a video player's setup, playback, lifecycle and release; ExoPlayControl implements
 * it.
 */
package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Controls one video player bound to a PlayerView.
 */
public interface IPlayControl {
    void initPlayer(PlayerView playerView);

    /** Shows the video in a plain container, without the ExoPlayer UI. */
    void initPlayer(ViewGroup container);

    void playPrepare(String path);

    void playStart();

    void playPause();

    void seekTo(long position);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    /**
     * onPause through onStop mirror the host's lifecycle callbacks of the same names.
     */
    void onPause();

    void onResume();

    void onStart();

    void onStop();

    /**
     * ExoPlayControl lets initPlayer build a new player after this.
     */
    void releasePlayer();
}
