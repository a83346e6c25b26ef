package com.ralbetec.jalnoren.account.base.base

import android.content.Context
import com.ralbetec.jalnoren.account.base.interfaces.AccountListener2
import com.ralbetec.jalnoren.account.base.interfaces.LoginCallback
import com.ralbetec.jalnoren.account.base.interfaces.LogoutListener
import com.ralbetec.jalnoren.account.base.interfaces.RegisterListener

/**
 * Description: 页面跳转规则（跳转到某个页面）
 */
abstract class AccountLoginModule {
    //登录 部分（6个）-------------------------------

    /**
     * 登录
     *
     * @param context 上下文
     * @param style   登录注册的样式
     */
    open fun login(context: Context, @StyleType style: Int) {
        // Convenience overload: delegates with a null listener, so subclasses only need to
        // override loginWithListener.
        loginWithListener(context, style, null)
    }

    open fun loginWithCallback(context: Context, @StyleType style: Int) {
        // Delegates to loginWithCallbackListener with a null callback; the base version does
        // nothing.
        loginWithCallbackListener(context, style, null)
    }

    /**
     * 登录
     *
     * @param context          上下文
     * @param style            登录注册的样式
     * @param accountListener2 登录回调
     */
    open fun loginWithListener(
        context: Context,
        @StyleType style: Int,
        accountListener2: AccountListener2?
    ) {
    }

    /**
     * 登录 (静默登录和正常登录)
     *
     * @param context      上下文
     * @param style        登录注册的样式
     * @param isLoginSilen true:静默登录 false:正常登录
     */
    open fun loginSilently(context: Context, @StyleType style: Int, isLoginSilen: Boolean) {}

    /**
     * 登录
     *
     * @param context       上下文
     * @param style         登录注册的样式
     * @param loginCallback 登录回调
     */

    open fun loginWithCallbackListener(
        context: Context, @StyleType style: Int,
        loginCallback: LoginCallback?
    ) {
    }

    /**
     * 退出
     *
     * @param context        上下文
     * @param style          登录注册的样式
     * @param logoutListener 退出回调
     */
    open fun logoutWithListener(
        context: Context,
        @StyleType style: Int,
        logoutListener: LogoutListener?
    ) {
    }

    //注册 部分（4个）-------------------------------

    /**
     * 注册
     *
     * @param context 上下文
     * @param style   登录注册的样式
     */
    open fun register(context: Context, @StyleType style: Int) {
        // The bare register delegates to registerWithLogoutListener, not registerWithListener, so
        // overriding only registerWithListener does not affect this path.
        registerWithLogoutListener(context, style, null)
    }

    /**
     * 退出登录
     *
     * @param context 上下文
     * @param style   登录注册的样式
     */
    open fun logout(context: Context, @StyleType style: Int) {
        // Delegates with a null listener; the base logoutWithListener is empty, so logout does
        // nothing unless overridden.
        logoutWithListener(context, style, null)
    }

    /**
     * 注册
     *
     * @param context  上下文
     * @param style    登录注册的样式
     */
    open fun registerWithCallback(context: Context, @StyleType style: Int) {
        // Routes to registerWithListener with no listener, unlike register above.
        registerWithListener(context, style, null)
    }

    /**
     * 注册
     *
     * @param context        上下文
     * @param style          登录注册的样式
     * @param logoutListener 退出回调
     */
    open fun registerWithLogoutListener(
        context: Context,
        @StyleType style: Int,
        logoutListener: LogoutListener?
    ) {
    }

    /**
     * 注册
     *
     * @param context  上下文
     * @param style    登录注册的样式
     * @param listener 注册回调
     */
    open fun registerWithListener(
        context: Context,
        @StyleType style: Int,
        listener: RegisterListener?
    ) {
    }

    /**
     * The only abstract member; every other method has an empty or delegating default.
     */
    abstract val accountModule: AccountCallback

    /**
     * 默认实现
     */
    object Default : AccountLoginModule() {
        /**
         * Used as the initial login module in AccountFacade, so accountCallback resolves to
         * AccountCallback.Default until a real module is set.
         */
        override val accountModule: AccountCallback
            get() = AccountCallback.Default
    }

    /**
     * 样式定义
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class StyleType {
        companion object {
            const val STYLE_FULLSCREEN: Int = 0 // 全屏
            const val STYLE_DIALOG: Int = 1 // 窗口
        }
    }
}
