/*
 * Holds the process-wide account listeners. addIfAbsent keeps each listener at most once by
 * equals, and the copy-on-write list lets readers iterate a snapshot while others register.
 */
package com.ralbetec.jalnoren.account.base

import com.ralbetec.jalnoren.account.base.interfaces.AccountListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 账户事件监听的登记处
 */
object AccountRegistry {
    private val listeners = CopyOnWriteArrayList<AccountListener>()

    fun registerListener(listener: AccountListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregisterListener(listener: AccountListener) {
        listeners.remove(listener)
    }
}
