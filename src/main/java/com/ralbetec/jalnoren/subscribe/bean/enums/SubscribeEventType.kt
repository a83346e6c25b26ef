/*
 * Names the two kinds of subscription tracking event: exposure and click.
 */
package com.ralbetec.jalnoren.subscribe.bean.enums

enum class SubscribeEventType(val des: String) {

    /**
     * 曝光
     */
    EXPOSURE("曝光"),

    /**
     * 点击
     */
    CLICK("点击")

}
