/*
 * Keeps a process-wide map from placement id to a looping MediaPlayer with two flags. init
 * replaces any player of that placement and prepares it asynchronously. The prepared callback
 * starts playback unless pause came first, and a start before preparation only clears the pause
 * flag, so the callback starts it later. All methods and the prepared callback lock the same
 * instance, so flag checks and player calls never interleave.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.ralbetec.jalnoren.ad.core.MediaInterface;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the audio of an own ad, one player per placement: it starts once prepared, loops, and
 * follows the placement's pause, start and release.
 */
public class AudioHelper {
    private static final AudioHelper DEFAULT = new AudioHelper();

    private final Map<String, Player> mPlayers = new HashMap<>();

    /**
     * prepared is set only by the prepared callback, and paused records the last start or pause
     * call; a player plays only when both allow it.
     */
    private static class Player {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        boolean prepared;
        boolean paused;
    }

    public static AudioHelper getDefault() {
        return DEFAULT;
    }

    public synchronized void init(Context context, String placementId, String audioPath, MediaInterface mediaInterface) {
        // Releasing first means a second init for one placement never leaves the earlier player
        // running.
        release(placementId);
        Player player = new Player();
        mPlayers.put(placementId, player);
        MediaPlayer mediaPlayer = player.mediaPlayer;
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnPreparedListener(mp -> {
            synchronized (AudioHelper.this) {
                player.prepared = true;
                if (!player.paused) {
                    mp.start();
                }
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call a
        // completion listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            LogUtil.eP(placementId, "Audio", () -> "play error " + what + "," + extra);
            if (mediaInterface != null) {
                mediaInterface.onError(what, extra);
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(() -> "AudioHelper init " + audioPath, e);
            if (mediaInterface != null) {
                mediaInterface.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            // On failure the entry is removed, so later start or pause calls for this placement do
            // nothing until init runs again.
            release(placementId);
        }
    }

    public synchronized void start(String placementId) {
        Player player = mPlayers.get(placementId);
        if (player == null) {
            return;
        }
        player.paused = false;
        if (player.prepared && !player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.start();
        }
    }

    public synchronized void pause(String placementId) {
        Player player = mPlayers.get(placementId);
        if (player == null) {
            return;
        }
        player.paused = true;
        if (player.prepared && player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.pause();
        }
    }

    public synchronized void release(String placementId) {
        Player player = mPlayers.remove(placementId);
        if (player != null) {
            player.mediaPlayer.release();
        }
    }
}
