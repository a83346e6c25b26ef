/*
 * Plays the click sound through a new MediaPlayer on every call, so quick clicks overlap rather
 * than cut each other off.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.jalnoren.R;
import com.ralbetec.jalnoren.base.BaseHelper2;

/**
 * 按钮点击音效
 */
public class BBSoundUtil {

    private static final BBSoundUtil INSTANCE = new BBSoundUtil();

    public static BBSoundUtil get() {
        return INSTANCE;
    }

    public void playClickSound() {
        Context context = BaseHelper2.getContext();
        MediaPlayer player = MediaPlayer.create(context, R.raw.click);
        if (player == null) {
            return;
        }
        // Each player releases itself once its sound ends.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
