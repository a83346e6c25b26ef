/*
 * Supplies the quit-reward confirmation dialog built from the admob native layout; all button
 * handling is inherited.
 */
package com.jalnoren.plugin.adbase.rewardvideo.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.jalnoren.plugin.adbase.R

class AdmobQuitRewardDialog(
    context: Context,
    private val onCLose: ((isClose: Boolean) -> Unit)
) : QuitRewardBaseDialog(context, onCLose) {
    /**
     * Renames the property's JVM getter so it does not clash with the overridden getContainView
     * method.
     */
    @get:JvmName("inflatedContainView")
    private val containView: View by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.adbase_admob_native_dialog_quit_reward_check, null)
    }

    override fun getContainView(): View = containView
}
