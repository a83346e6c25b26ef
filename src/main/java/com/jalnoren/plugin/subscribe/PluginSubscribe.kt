/*
 * Registers the subscription component as an app module and connects the host app to
 * SubscribeManager. During initSDK it passes the app's debug flag to AccountManager. In
 * afterSDKInit it installs six implementation objects (business, pay, agreement, UI, sound, reward
 * video) into SubscribeManager. Later calls to toSubscribe and sendEntryExposureEvent are
 * forwarded to that manager, so they work with the implementations set up once init has finished.
 */
package com.jalnoren.plugin.subscribe

import android.app.Activity
import android.content.Context
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppConstants
import com.jalnoren.plugin.subscribe.impl.RewardVideoImpl
import com.jalnoren.plugin.subscribe.impl.SoundImpl
import com.jalnoren.plugin.subscribe.impl.SubscribeBusinessImpl
import com.jalnoren.plugin.subscribe.impl.SubscribePayImpl
import com.jalnoren.plugin.subscribe.impl.UiImpl
import com.jalnoren.plugin.subscribe.impl.WebAgreementImpl
import com.jalnoren.plugins.interfaces.SubscribePlugin
import com.jalnoren.utils.NetworkUtil
import com.jalnoren.utils.SubscribeChecker
import com.ralbetec.android.account.base.AccountManager
import com.ralbetec.jalnoren.base.BaseHelper2
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.subscribe.manager.SubscribeAnalysisManger
import com.ralbetec.jalnoren.subscribe.manager.SubscribeManager

/**
 * 描述：注册订阅组件
 */
class PluginSubscribe(context: Context?) : AppModule<SubscribePlugin?>(context), SubscribePlugin {

    override fun getModuleName(): String {
        return AppConstants.SUBSCRIBE_PLUGIN
    }

    /**
     * The module hands back itself, so the registered module and its SubscribePlugin
     * implementation are the same object.
     */
    override fun getModuleImpl(): SubscribePlugin {
        return this
    }

    override fun initSDK() {
        super.initSDK()
        // The debug flag is read from BaseHelper2 each time init runs and copied into
        // AccountManager.
        AccountManager.getInstance().setDebugMode(BaseHelper2.isDebugMode())
    }

    override fun afterSDKInit() {
        super.afterSDKInit()
        // Each setter returns the builder chain. build() is called last, after all six
        // implementations have been set.
        SubscribeManager.setBusinessImpl(SubscribeBusinessImpl())   //设置业务实现
            .setPayImpl(SubscribePayImpl())                         //设置支付实现
            .setWebAgreementImpl(WebAgreementImpl())                //设置协议实现
            .setUiImpl(UiImpl())                                    //设置UI相关实现
            .setSoundImpl(SoundImpl())
            .setRewardVideoImpl(RewardVideoImpl())
            .build()
    }

    override fun toSubscribe(
        activity: Activity,
        bean: SubscribeSourceRouteBean,
        callbackMethod: String?,
        bannerPaths: ArrayList<String>?,
        isShowReward: Boolean?
    ) {
        // The request goes ahead when either check passes. For example, a device that is offline
        // but has cached products still proceeds. Only when there is no network and no cache does
        // the user see the no-network prompt.
        if (NetworkUtil.isNetworkAvailable() || SubscribeManager.haveSubscribeProductCache()) {
            //有网 或者 有缓存就可以请求
            SubscribeManager.toSubscribe(activity, bean, callbackMethod, bannerPaths, isShowReward)
        } else {
            SubscribeChecker.showNoNet()
        }
    }

    /**
     * The bean is forwarded unchanged to the analysis manager.
     */
    override fun sendEntryExposureEvent(bean: SubscribeSourceRouteBean) {
        SubscribeAnalysisManger.sendEntryExposureEvent(bean)
    }

    override fun desc(): String {
        return "订阅组件"
    }

}
