package com.ralbetec.jalnoren.subscribe.api

import java.io.IOException

/**
 * Both playSound forms declare IO, state, argument and security exceptions, and may return a null
 * id.
 */
interface ISubscribeSound {

    /**
     * 播放声音
     * @param soundName String  声音名称
     * @param isLoop Boolean 是否循环播放
     */
    @Throws(IllegalArgumentException::class, SecurityException::class, IllegalStateException::class, IOException::class)
    fun playSound(soundName: String, isLoop: Boolean): Int?


    /**
     * 播放声音id
     * @param soundId Int  声音id
     * @param isLoop Boolean 是否循环播放
     */
    @Throws(IllegalArgumentException::class, SecurityException::class, IllegalStateException::class, IOException::class)
    fun playSound(soundId: Int, isLoop: Boolean): Int?

    /**
     * 暂停声音
     * @param soundId Int  声音id
     */
    fun onPauseSound(soundId: Int)


    /** 销毁声音 */

    fun onDestroySound()

    /** 播放无网声音 */

    fun playNoNet()
}
