/*
 * Wraps one ExoPlayer behind IPlayControl: initPlayer builds it and binds it to a view, the play
 * methods drive it, and the lifecycle methods pause, stop and re-prepare it. Player events are
 * forwarded to the callback given at construction. While no player exists, every method other than
 * initPlayer does nothing or returns 0 or false, so calls made before initPlayer or after
 * releasePlayer are ignored.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import android.content.Context;
import android.view.TextureView;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

/**
 * IPlayControl on ExoPlayer: one player, created on initPlayer and released on releasePlayer.
 */
public class ExoPlayControl implements IPlayControl {
    private final Context context;
    private final IVideoPlayCallback callback;
    private ExoPlayer player;
    /**
     * Counts errors over the whole life of this object; it is never reset, not even when a new
     * player is built.
     */
    private int playFailedTimes;

    public ExoPlayControl(Context context, IVideoPlayCallback callback) {
        // Holds the application context rather than the context passed in, which may be an
        // activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public void initPlayer(PlayerView playerView) {
        createPlayer();
        playerView.setPlayer(player);
    }

    @Override
    public void initPlayer(ViewGroup container) {
        createPlayer();
        TextureView textureView = new TextureView(container.getContext());
        container.addView(textureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each call adds another TextureView that fills the container.
        player.setVideoTextureView(textureView);
    }

    private void createPlayer() {
        // Reuses an existing player, so a second initPlayer only binds the new view.
        if (player == null) {
            player = new ExoPlayer.Builder(context).build();
            player.addListener(new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    callback.onIsPlayingChanged(isPlaying);
                }

                @Override
                public void onIsLoadingChanged(boolean isLoading) {
                    callback.onLoadingChanged(isLoading);
                }

                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // Reports playWhenReady together with the new state, e.g. a buffering player
                    // that is still meant to play.
                    callback.onPlayStateChanged(player.getPlayWhenReady(), playbackState);
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    playFailedTimes++;
                    // The count passed is cumulative: the third error reports 3.
                    callback.onPlayFailed(playFailedTimes, new VideoException(error.getMessage(), error));
                }

                @Override
                public void onRenderedFirstFrame() {
                    callback.onRenderedFirstFrame();
                }
            });
        }
    }

    @Override
    public void playPrepare(String path) {
        if (player == null) return;
        player.setMediaItem(MediaItem.fromUri(path));
        player.prepare();
    }

    @Override
    public void playStart() {
        if (player != null) player.play();
    }

    @Override
    public void playPause() {
        if (player != null) player.pause();
    }

    @Override
    public void seekTo(long position) {
        if (player != null) player.seekTo(position);
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        // An unknown duration, which ExoPlayer reports as a negative value, becomes 0.
        return player == null ? 0 : Math.max(0, player.getDuration());
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void onPause() {
        playPause();
    }

    /** 回到前台时继续已准备好的播放 */
    @Override
    public void onResume() {
        // An idle player has nothing prepared, so play is skipped until onStart or playPrepare
        // prepares it.
        if (player != null && player.getPlaybackState() != Player.STATE_IDLE) {
            player.play();
        }
    }

    @Override
    public void onStart() {
        // Re-prepares the media that onStop left in place; the item count check skips a player
        // that was never given any.
        if (player != null && player.getPlaybackState() == Player.STATE_IDLE && player.getMediaItemCount() > 0) {
            player.prepare();
        }
    }

    /** 页面不可见时停止播放，释放解码资源 */
    @Override
    public void onStop() {
        if (player != null) {
            player.pause();
            // stop returns the player to the idle state but keeps its media item, which onStart
            // relies on.
            player.stop();
        }
    }

    @Override
    public void releasePlayer() {
        if (player != null) {
            player.release();
            // Cleared so later calls are ignored and initPlayer builds a new player.
            player = null;
        }
    }
}
