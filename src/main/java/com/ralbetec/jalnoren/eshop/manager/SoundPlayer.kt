/*
 * Plays short raw sound resources through one lazily created MediaPlayer that every call shares.
 * playEnterPage and playClick both go through playRawResource, which reuses that player, loads the
 * resource and starts it once asynchronous preparation finishes. pause acts on the same player. A
 * sound requested while another is still playing is dropped, not queued, and errors are printed
 * instead of thrown.
 */
package com.ralbetec.jalnoren.eshop.manager

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioManager
import android.media.MediaPlayer
import com.ralbetec.jalnoren.eshop.R

object SoundPlayer {
    private var mediaPlayer: MediaPlayer? = null
    private fun playRawResource(id: Int, context: Context) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
                mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                // Playback starts only in this listener, after prepareAsync completes, so
                // playRawResource never calls start itself.
                mediaPlayer?.setOnPreparedListener { mp -> mp.start() }
            }
            mediaPlayer?.apply {
                // This return leaves playRawResource, not just the lambda, so a new sound is
                // ignored while one plays; reset is needed before a new data source can be set.
                if (isPlaying) return
                reset()
            } ?: return
            val file: AssetFileDescriptor = context.resources.openRawResourceFd(id) ?: return
            try {
                mediaPlayer?.setDataSource(file.fileDescriptor, file.startOffset, file.length)
            } finally {
                // The descriptor is closed once the data source is set, even if setting it throws.
                file.close()
            }
            mediaPlayer?.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playEnterPage(context: Context) {
        playRawResource(R.raw.eshop_enter_page, context)
    }

    fun pause() {
        try {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun playClick(context: Context) {
        playRawResource(R.raw.click, context)
    }
}
