/*
 * Two-way callback for the confirm and cancel outcomes of a choice.
 */
package com.ralbetec.jalnoren.pc.main.listener

/**
 * 选择结果：确认或取消
 */
interface ChoseListener {
    fun confirm()

    fun cancel()
}
