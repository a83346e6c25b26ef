/*
 * Adds a shop page to the debug system so shop flows can be triggered by hand. init hands the page
 * to the module from DebugSystemEntry, and the page then adds five items. Each item, on click,
 * either opens a route through BBRouteUtil and logs the URI with the call's result, or shows a
 * purchase-result or feedback dialog on the app's current activity. Nothing is registered until
 * init is called.
 */
package com.jalnoren.plugin.shop.utils

import android.view.View
import com.jalnoren.app.App
import com.jalnoren.plugin.shop.dialog.GoogleFeedbackDialog
import com.jalnoren.plugin.shop.dialog.PurchaseResultDialog
import com.jalnoren.route.BBRouteUtil
import com.jalnoren.utils.LogUtil2
import com.ralbetec.jalnoren.ds.base.DebugSystemEntry
import com.ralbetec.jalnoren.ds.base.page.DebugPage
import com.ralbetec.jalnoren.ds.base.widget.DebugItem
import com.ralbetec.jalnoren.utils.ToastUtil

object ShopDebugHelper {

    fun init() {
        registerDebugPage()
    }

    private fun registerDebugPage() {
        val module = DebugSystemEntry.getModule()
        module.addPage(ShopDebugPage())
    }

    class ShopDebugPage : DebugPage("矩阵商城", "调试矩阵商城功能") {

        override fun initItems() {
            addItem(OpenShopItem())
            addItem(OpenGoodsDetailItem())
            addItem(PurchaseSuccessItem())
            addItem(PurchaseFailItem())
            addItem(FeedbackItem())
        }

        class OpenShopItem : DebugItem("打开商城") {
            override fun onClick() {
                val uriStr = "jalnoren://account/openGoodsPage"
                LogUtil2.log(uriStr + " " + BBRouteUtil.openProtocol(uriStr))
            }
        }

        class OpenGoodsDetailItem : DebugItem("打开商品详情") {
            override fun onClick() {
                // The route carries its parameter as a JSON object placed straight after the
                // question mark rather than as key=value pairs.
                val uriStr = "jalnoren://account/openGoodsDetail" + "?{\"moduleId\":\"26107\"}"
                LogUtil2.log(uriStr + " " + BBRouteUtil.openProtocol(uriStr))
            }
        }

        class PurchaseSuccessItem : DebugItem("购买成功") {
            override fun onClick() {
                // The third argument picks the dialog variant: this item passes 0 and the fail
                // item passes 1, both with an empty second argument.
                PurchaseResultDialog(App.get().getCurrentActivity(), "", 0).show()
            }
        }

        class PurchaseFailItem : DebugItem("购买失败") {
            override fun onClick() {
                val dialog = PurchaseResultDialog(App.get().getCurrentActivity(), "", 1)
                // Only the fail variant gets an action listener, which shows a long retry toast
                // when the dialog reports an action.
                dialog.setOnActionListener { v -> showFailToast(v) }
                dialog.show()
            }

            private fun showFailToast(v: View) {
                ToastUtil.showToastLong("失败重试")
            }
        }

        class FeedbackItem : DebugItem("意见反馈") {
            override fun onClick() {
                GoogleFeedbackDialog(App.get().getCurrentActivity()).show()
            }
        }
    }
}
