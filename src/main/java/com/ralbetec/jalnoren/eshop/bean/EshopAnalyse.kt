/*
 * Holds a shop page's analytics context and derives its page label plus per-action and per-failure
 * copies of the two event templates.
 */
package com.ralbetec.jalnoren.eshop.bean

data class EshopAnalyse(
    val isHomePage: Boolean,
    val payEvent: SharjahEvent,
    val actionEvent: SharjahEvent,
    val aioKey: String,
) {

    private var fromViewValue: String = ""
    val fromPage: String
        get() = if (isHomePage) "商城首页" else "商城详情页"

    /**
     * The assigned value is returned only on the home page; elsewhere reads give fromPage, though
     * setting still stores the value.
     */
    var fromView: String
        get() = if (isHomePage) fromViewValue else fromPage
        set(value) {
            fromViewValue = value
        }

    fun getActionEvent(action: String) = actionEvent.copy(selectAction = action)

    fun getPayEventWithFailMsg(message: String) = payEvent.copy(failMsg = message)


}
