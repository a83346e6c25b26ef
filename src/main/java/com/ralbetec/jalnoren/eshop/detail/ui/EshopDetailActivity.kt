/*
 * Stand-alone detail page for one goods item. start serialises the config to JSON in the intent,
 * and onCreate parses it back, feeds the free-trial settings to FreeTryManager and opens the
 * detail UI. The resume, back and destroy events are passed on to that UI. On destroy the host
 * callback learns the source and whether a payment went through.
 */
package com.ralbetec.jalnoren.eshop.detail.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean
import com.ralbetec.jalnoren.eshop.databinding.DetailActivityBinding
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager

/**
 * 商品详情页（从游戏内直接打开），关闭即结束页面
 */
class EshopDetailActivity : BaseActivity() {
    private lateinit var detailUi: DetailUiManager
    private var config: EshopConfigBean? = null

    companion object {
        private const val EXTRA_INFO = "info"

        @JvmStatic
        fun start(activity: Activity, info: EshopConfigBean?) {
            val intent = Intent(activity, EshopDetailActivity::class.java)
            // With a null config no extra is put, so onCreate opens the detail with an empty goods
            // id and module id.
            if (info != null) intent.putExtra(EXTRA_INFO, JsonUtil.toJson(info))
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        config = intent.getStringExtra(EXTRA_INFO)?.let { JsonUtil.fromJson(it, EshopConfigBean::class.java) }
        config?.let {
            // Runs before DetailUiManager is built below, so the free-trial configs and prop count
            // are already in place when the goods opens.
            FreeTryManager.getInstance().loadConfigs(it.gameFreeConfig)
            FreeTryManager.getInstance().setPropCount(it.propsTotalNum)
        }
        detailUi = DetailUiManager(binding, this, true)
        // isNeedClear counts as true unless the config sets it to false; a missing config also
        // counts as true.
        detailUi.open(config?.goodsId ?: "", config?.moduleId ?: "", config?.isNeedClear != false, true, "详情页")
    }

    override fun onResume() {
        super.onResume()
        detailUi.onResume()
    }

    override fun onBackPressed() {
        // The detail UI gets the back press first; the page only closes when it returns false.
        if (detailUi.onBackPressed()) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        detailUi.release()
        // isPaid is read after release, so it reports whatever the detail UI recorded during its
        // life.
        ShopManager.getCallback()?.onCloseShop(config?.sharjahConfig?.source, detailUi.isPaid)
    }
}
