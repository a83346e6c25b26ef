/*
 * Works as a trampoline. start opens this activity, which at once routes to the subscribe page
 * through SubscribeProxy with the remove-ads source route, then finishes so it does not remain on
 * the back stack.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jalnoren.plugins.pao.SubscribeProxy
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean

/**
 * 订阅引导：从去广告引导到订阅页
 */
class ToSubscribeActivity : Activity() {

    companion object {
        fun start(activity: Activity?) {
            // A null activity is ignored and nothing starts.
            activity ?: return
            activity.startActivity(Intent(activity, ToSubscribeActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SubscribeProxy.toSubscribe(this, SubscribeSourceRouteBean("去广告", "订阅引导"))
        // Finishing right after routing means this activity never shows its own UI.
        finish()
    }
}
