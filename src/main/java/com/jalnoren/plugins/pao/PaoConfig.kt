package com.jalnoren.plugins.pao

import com.jalnoren.bean.OwnPurchaseBean
import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.managers.PayManager

/**
 * 应用内购买的状态（去广告、解锁全部、订阅，来自已购商品列表）与去广告入口配置
 */
object PaoConfig {

    private const val SKU_REMOVE_ADS = "remove_ads"
    private const val SKU_UNLOCK_ALL = "unlock_all"
    private const val PURCHASE_TYPE_SUBS = "subs"

    /** 去广告入口的后台配置，未下发时为 null */
    private var removeAdConfig: RemoveAdEntryConfigBean? = null

    fun getRemoveAdConfig(): RemoveAdEntryConfigBean? = removeAdConfig

    fun setRemoveAdConfig(config: RemoveAdEntryConfigBean?) {
        removeAdConfig = config
    }

    /** 已购买去广告 */
    fun isEnabled(): Boolean = owns { it.sku == SKU_REMOVE_ADS }

    /** 已购买解锁全部（unlock_all、unlock_all2） */
    fun isUnlockedAll(): Boolean = owns { it.sku.startsWith(SKU_UNLOCK_ALL) }

    /** 有生效的订阅 */
    fun isSubscribed(): Boolean = owns { it.purchaseType == PURCHASE_TYPE_SUBS }

    /** 去广告已生效（已买去广告或解锁全部），banner 右侧的购买入口不再需要 */
    fun isBannerRightEnabled(): Boolean = isEnabled() || isUnlockedAll()

    private fun owns(predicate: (OwnPurchaseBean) -> Boolean): Boolean = PayManager.getOwnPurchases().any(predicate)
}
