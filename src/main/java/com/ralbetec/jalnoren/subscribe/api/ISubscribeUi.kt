/*
 * Lets a host customize the subscribe screen. Each hook has a default body that returns null, so
 * an implementer overrides only the parts it wants to supply.
 */
package com.ralbetec.jalnoren.subscribe.api

import android.view.ViewGroup
import com.ralbetec.jalnoren.subscribe.bean.SubscribeBannerUiBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeConfirmUiBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductUiBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeThemeBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeWelfareUiBean

interface ISubscribeUi {
    /**
     * 创建专属的loading
     * @return ISubscribeLoadingView?
     */
    fun bindLoadingView(viewGroup: ViewGroup): ISubscribeLoadingView? {
        // Null here means no custom loading view is supplied for the given container; the
        // error-view hook behaves the same way.
        return null
    }

    /**
     * 创建专属的error
     * @return ISubscribeErrorView?
     */
    fun bindErrorView(viewGroup: ViewGroup): ISubscribeErrorView? {
        return null
    }
    /**
     *  主题配置
     */
    fun theme(): SubscribeThemeBean? {
        return null
    }
    /**
     *  背景
     */
    fun background(): Int? {
        return null
    }

    /** banner配置 **/
    fun banner(): SubscribeBannerUiBean? {
        return null
    }
    /**
     *  产品配置
     */
    fun product(): SubscribeProductUiBean? {
        return null
    }
    /**
     *  权益配置
     */
    fun welfare(): SubscribeWelfareUiBean? {
        return null
    }
    /**
     *  确认配置
     */
    fun confirm(): SubscribeConfirmUiBean? {
        return null
    }
}
