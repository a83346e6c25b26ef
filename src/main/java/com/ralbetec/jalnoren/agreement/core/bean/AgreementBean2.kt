/*
 * Copies the display settings out of an AgreementManager.Builder at construction, so later builder
 * changes do not reach it; AgreementTitleActivity reads it back from JSON. Zero in titleColor or
 * titleBarColor keeps the layout colour, and a non-zero requestCode shows the buttons.
 */
package com.ralbetec.jalnoren.agreement.core.bean

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * 协议页面的展示数据，由 AgreementManager.Builder 生成，以 json 交给协议页面
 */
class AgreementBean2(builder: AgreementManager.Builder) {
    val agreementType: Int = builder.agreementType
    val viewType: Int = builder.viewType
    val title: String? = builder.title
    val orientation: Int = builder.orientation
    val requestCode: Int = builder.requestCode
    val url: String? = builder.url
    val h5Url: String? = builder.h5Url
    val path: String? = builder.path
    val useWideViewPort: Boolean = builder.useWideViewPort
    val jumpLinkBySystemBrowser: Boolean = builder.isJumpLinkBySystemBrowser
    val confirmStr: String? = builder.confirmStr
    val cancelStr: String? = builder.cancelStr
    val titleColor: Int = builder.titleColor
    val titleBarColor: Int = builder.titleBarColor
    val isCache: Boolean = builder.isCache
}
