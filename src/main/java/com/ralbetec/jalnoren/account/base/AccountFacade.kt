/*
 * Holds one process-wide instance of each account component: base module, service, settings,
 * module factory, login module, login callback module, vendor login modules and analysis tracker.
 * Each starts at a Default object until it is replaced. Vendor and base modules are installed by
 * registering a BBModule with BBModuleApi under a fixed key and then reading the implementation
 * back; the old one is kept when that lookup yields null. The repository, navigator, flow, state
 * and callback properties are computed on each read from the current service or login module, so
 * they follow later replacements.
 */
package com.ralbetec.jalnoren.account.base

import com.ralbetec.android.base.ModuleException
import com.ralbetec.jalnoren.account.base.base.AccountBaseModule
import com.ralbetec.jalnoren.account.base.base.AccountCallback
import com.ralbetec.jalnoren.account.base.base.AccountFlow
import com.ralbetec.jalnoren.account.base.base.AccountLoginModule
import com.ralbetec.jalnoren.account.base.base.AccountModuleFactory
import com.ralbetec.jalnoren.account.base.base.AccountNavigator
import com.ralbetec.jalnoren.account.base.base.AccountRepository
import com.ralbetec.jalnoren.account.base.base.AccountService
import com.ralbetec.jalnoren.account.base.base.AccountSettings
import com.ralbetec.jalnoren.account.base.base.AccountState
import com.ralbetec.jalnoren.account.base.base.AnalysisTracker
import com.ralbetec.jalnoren.account.base.interfaces.module.HonorLoginModule
import com.ralbetec.jalnoren.account.base.interfaces.module.HuaweiLoginModule
import com.ralbetec.jalnoren.account.base.interfaces.module.LenovoLoginModule
import com.ralbetec.jalnoren.account.base.interfaces.module.XiaomiLoginModule
import com.ralbetec.jalnoren.base.BBModule
import com.ralbetec.jalnoren.base.BBModuleApi

object AccountFacade {

    /**
     * Sdk基础模块
     */
    @JvmStatic
    var sdkAccountBase: AccountBaseModule = AccountBaseModule.Default
        /**
         * The setter is private, so setSdkAccountBase is the only way to change this.
         */
        private set

    /**
     * 账户服务
     */
    private var accountService: AccountService = AccountService.Default

    @JvmStatic
    fun getAccountService(): AccountService {
        return accountService
    }

    private var accountSettings: AccountSettings = AccountSettings.Default

    @JvmStatic
    fun getAccountSettings(): AccountSettings {
        return accountSettings
    }

    /**
     * 模块工厂
     */
    @JvmStatic
    var moduleFactory: AccountModuleFactory = AccountModuleFactory.Default
        private set

    /**
     * 账户登录模块
     */
    private var loginModule: AccountLoginModule = AccountLoginModule.Default

    @JvmStatic
    fun getLoginModule(): AccountLoginModule {
        return loginModule
    }

    /**
     * 账户登录模块回调方法
     */
    private var loginModuleCallback: AccountLoginModule = loginModule

    /**
     * The callback module starts as the same Default instance as loginModule, but afterwards only
     * setLoginModuleCallback changes it; setLoginModule does not move it.
     */
    @JvmStatic
    fun getLoginModuleCallback(): AccountLoginModule {
        return loginModuleCallback
    }

    /**
     * Read through the current accountService on every access, so after setAccountService or
     * setAccountSettings it returns the new service's repository; the same holds for the three
     * properties below.
     */
    @JvmStatic
    val accountRepository: AccountRepository
        get() = accountService.getRepository()

    /**
     * Returns the service's navigator, which is separate from moduleFactory.
     */
    @JvmStatic
    val accountModuleFactory: AccountNavigator
        get() = accountService.getNavigator()

    @JvmStatic
    val accountFlow: AccountFlow<*>
        get() = accountService.getFlow()

    @JvmStatic
    val accountState: AccountState<*>
        get() = accountService.getState()

    /**
     * 账户登录模块-华为
     */
    @JvmStatic
    var huaweiLoginModule: HuaweiLoginModule = HuaweiLoginModule.Default
        private set

    /**
     * 账户登录模块 - 小米
     */
    @JvmStatic
    var xiaomiLoginModule: XiaomiLoginModule = XiaomiLoginModule.Default
        private set

    /**
     * 账户登录模块 - 荣耀
     */
    @JvmStatic
    var honorLoginModule: HonorLoginModule = HonorLoginModule.Default
        private set

    /**
     * 账户登录模块 - 联想
     */
    @JvmStatic
    var lenovoLoginModule: LenovoLoginModule = LenovoLoginModule.Default
        private set


    private var analysisTracker: AnalysisTracker = AnalysisTracker.Default

    /**
     * 获取帐户回调方法
     *
     * @return [AccountCallback]
     */
    @JvmStatic
    val accountCallback: AccountCallback
        get() = loginModule.accountModule


    /**
     * 设置 小米 账户登录模块
     */
    @Throws(ModuleException::class)
    fun setXiaomiLoginModule(module: BBModule<XiaomiLoginModule>) {
        // Registration comes first so that the lookup under the same key can find the
        // implementation; if either BBModuleApi call throws ModuleException, xiaomiLoginModule
        // keeps its previous value.
        BBModuleApi.register("xiaomiLogin", module)
        val impl =
            BBModuleApi.getModuleImpl<XiaomiLoginModule>("xiaomiLogin")
        // A null lookup leaves the earlier module, at first Default, in place rather than clearing
        // it.
        if (impl != null) {
            xiaomiLoginModule = impl
        }
    }

    /**
     * 设置帐户服务
     *
     * @param module
     */
    fun setAccountService(module: AccountService) {
        // Plain assignment with no registration, and a later setAccountSettings overwrites it.
        // Like the other setters it has no @JvmStatic, so Java code calls it on
        // AccountFacade.INSTANCE.
        accountService = module
    }

    /**
     * 设置登录模块回调方法
     *
     * @param module
     */
    fun setLoginModuleCallback(module: AccountLoginModule) {
        loginModuleCallback = module
    }

    /**
     * 设置登录模块
     *
     * @param module
     */
    fun setLoginModule(module: AccountLoginModule) {
        // Changes the source of accountCallback at once, but leaves loginModuleCallback as it is.
        loginModule = module
    }

    /**
     * 设置 荣耀 账户登录模块
     */
    @Throws(ModuleException::class)
    fun setHonorLoginModule(module: BBModule<HonorLoginModule>) {
        BBModuleApi.register("honorLogin", module)
        val impl =
            BBModuleApi.getModuleImpl<HonorLoginModule>("honorLogin")
        if (impl != null) {
            honorLoginModule = impl
        }
    }

    /**
     * 设置 华为 账户登录模块
     */
    @Throws(ModuleException::class)
    fun setHuaweiLoginModule(module: BBModule<HuaweiLoginModule>) {
        BBModuleApi.register("huaweiLogin", module)
        val impl =
            BBModuleApi.getModuleImpl<HuaweiLoginModule>("huaweiLogin")
        if (impl != null) {
            huaweiLoginModule = impl
        }
    }

    /**
     * 设置 联想 账户登录模块
     */
    @Throws(ModuleException::class)
    fun setLenovoLoginModule(module: BBModule<LenovoLoginModule>) {
        BBModuleApi.register("lenovoLogin", module)
        val impl =
            BBModuleApi.getModuleImpl<LenovoLoginModule>("lenovoLogin")
        if (impl != null) {
            lenovoLoginModule = impl
        }
    }

    /**
     * 设置 账户基础 模块
     */
    @Throws(ModuleException::class)
    fun setSdkAccountBase(module: BBModule<AccountBaseModule>) {
        BBModuleApi.register("SDK_ACCOUNT_BASE", module)
        val impl =
            BBModuleApi.getModuleImpl<AccountBaseModule>("SDK_ACCOUNT_BASE")
        if (impl != null) {
            sdkAccountBase = impl
        }
    }

    @JvmStatic
    fun getAnalysisTracker(): AnalysisTracker {
        return analysisTracker
    }

    fun setAnalysisTracker(sharjahAnalysis: AnalysisTracker) {
        this.analysisTracker = sharjahAnalysis
    }

    fun setAccountSettings(module: AccountSettings) {
        this.accountSettings = module
        // Takes the service and factory from the new settings, replacing any service set earlier
        // through setAccountService; this is the only path that changes moduleFactory.
        accountService = module.getAccountService()
        moduleFactory = module.getModuleFactory()
    }
}
