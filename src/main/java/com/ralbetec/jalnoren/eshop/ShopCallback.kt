package com.ralbetec.jalnoren.eshop

import android.app.Activity
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean
import io.reactivex.functions.Consumer
import org.json.JSONException

/**
 * Description: 商店回调接口
 */
interface ShopCallback {

    /**
     * The PAY_STATE_* values here are click-source codes, distinct from the PayState constants,
     * and reuse some of the same numbers with different meanings.
     */
    companion object {
        /** 广告页面点击  */
        const val PAY_STATE_AD = 6

        /** 限免页面点击  */
        const val PAY_STATE_LIMIT_FREE = 4

        /** vip页面点击  */
        const val PAY_STATE_VIP = 3

        /** 单独解锁点击  */
        const val PAY_STATE_PURCHASED = 2

        /** 0表示商店首页  */
        const val FROM_HOME = 0

        /** 1表示详情页点击  */
        const val FROM_DETAIL = 1

        /** 正常刷新  */
        const val REFRESH_TYPE_IN = 0

        /** 完全解锁 或者 单个解锁  */
        const val REFRESH_TYPE_FINISH = 1

        /** 协议框，上面的banner顶部协议  */
        const val PROTOCOL_TYPE_TOP_BANNER = 1

        /** 解锁框，底部的协议  */
        const val PROTOCOL_TYPE_BOTTOM = 0
    }


    /** 商店回调  */
    fun gameCallback(bean: EshopUnlockBean)


    /**
     * 判断游戏中设置的配置是否与服务器配置是否不同
     */
    fun reloadPayInfo(): Boolean

    /**
     * 展示激励视频
     */
    fun showRewordVideo(isOpenNetworkValidation: Boolean, isOpenTrafficValidation: Boolean): Boolean

    /**
     * 获取商品价格
     *
     * @param packageID 商品包ID
     */
    fun getPrice(packageID: String): String



    /**
     * 登录
     */
    fun doLogin(onSuccess: () -> Unit, onCancel: () -> Unit)

    /**
     * 校验
     *
     * @param onSuccess 成功的回调
     * @param onFail 失败的回调
     */
    fun onVerify(onSuccess: () -> Unit, onFail: () -> Unit)

    /**
     * Default no-op bodies let implementers skip local caching of the shop JSON; the matching
     * getters then return an empty string.
     */
    fun setShopPageJsonToLocal(json : String) {}
    fun setShopDetailJsonFromLocal(json : String) {}

    /**
     * An empty string is returned when no local copy is kept; callers must treat it as having no
     * cached data.
     */
    fun getShopPageJsonFromLocal() :String = ""
    fun getShopDetailJsonFromLocal() :String = ""

    /**
     * 关闭商店的回调
     *
     * @param source 来源
     * @param isUnlockSuccess 是否解锁成功
     */
    fun onCloseShop(source: String?, isUnlockSuccess: Boolean)

    /**
     * 统一触发open协议接口
     * position::哪个跳转按钮触发的打开协议操作
     * from::0代表从首页进入特权商店，1代表从详情页进入特权商店
     *
     */
    fun openProtocol(url: String, position: Int, from: Int)

    /**
     * 收集所有的商品，用于验证每个商品的可购买性
     */
    fun getComProductInfo(ids: List<String>, customer : Consumer<Map<String, String>>)


    /**
     * 激励视频展示之前的预加载的节点
     */
    fun preloadRewardVideo()

    /**
     * 激励视频回调接口
     * @param isAward 是否获得激励
     */
    @Throws(JSONException::class)
    fun onRewardResult(isAward : Boolean)

    /**
     * 同步userInfo信息给到游戏侧
     * @param type 类型
     * @param message 信息
     */
    fun synUserInfo(type : Int, message : String?)

    fun onPrivacyPolicy(activity: Activity)

    fun onTermsOfService(activity: Activity)

    fun onRestorePurchases(activity: Activity)

    fun onTransactionRecord(activity: Activity)

    fun onUserFeedback(activity: Activity)

    fun isShowRestore(): Boolean
    fun isShowContactUs(): Boolean

    fun isRewardLoad(): Boolean

    /**
     * Defaults to false, so implementations that do not override it report no memory limit.
     */
    fun needLimitMemoryUsage() : Boolean = false


    /**
     * 执行商品内购，传递activity，去调用内购
     *
     * @param activity 支付的上下文
     * @param payInfo 支付包含的参数bean
     */
    fun onPay(activity: Activity, payInfo: EshopPayDataBean?, analyse: EshopAnalyse)

    /**
     * 购买回调接口
     *
     * @param unLockType 解锁类型
     * @param success 是否成功
     * @param msg 信息
     */
    fun onPayCallback(unLockType: Int, success: Boolean, msg: String)


    /**
     * Only one listener is accepted per register call; unregisterUnreadNumber takes no argument.
     */
    fun registerUnreadNumber(onChange : (Int) -> Unit)
    fun unregisterUnreadNumber()

    /**
     * ShopManager.clearData keeps page data only when this returns true; the default false means
     * page data is always cleared.
     */
    fun hasCache() : Boolean = false


    fun onExposure(type: Int, protocol: String)


}
