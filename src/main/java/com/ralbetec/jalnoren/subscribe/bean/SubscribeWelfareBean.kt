/*
 * Holds a welfare background and items, each item with an int icon, an icon URL and text.
 */
package com.ralbetec.jalnoren.subscribe.bean

class SubscribeWelfareBean {
    class Item {
        var icon: Int? = null
        var iconUrl: String? = null
        var desc:String? = null
    }
    var bgImage: Int? = null
    var bgImageUrl: String? = null
    var items: List<Item>? = null
}
