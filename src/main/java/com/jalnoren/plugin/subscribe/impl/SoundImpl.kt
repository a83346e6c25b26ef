/*
 * Provides sound hooks for the subscription screens. Named sounds are played, paused and released
 * through the shared SoundManager. The network prompt goes to SubscribeChecker.
 */
package com.jalnoren.plugin.subscribe.impl

import com.jalnoren.utils.AdPauseController
import com.jalnoren.utils.SoundManager
import com.jalnoren.utils.SubscribeChecker
import com.ralbetec.jalnoren.subscribe.api.ISubscribeSound
import java.io.IOException

/**
 * 描述：订阅音效
 */
class SoundImpl : ISubscribeSound {

    override fun playSound(soundId: Int, isLoop: Boolean): Int {
        // This overload does not play anything through SoundManager. It passes the id to
        // AdPauseController.pauseForSound and returns the same id.
        AdPauseController.getInstance().pauseForSound(soundId)
        return soundId
    }

    override fun playSound(soundName: String, isLoop: Boolean): Int {
        try {
            return SoundManager.getInstance().play(soundName, isLoop)
        } catch (e: IOException) {
            // The checked IOException is rethrown as an unchecked RuntimeException, so callers see
            // a RuntimeException rather than IOException.
            throw RuntimeException(e)
        }
    }

    override fun playNoNet() {
        // Despite its name, this shows the same no-network prompt that PluginSubscribe uses,
        // rather than playing a sound.
        SubscribeChecker.showNoNet()
    }

    override fun onPauseSound(soundId: Int) {
        SoundManager.getInstance().pause(soundId)
    }

    override fun onDestroySound() {
        SoundManager.getInstance().release()
    }
}
