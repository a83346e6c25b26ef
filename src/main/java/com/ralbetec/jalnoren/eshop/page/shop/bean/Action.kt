/*
 * Carries one refresh request as a key string, which names the kind of refresh, plus the goods ID
 * it is for. The companion holds the key and tag strings that senders and receivers must match
 * exactly.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean

/**
 * KEY_REFRESH_ITEM_WHEN_NET_CHANGE 切网导致的刷新；
 * KEY_REFRESH_ITEM_PRICE 价格刷新（即请求价格接口的刷新，此情况也会刷新商品信息）；
 * KEY_REFRESH_ITEM ：商品信息（包括推荐流的内容）刷新； KEY_REFRESH_ITEM_STATE_AND_PRICE：商品购买状态和价格刷新
 */
class Action(val key: String, val goodsId: String) {

    companion object {
        const val TAG = "HOME_REFRESH_ACTION"
        const val KEY_REFRESH_ITEM_WHEN_NET_CHANGE: String = "KEY_REFRESH_ITEM_WHEN_NET_CHANGE"
        const val KEY_REFRESH_ITEM_PRICE: String = "KEY_REFRESH_ITEM_PRICE"
        const val KEY_REFRESH_ITEM: String = "KEY_REFRESH_ITEM"
        const val KEY_REFRESH_ITEM_STATE_AND_PRICE: String = "KEY_REFRESH_ITEM_STATE_AND_PRICE"
        const val TAG_KEY_REWARD_RESULT: String = "TAG_KEY_REWARD_RESULT"
        const val TAG_REFRESH_ALL_ITEM: String = "TAG_REFRESH_ALL_ITEM"
    }
}
