/*
 * Callbacks a player reports to when playback is prepared, fails, starts or completes.
 */
package com.ralbetec.jalnoren.subscribe.listener

interface PlayListener {
    fun onPlayPrepared()
    fun playError()
    fun playStart()
    fun playComplete()
}
