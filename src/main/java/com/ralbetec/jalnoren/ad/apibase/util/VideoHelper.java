/*
 * Keeps one MediaPlayer per placement id and starts it only when it is prepared, has a surface
 * from its TextureView, and is not paused. Every event that can complete that set calls
 * startIfReady. All state changes, including the prepared and surface callbacks, lock this shared
 * instance. Mute is a single flag for the whole helper, and reStart acts on the placement last
 * passed to init or start.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.ralbetec.jalnoren.ad.core.MediaInterface;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the video of an own ad in its TextureView, one player per placement: the downloaded file
 * when there is one, else the url. It starts once prepared and its view is ready, follows the
 * placement's pause, start and release, and plays without sound once muted.
 */
public class VideoHelper {
    private static final VideoHelper DEFAULT = new VideoHelper();

    private final Map<String, Player> mPlayers = new HashMap<>();
    /**
     * Set by init and start and cleared when that placement is released; only reStart reads it.
     */
    private String mCurrentPlacementId;
    /**
     * Only setMute writes this, and only to true, so once muted every later player from init
     * starts silent.
     */
    private boolean mMute;

    private static class Player {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        boolean prepared;
        boolean paused;
        /**
         * hasSurface follows the texture listener; surface is kept only so it can be released with
         * the player.
         */
        boolean hasSurface;
        Surface surface;
    }

    public static VideoHelper getDefault() {
        return DEFAULT;
    }

    public synchronized void init(Context context, String placementId, boolean isNetImages, TextureView textureView, String videoUrl,
                                  String videoPath, MediaInterface mediaInterface, boolean looping) {
        // Releasing first frees the old player and its Surface when one placement is set up again.
        release(placementId);
        Player player = new Player();
        mPlayers.put(placementId, player);
        mCurrentPlacementId = placementId;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        mediaPlayer.setLooping(looping);
        // Volume is applied before playback, so a new player follows an earlier setMute.
        applyVolume(mediaPlayer);
        mediaPlayer.setOnPreparedListener(mp -> {
            synchronized (VideoHelper.this) {
                player.prepared = true;
                startIfReady(player);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            LogUtil.eP(placementId, "Video", () -> "play error " + what + "," + extra);
            if (mediaInterface != null) {
                mediaInterface.onError(what, extra);
            }
            return true;
        });
        if (textureView != null) {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                    synchronized (VideoHelper.this) {
                        // Ignores the callback once this player has been released or replaced by a
                        // later init, so a stale listener never attaches a texture to the wrong
                        // player.
                        if (mPlayers.get(placementId) != player) {
                            return;
                        }
                        player.surface = new Surface(surfaceTexture);
                        mediaPlayer.setSurface(player.surface);
                        player.hasSurface = true;
                        startIfReady(player);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    synchronized (VideoHelper.this) {
                        // Only the flag is cleared, because the Surface is released with the
                        // player; returning true lets the TextureView release its SurfaceTexture.
                        player.hasSurface = false;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                }
            });
            // A texture that is already available fires no later onSurfaceTextureAvailable, so the
            // listener is called by hand here.
            if (textureView.isAvailable()) {
                textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(textureView.getSurfaceTexture(),
                        textureView.getWidth(), textureView.getHeight());
            }
        }
        try {
            // The local file is used only if its path is non-empty and the file exists now;
            // otherwise the URL is streamed, so an empty videoPath plays videoUrl.
            boolean hasFile = !TextUtils.isEmpty(videoPath) && new File(videoPath).exists();
            mediaPlayer.setDataSource(hasFile ? videoPath : videoUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(() -> "VideoHelper init " + videoUrl, e);
            if (mediaInterface != null) {
                mediaInterface.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            release(placementId);
        }
    }

    private void startIfReady(Player player) {
        // isPlaying stops a second start when, for example, the surface arrives while the player
        // is already running.
        if (player.prepared && player.hasSurface && !player.paused && !player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.start();
        }
    }

    private void applyVolume(MediaPlayer mediaPlayer) {
        float volume = mMute ? 0f : 1f;
        mediaPlayer.setVolume(volume, volume);
    }

    public synchronized void start(String placementId) {
        Player player = mPlayers.get(placementId);
        if (player == null) {
            return;
        }
        mCurrentPlacementId = placementId;
        player.paused = false;
        startIfReady(player);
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

    /** Plays the current video again from its start. */
    public synchronized void reStart() {
        // Only the current placement can be restarted, and only after preparation, since seekTo is
        // not allowed on an unprepared MediaPlayer.
        Player player = mCurrentPlacementId == null ? null : mPlayers.get(mCurrentPlacementId);
        if (player == null || !player.prepared) {
            return;
        }
        player.paused = false;
        // After seekTo(0), startIfReady still needs the surface; without one the video waits at
        // its start.
        player.mediaPlayer.seekTo(0);
        startIfReady(player);
    }

    /** Turns the sound of the placement's video off. */
    public synchronized void setMute(String placementId) {
        mMute = true;
        Player player = mPlayers.get(placementId);
        if (player != null) {
            applyVolume(player.mediaPlayer);
        }
    }

    public synchronized boolean isMute() {
        return mMute;
    }

    public synchronized void release(String placementId) {
        Player player = mPlayers.remove(placementId);
        if (player != null) {
            player.mediaPlayer.release();
            if (player.surface != null) {
                player.surface.release();
            }
        }
        // The current id is cleared even when no player existed, so reStart cannot reach a
        // released entry.
        if (placementId != null && placementId.equals(mCurrentPlacementId)) {
            mCurrentPlacementId = null;
        }
    }
}
