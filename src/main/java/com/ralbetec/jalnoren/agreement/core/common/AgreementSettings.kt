/*
 * Process-wide, mutable settings for the agreement component: each field stays null until a caller
 * assigns it, except isUserInfoEnabled, which starts true.
 */
package com.ralbetec.jalnoren.agreement.core.common

import com.ralbetec.jalnoren.baseservice.net.BBDomain

/**
 * 协议组件的设置
 */
object AgreementSettings {
    var appKey: String? = null
    var domain: BBDomain? = null
    var testDomain: BBDomain? = null
    var configDomain: BBDomain? = null
    var reportDomain: BBDomain? = null
    var logDomain: BBDomain? = null

    /**
     * 是否允许获取用户信息，默认允许
     */
    var isUserInfoEnabled: Boolean = true
}
