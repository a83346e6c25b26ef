/*
 * Holds a welfare background and items where the background and icons are strings, not ints.
 */
package com.ralbetec.jalnoren.subscribe.bean

class SubscribeWelfareConfigBean {
    class Item {
        var icon: String? = null
        var desc:String? = null
    }
    var bgImage: String? = null
    var items: List<Item>? = null
}
