/*
 * A titled debug entry whose showDialog opens a dialog with the Context it is given.
 */
package com.ralbetec.jalnoren.ds.base.base

import android.content.Context

/**
 * 点击后打开弹窗的条目
 */
abstract class DialogData(val title: String) : DebugOption {
    abstract fun showDialog(context: Context)
}
