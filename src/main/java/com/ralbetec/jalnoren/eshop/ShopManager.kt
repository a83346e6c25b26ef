/*
 * Holds one shop callback and an in-shop flag, and is the entry point for opening the shop home,
 * detail and transaction-record screens and for asking open pages to refresh. Before opening home
 * or detail, it clears the pay manager's extra modules and stores the event config from the passed
 * bean. Refreshes go out as RxBus posts on the "HOME_REFRESH_ACTION" tag. Call setCallback before
 * clearData, because clearData reads the callback.
 */
package com.ralbetec.jalnoren.eshop

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager
import com.ralbetec.jalnoren.eshop.page.record.TransactionRecordsActivity
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.utils.RxBus

/**
 * Description: 商店入口类
 */
object ShopManager {


    /**
     * Stays null until setCallback runs, so getCallback can return null.
     */
    private var callback: ShopCallback? = null
    private var isInShopCenter: Boolean = false

     /**
      * Page data is cleared only when a callback is set and reports no cache; with no callback it
      * is kept. reset runs in every case.
      */
     fun clearData(){
        getCallback()?.let {
            if (!it.hasCache()){
                ShopGoodsManager.instance.clearPageData()
            }
        }
        ShopGoodsManager.instance.reset()
    }
      

    /**
     * 设置shop callback
     * */
    fun setCallback(callback: ShopCallback) {
        this.callback = callback
    }

    /**
     * 获取shop callback
     * */
    fun getCallback() = callback

    /**
     * Only setShopCenterState changes this flag; the open methods leave it alone.
     */
    fun isInShopCenter() = isInShopCenter

    fun isInternationalApp(): Boolean {
        return BBAppHelper.isInternationalApp()
    }

    /***
     * 设置进入商店还是离开商店
     */
    fun setShopCenterState(open: Boolean) {
        isInShopCenter = open
    }

    /**
     * 打开商店首页的接口
     *
     * @param activity 当前activity指针
     * @param info 默认携带商店主界面的所有参数，用于判定或者校正首页的展示样式
     */
    fun openShopActivity(activity: Activity, info: EshopConfigBean?) {
        // 每次进入 清除一遍
        EshopPayManager.getInstance().clearExtraModules()
        EshopLogUtil.d("ShopManager", "进入首页的参数：" + JsonUtil.toJson(info))
        // Stored before the activity starts; a null info stores null.
        SharjahEventManager.get().sharjahBean = info?.sharjahConfig
        EshopActivity.start(activity, info)
    }



    fun openShopDetailActivity(activity : Activity, info: EshopConfigBean?) {
        // 每次进入 清除一遍
        EshopPayManager.getInstance().clearExtraModules()
        EshopLogUtil.d("ShopManager", "进入详情页的参数：" + JsonUtil.toJson(info))
        SharjahEventManager.get().sharjahBean = info?.sharjahConfig
        EshopDetailActivity.start(activity, info)
    }

    /**
     * A call with two arguments resolves to this overload, so no isFromPc extra is written.
     */
    fun openShopRecordsActivity(activity : Activity, info : Map<String, List<String>>) {
        val intent = Intent(activity, TransactionRecordsActivity::class.java)
        // The map is sent as Gson JSON under the "json" key.
        intent.putExtra("json", Gson().toJson(info))
        activity.startActivity(intent)
    }

    fun openShopRecordsActivity(activity : Activity, info : Map<String, List<String>>, isFromPc : Boolean = false) {
        val intent = Intent(activity, TransactionRecordsActivity::class.java)
        intent.putExtra("json", Gson().toJson(info))
        intent.putExtra("isFromPc", isFromPc)
        activity.startActivity(intent)
    }


    /**
     * 重新刷新所有商品的数据状态
     */
    fun refreshData() {
        // All three refresh methods post to one tag. They differ by action key and by target, and
        // this one targets all items.
        RxBus.get().post(
            "HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM",
                "TAG_REFRESH_ALL_ITEM"
            )
        )
    }

    /**
     * 重新刷新商品页面的接口，如从游戏内跳转到详情页面，或者首页，或者返回到之前的界面，重新刷新当前的商品数据状态，此API适合于解锁成功后的商品解锁状态重新刷新
     */
    fun refreshData(goodsId : String) {
        // The goods id takes the place of the all-items tag as the target.
        RxBus.get().post(
            "HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM",
                goodsId
            )
        )
    }

    fun refreshDataWhenNetChange() {
        // Uses its own key, so receivers can tell a network-change refresh from a normal one.
        RxBus.get().post(
            "HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM_WHEN_NET_CHANGE",
                "TAG_REFRESH_ALL_ITEM"
            )
        )
    }


}
