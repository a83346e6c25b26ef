/*
 * Registers the privacy-agreement component as an app module under AppConstants.AGREEMENT, with
 * the module itself as its implementation. On application create it builds an AgreementConfig from
 * the app key, channel, version, product id and product name, passes it to AgreementApi.init, and
 * then applies the stored user-info setting.
 */
package com.jalnoren.plugin.agreement

import android.content.Context
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppConstants
import com.jalnoren.managers.AgreementSettings
import com.ralbetec.jalnoren.agreement.core.AgreementApi
import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * 隐私协议模块
 */
class PluginAgreement(context: Context?) : AppModule<Any?>(context) {

    override fun getModuleName(): String {
        return AppConstants.AGREEMENT
    }

    override fun getModuleImpl(): Any {
        return this
    }

    override fun desc(): String {
        return "\u9690\u79c1\u534f\u8bae\u7ec4\u4ef6"
    }

    override fun onApplicationCreate() {
        super.onApplicationCreate()

        //初始化隐私协议组件
        val config = AgreementConfig(
            AgreementConfig.AppInfo(
                App.getAppInfo().getAppKey(),
                App.getAppInfo().getChannel(),
                App.getAppInfo().getVersion()
            ),
            AgreementConfig.ProductInfo(App.getSettings().getProductId(), App.getSettings().getProductName())
        ) {
            // The trailing lambda given to AgreementConfig returns true on every call.
            true
        }
        AgreementApi.init(config)
        // The user-info switch is set after AgreementApi.init, from AgreementSettings.
        AgreementManager.get().enableUserInfo(AgreementSettings.isUserInfoEnabled())
    }
}
