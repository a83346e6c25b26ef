/*
 * Plays short raw sound effects through a single shared MediaPlayer that is created on first use.
 * Each request resets the player, loads the raw resource through a file descriptor and prepares it
 * asynchronously, and the prepared listener starts playback. A request made while a sound is still
 * playing is dropped. stopSound only pauses.
 */
package com.ralbetec.jalnoren.eshop.manager

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import com.ralbetec.jalnoren.eshop.R

/**
 * Description: 商城音频
 */
object EshopSoundManager {
    private var mediaPlayer: MediaPlayer? = null

    /**
     * 进入首页音频
     */
    fun playEnterPage(context: Context) {
        playSound(R.raw.eshop_enter_page, context)
    }

    /**
     * 单击音频
     */
    fun playClick(context: Context) {
        playSound(R.raw.click, context)
    }

    private fun playSound(raw: Int, context: Context) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
                mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                // The listener is attached once, when the player is created, and fires after each
                // prepareAsync.
                mediaPlayer!!.setOnPreparedListener { player ->
                    player.start()
                }
            }
            // A click that arrives during the enter-page sound is ignored rather than queued.
            if (mediaPlayer!!.isPlaying) return
            // Reset returns the player to the idle state, which setDataSource requires.
            mediaPlayer!!.reset()
            val afd = context.resources.openRawResourceFd(raw)
            // openRawResourceFd returns null for a compressed resource, and the sound is then
            // skipped silently.
            if (afd == null) return
            try {
                mediaPlayer!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            } finally {
                // The descriptor is closed whether setDataSource succeeds or throws.
                afd.close()
            }
            // Returns at once. Playback begins later in the prepared listener.
            mediaPlayer!!.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 暂停音频
     */
    fun stopSound() {
        try {
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                // Pausing leaves the loaded sound in place. The next playSound resets and reloads
                // it anyway.
                mediaPlayer!!.pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
