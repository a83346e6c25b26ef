/*
 * Holds the queries and callbacks that the shop adapters and their views use to reach the host:
 * labels, login and buy-button state, page visibility, clicks, restore, contact, pay results and
 * dialog dismissal. Of the adapters here, only BannerPagerAdapter calls it directly; the others
 * hand it to views.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter

import android.view.View
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsData

interface GoodsActionListener {
    fun getPriceLabel(isBig: Boolean): String?
    fun isLoggedIn(): Boolean
    fun isShowRestore(): Boolean
    fun isShowContactUs(): Boolean
    fun getBuyButtonState(version: String, isLimitFree: Boolean, payDataBean: EshopPayDataBean?): Int
    fun onPageShow()
    fun onPageHide()
    fun onGoodsClick(goods: GoodsData)
    fun onBuyButtonClick(state: Int, moduleId: String, goods: GoodsData, view: View?)
    fun onRestoreRequest()
    fun onContactUsClick()
    fun onPayResult(
        state: Int,
        payDataBean: EshopPayDataBean?,
        moduleId: String?,
        goods: GoodsData,
        btnState: String,
        goodsState: String
    )

    fun onDialogDismiss()
}
