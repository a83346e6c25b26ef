/*
 * Groups the app and product identifiers given to the agreement module with the canRequest check,
 * which AgreementController calls anew each time before the network is used.
 */
package com.ralbetec.jalnoren.agreement.core

/**
 * 协议组件配置：应用信息、产品信息和是否允许联网请求协议
 */
class AgreementConfig(
    val appInfo: AppInfo,
    val productInfo: ProductInfo,
    val canRequest: () -> Boolean
) {
    class AppInfo(val appKey: String?, val channel: String?, val version: String?)

    class ProductInfo(val productId: String?, val productName: String?)
}
