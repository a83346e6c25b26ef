/*
 * Snapshot of a builder's url and path; AgreementRequester tries the url first and falls back to
 * the path.
 */
package com.ralbetec.jalnoren.agreement.core.bean

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * 协议内容的请求：协议地址，或本地文件路径
 */
class AgreementRequestBean(builder: AgreementManager.Builder) {
    val agreementType: Int = builder.agreementType
    val url: String? = builder.url
    val path: String? = builder.path
}
