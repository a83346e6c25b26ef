/*
 * Application-wide lifecycle callback that acts only when an activity resumes. On each resume, it
 * finds the activity's EntranceLayout through a tag on the decor view. Depending on DsSettings, it
 * then removes that layout, adds a full-screen one, or refreshes the one already there. Every
 * other lifecycle callback is left empty.
 */
package com.ralbetec.jalnoren.ds.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity
import com.ralbetec.jalnoren.ds.ui.widget.EntranceLayout
import com.ralbetec.jalnoren.ds.utils.DsSettings

/**
 * 每个页面显示时在最上层加上调试入口（调试系统自己的页面除外）；入口设为不可见时移除
 */
class DebugActivityCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        // DsHomeActivity never gets an entrance added or removed by this callback.
        if (activity is DsHomeActivity) {
            return
        }
        val decor = activity.window.decorView as ViewGroup
        // The tag lookup is what keeps repeated resumes from stacking several entrance layouts on
        // the same decor view.
        val entrance = decor.findViewWithTag<EntranceLayout>(TAG_ENTRANCE)
        if (!DsSettings.isEntryVisible()) {
            // Turning visibility off removes an existing entrance on the activity's next resume;
            // if none exists, nothing happens.
            entrance?.let { decor.removeView(it) }
            return
        }
        // Added once per activity at full size over the decor view; later resumes only call
        // refreshViews on the existing layout.
        if (entrance == null) {
            val layout = EntranceLayout(activity)
            layout.tag = TAG_ENTRANCE
            decor.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        } else {
            entrance.refreshViews()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        const val TAG_ENTRANCE = "ds_entrance"
    }
}
