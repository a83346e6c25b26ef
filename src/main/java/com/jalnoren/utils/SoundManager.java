/*
 * Process-wide player for local audio files. Each play call creates its own MediaPlayer and stores
 * it under a new int id, which pause uses later. Non-looping players remove and release themselves
 * when they finish, and release() frees every player still held.
 */
package com.jalnoren.utils;

import android.media.MediaPlayer;
import android.util.SparseArray;

import java.io.IOException;

/**
 * 播放本地音频文件，每次播放返回一个 id，用于暂停
 */
public class SoundManager {

    private static final SoundManager INSTANCE = new SoundManager();

    private final SparseArray<MediaPlayer> players = new SparseArray<>();
    private int nextId = 1;

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    /**
     * Prepares synchronously, so the call blocks until the file is ready. Ids come from a counter
     * starting at 1 and are never reused, even after release().
     */
    public int play(String path, boolean isLoop) throws IOException {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.setLooping(isLoop);
        player.prepare();
        int id = nextId++;
        players.put(id, player);
        // A looping MediaPlayer does not report completion, so looping sounds stay in the map
        // until release().
        player.setOnCompletionListener(mp -> {
            players.remove(id);
            mp.release();
        });
        player.start();
        return id;
    }

    public void pause(int soundId) {
        MediaPlayer player = players.get(soundId);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void release() {
        for (int i = 0; i < players.size(); i++) {
            players.valueAt(i).release();
        }
        players.clear();
    }
}
