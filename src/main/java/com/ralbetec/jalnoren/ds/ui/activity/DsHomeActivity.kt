/*
 * Hosts the debug system's first page in the activity's content view. It uses the page that
 * DebugPageManager.homePages creates, or a DsLogFragment when homePages is null or creates none.
 */
package com.ralbetec.jalnoren.ds.ui.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.ralbetec.jalnoren.ds.base.DebugPageManager
import com.ralbetec.jalnoren.ds.ui.fragment.DsLogFragment

/**
 * 调试系统主页：展示 DebugPageManager 设置的主页页面，未设置时为日志列表
 */
class DsHomeActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the FragmentManager restores the earlier page itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            val page = DebugPageManager.homePages?.createHomePage() ?: DsLogFragment()
            supportFragmentManager.beginTransaction().add(android.R.id.content, page).commit()
        }
    }
}
