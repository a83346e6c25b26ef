/*
 * Keeps the app's purchase state in memory and in SpUtil storage: goods paid for, goods unlocked
 * through ads, and the SKU detail list from the server. All three are restored from storage when
 * the object is first used. The observer classes then change them as payments, reward unlocks and
 * SKU loads finish, and each change is written back. pay() picks between a direct platform payment
 * and a SKU lookup that opens the purchase UI. ownPurchases() joins both maps with the SKU list to
 * report what the user owns.
 */
package com.jalnoren.plugin.gamepay.manager

import android.text.TextUtils
import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.managers.PayManager
import com.jalnoren.managers.paymethod.PayMethod
import com.jalnoren.plugins.ad.AdManager
import com.jalnoren.plugins.interfaces.PaymentPlugin
import com.jalnoren.plugins.pao.PaoConfig
import com.jalnoren.utils.SpUtil
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.AppModuleManager
import rx.Observer
import kotlin.math.abs

/**
 * 描述：商品购买管理
 */
internal object PurchaseManager {
    private val TAG = PurchaseManager::class.java.simpleName

    // 已经购买的
    private val alreadyPaidMap = HashMap<String, OwnPurchaseBean>()

    // 通过广告购买的
    private val rewardPaidMap = HashMap<String, OwnPurchaseBean>()

    // 商品信息
    private val skuDetailList = arrayListOf<SkuDetailBean>()

    /**
     * A stored value that is missing or empty, or that parses to null or to an empty collection,
     * leaves the matching collection empty.
     */
    init {
        //获取已经购买的商品
        val alreadyPaidContent = SpUtil.getString("ALREADY_PAY_LIST", null)
        LogUtil.e(TAG, alreadyPaidContent)
        if (!TextUtils.isEmpty(alreadyPaidContent)) {
            val alreadyPaidMaps = JsonUtil.fromJson<HashMap<String, OwnPurchaseBean>?>(
                alreadyPaidContent,
                object : TypeToken<HashMap<String, OwnPurchaseBean>>() {}.type
            )
            if (!alreadyPaidMaps.isNullOrEmpty()) {
                for (data in alreadyPaidMaps) {
                    data.value.purchaseType = "none"
                }
                alreadyPaidMap.putAll(alreadyPaidMaps)
            }
        }
        //获取广告购买的商品
        val rewardPaidContent = SpUtil.getString("REWARD_PAY_LIST", null)
        LogUtil.e(TAG, rewardPaidContent)
        if (!TextUtils.isEmpty(rewardPaidContent)) {
            val rewardPaidMaps = JsonUtil.fromJson<HashMap<String, OwnPurchaseBean>?>(
                rewardPaidContent,
                object : TypeToken<HashMap<String, OwnPurchaseBean>>() {}.type
            )
            if (!rewardPaidMaps.isNullOrEmpty()) {
                // Reward entries keep their stored purchaseType and purchaseTime, which isExpired
                // reads later.
                rewardPaidMap.putAll(rewardPaidMaps)
            }
        }
        //获取游戏支付平台商品配置信息
        val skuContent = SpUtil.getString("SKU_DETAILS_LIST", null)
        if (!TextUtils.isEmpty(skuContent)) {
            val skuDetails = JsonUtil.fromJson<ArrayList<SkuDetailBean>?>(
                skuContent,
                object : TypeToken<ArrayList<SkuDetailBean>>() {}.type
            )
            if (!skuDetails.isNullOrEmpty()) {
                skuDetailList.addAll(skuDetails)
            }
        }
    }


    //支付
    fun pay(data: PayMethod, observer: Observer<String>?) {
        // 是否需要拉取商品配置信息
        if (data.isDirectPay()) {
            payDirect(data, observer)
        } else {
            payWithPurchaseCheck(data, observer)
        }
    }


    /**
     * 获取当前用户已经购买的列表
     */
    fun ownPurchases(): MutableList<OwnPurchaseBean> {
        val purchaseList = mutableListOf<OwnPurchaseBean>()
        // Each call builds a new list; when both maps are empty the list is empty and expiry is
        // not checked.
        if (rewardPaidMap.isEmpty() && alreadyPaidMap.isEmpty()) return purchaseList
        val allPaid = hashMapOf<String, OwnPurchaseBean>()
        //已经购买的数据
        if (rewardPaidMap.isNotEmpty()) {
            //移除所有已经过期的内容
            removeExpiredRewards()
            // Expired rewards are dropped, and storage is rewritten, before copying, so they are
            // never reported.
            allPaid.putAll(rewardPaidMap)
        }
        if (alreadyPaidMap.isNotEmpty()) {
            // Copied after the rewards, so when a key is in both maps the paid entry wins.
            allPaid.putAll(alreadyPaidMap)
        }
        for (entry in allPaid) {
            val entryData = entry.value
            var purchaseCache: OwnPurchaseBean? = null
            // Takes the module IDs from the first SKU detail with the same sku. For example, a
            // paid sku a matching a detail with modules [m1, m2] gives a bean for a with [m1, m2].
            for (skuDetail in skuDetailList) {
                val existSku = TextUtils.equals(entryData.sku, skuDetail.sku)
                if (existSku) {
                    purchaseCache = OwnPurchaseBean(entryData.sku, skuDetail.moduleIDList)
                    break
                }
            }
            // With no matching detail, the bean's module list holds only the sku itself.
            if (purchaseCache == null) {
                purchaseCache = OwnPurchaseBean(entryData.sku, arrayListOf(entryData.sku))
            }
            // 已购的为单包（"none"，与读取存储时相同），广告购买的保留其解锁方式
            purchaseCache.purchaseType = if (alreadyPaidMap.containsKey(entry.key)) "none" else entryData.purchaseType
            purchaseList.add(purchaseCache)
        }
        return purchaseList
    }

    /**
     * 获取已经购买的列表
     */
    fun loadOwnPurchases(observer: Observer<MutableList<OwnPurchaseBean>>?) {
        // The result flows through OwnPurchaseObserver, which saves the list and then hands
        // ownPurchases() to the caller.
        PaoConfig.fetchOwnPurchases(OwnPurchaseObserver(observer))
    }


    /**
     * 查找paymethod
     */
    fun findPayMethod(id: String): PayMethod? {
        if (skuDetailList.isEmpty()) return null
        for (skuDetail in skuDetailList) {
            val moduleIDList = skuDetail.moduleIDList
            // Matches only a SKU that unlocks exactly one module, namely id; SKUs covering several
            // modules are never returned.
            if (moduleIDList != null && moduleIDList.size == 1 && moduleIDList.contains(id)) {
                return PayMethod.create(
                    skuDetail.name,
                    skuDetail.desc,
                    skuDetail.id,
                    skuDetail.price,
                    skuDetail.sku,
                    1,
                    moduleIDList
                )
            }
        }
        return null
    }

    /**
     * 直接支付
     */
    private fun payDirect(data: PayMethod, observer: Observer<String>?) {
        PaoConfig.pay(data, PurchaseSuccessObserver(observer, data))
    }


    private fun payWithPurchaseCheck(data: PayMethod, observer: Observer<String>?) {
        // The purchase UI opens only when the module registered as PurchaseView implements
        // PaymentPlugin and the pay type is timeLimit, or is an ad type with a rewarded video
        // ready. Every other case pays directly.
        val paymentPlugin: Any? = AppModuleManager.get().getModule("PurchaseView")
        //获取当前支付状态
        val purchaseType = PayManager.currentPayType()
        val isTimeLimit = TextUtils.equals(purchaseType, "timeLimit")
        if (paymentPlugin is PaymentPlugin && (isTimeLimit || isAdPayType(purchaseType))) {
            // PurchaseShowObserver needs the platform's live details for this single sku before
            // the plugin opens; data.sku must be non-null here.
            PaoConfig.fetchSkuDetails(
                arrayListOf(data.sku!!),
                PurchaseShowObserver(observer, data, purchaseType, paymentPlugin)
            )
        } else {
            payDirect(data, observer)
        }
    }

    /**
     * 刷新sku
     */
    @Synchronized
    fun updateSkuDetails(list: MutableList<SkuDetailBean>) {
        // Replaces the whole list and persists it, so that init can restore it on the next launch.
        skuDetailList.clear()
        skuDetailList.addAll(list)
        SpUtil.putString("SKU_DETAILS_LIST", JsonUtil.toJson(list))
    }

    //是否需要展示购买的UI
    private fun isAdPayType(type: String?): Boolean {
        // A type outside these three, or no loaded rewarded video, means no ad purchase UI.
        val isAdPay = (type == "oneDay"
                || type == "forever"
                || type == "once")
        return isAdPay && AdManager.rewardVideo.isLoaded()
    }


    /**
     * 获取支付列表
     */
    fun mergeSkuDetails(skuDetails: MutableList<SkuDetailBean>, observer: Observer<MutableList<SkuDetailBean>>?) {
        val productList = mutableListOf<String>()
        for (skuDetail in skuDetails) {
            // SKUs with a null sku are left out of the platform query but stay in skuDetails with
            // their server values.
            productList.add(skuDetail.sku ?: continue)
        }
        // SkuDetailMerger writes the platform's price and text onto these same beans, then emits
        // skuDetails to observer.
        PaoConfig.fetchSkuDetails(productList.toMutableList(), SkuDetailMerger(skuDetails, observer))
    }


    /**
     * 保存已经购买的内容
     */
    internal fun saveAlreadyPaid(list: MutableList<OwnPurchaseBean>?, isClean: Boolean) {
        // OwnPurchaseObserver passes firstLoad here, so the first platform list replaces the
        // restored map and later lists only add to it.
        if (isClean) alreadyPaidMap.clear()
        // With no purchases the stored copy is deleted; the in-memory map keeps its entries unless
        // isClean cleared it.
        if (list.isNullOrEmpty()) {
            SpUtil.remove("ALREADY_PAY_LIST")
            return
        }
        // 给内存赋值
        for (entryData in list) {
            // Keyed by sku, so a later bean for the same sku replaces the earlier one.
            alreadyPaidMap[entryData.sku] = entryData
        }
        SpUtil.putString("ALREADY_PAY_LIST", JsonUtil.toJson(alreadyPaidMap))
    }

    /**
     * 保存已经购买的商品
     */
    fun addAlreadyPaid(data: OwnPurchaseBean) {
        val sku = data.sku
        // An sku that is already recorded is left as it is, and storage is not rewritten.
        if (alreadyPaidMap.containsKey(sku)) return
        alreadyPaidMap[sku] = data
        SpUtil.putString("ALREADY_PAY_LIST", JsonUtil.toJson(alreadyPaidMap))
    }

    /**
     * Records goods unlocked by an ad, stamping the current time, pay type and unlock time. While
     * an entry for the sku exists it keeps its first timestamp, so watching another ad does not
     * extend a oneDay unlock.
     */
    fun addRewardPaid(data: OwnPurchaseBean) {
        val sku = data.sku
        if (rewardPaidMap.containsKey(sku)) return
        data.purchaseTime = System.currentTimeMillis()
        data.purchaseType = PayManager.currentPayType()
        data.unlockTime = PayManager.unlockTime()
        rewardPaidMap[sku] = data
        saveRewardPaid()
    }

    //移除所有已经过期的内容
    private fun removeExpiredRewards() {
        // Keys are collected first and removed after the loop, because removing from a HashMap
        // while iterating over it throws ConcurrentModificationException.
        val currentPayType = PayManager.currentPayType()
        val removal = mutableListOf<String>()
        val currentTime = System.currentTimeMillis()
        for (data in rewardPaidMap) {
            // 是否过期
            val isExpired = isExpired(data.value, currentTime, currentPayType)
            if (isExpired) removal.add(data.value.sku)
        }
        if (removal.size == 0) return
        for (sku in removal) {
            rewardPaidMap.remove(sku)
        }
        // Storage is rewritten only when something was removed.
        saveRewardPaid()
    }

    //存储广告购买的内容
    private fun saveRewardPaid() {
        // When the current pay type is once, nothing is written, and the stored list stays as it
        // was last saved.
        val currentPayType = PayManager.currentPayType()
        //非一次性的购买保存到稳定存储
        if (currentPayType == "once") return
        SpUtil.putString("REWARD_PAY_LIST", JsonUtil.toJson(rewardPaidMap))
    }

    /**
     * 是否失效
     */
    private fun isExpired(data: OwnPurchaseBean, curTime: Long, type: String?): Boolean {
        // Starts as expired, so a missing purchaseTime or a type not listed below counts as
        // expired.
        var isExpired = true
        val purchaseTime = data.purchaseTime
        if (purchaseTime != null) {
            val lastTime = purchaseTime.toLong()
            // oneDay lasts 86,400,000 ms. Bought at t, it is valid at t + 86,399,999 and expired
            // from t + 86,400,000; abs also expires it if the clock moves back a full day.
            // timeLimit stays valid only while the current pay type is also timeLimit.
            when (data.purchaseType) {
                "forever" -> isExpired = false
                "oneDay" -> isExpired = abs(curTime - lastTime) >= 86400000L
                "once" -> isExpired = false
                "timeLimit" -> {
                    if (TextUtils.equals(type, "timeLimit")) isExpired = false
                }
            }
        }
        return isExpired
    }

    // 是否是第一次加载
    internal var firstLoad = true
}
