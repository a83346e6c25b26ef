package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Controls one video player bound to a PlayerView.
 */
public interface IPlayControl {
    void initPlayer(PlayerView playerView);

    void playPrepare(String path);

    void playStart();

    void playPause();

    void seekTo(long position);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void releasePlayer();
}
