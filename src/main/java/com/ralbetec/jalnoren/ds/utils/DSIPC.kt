/*
 * Opens the debug system's home activity from the application context held by BaseHelper2.
 */
package com.ralbetec.jalnoren.ds.utils

import android.content.Intent
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity

/**
 * 打开调试系统的页面
 */
object DSIPC {

    fun toDsHomeActivity() {
        val context = BaseHelper2.getContext()
        val intent = Intent(context, DsHomeActivity::class.java)
        // Starting an activity from a context that is not an Activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
