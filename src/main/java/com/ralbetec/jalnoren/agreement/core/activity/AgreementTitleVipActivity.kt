/*
 * Opens an agreement screen that uses the VIP layout. The bean travels as JSON, and views are
 * cached by id for repeated lookups.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementBean2

class AgreementTitleVipActivity : AgreementTitleActivity() {
    companion object Launcher {
        fun start(activity: Activity, bean: AgreementBean2) {
            // The bean is serialized with Gson under the "data" extra for the screen to read back.
            val s = Gson().toJson(bean)
            val intent = Intent(activity, AgreementTitleVipActivity::class.java)
            intent.putExtra("data", s)
            // A nonzero request code starts the screen for a result. A code of 0 starts it
            // plainly, with no result callback.
            if (bean.requestCode != 0) {
                //如果返回值为0则不会回调
                activity.startActivityForResult(intent, bean.requestCode)
            } else {
                activity.startActivity(intent)
            }
            // Zero for both animations removes the open transition.
            activity.overridePendingTransition(0, 0)
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * description: 获取缓存View
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // A null lookup is stored too, but the elvis operator treats it as a miss, so that id is
        // searched again on the next call.
        return viewCache!![id] ?: findViewById<View?>(id).apply {
            viewCache!![id] = this
        }

    }

    /**
     * description: 清除View缓存
     */
    override fun clearViewCache() {
        // Cached views belong to the current content view and go stale after it is replaced.
        viewCache?.clear()
    }

    override fun setContentView(layoutResID: Int) {
        // The requested layout id is ignored; this screen always shows the VIP layout.
        super.setContentView(R.layout.agreement_activity_vip)
    }
}
