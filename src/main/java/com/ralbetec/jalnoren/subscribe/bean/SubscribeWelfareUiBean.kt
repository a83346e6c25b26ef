/*
 * Holds welfare styling: a background int, a text stroke color string and three icon ints.
 */
package com.ralbetec.jalnoren.subscribe.bean

class SubscribeWelfareUiBean {
    var welfareBg: Int? = null
    var welfareTextStrokeColor: String? = null
    var welfareIconFirst: Int? = null
    var welfareIconSecond: Int? = null
    var welfareIconThird: Int? = null
}
