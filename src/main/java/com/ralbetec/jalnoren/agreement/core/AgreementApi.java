/*
 * Exposes the agreement component as static setup calls plus an IAgreement instance that is
 * registered with BBModuleApi. init must run first. It passes the config to AgreementController
 * and registers an AgreementModule wrapping a new AgreementApi under "SDK_AgreementManager". The
 * static setters forward Retrofit, the app key and the domains to the AgreementController and
 * AgreementSettings singletons. The instance methods build AgreementManager.Builder objects, which
 * showAgreement then hands to AgreementController together with an Activity. Calls that read,
 * refresh or show agreements first check the static initialized flag; if init has not run, they
 * log an error and return false, an empty string, or nothing.
 */
package com.ralbetec.jalnoren.agreement.core;

import android.app.Activity;

import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.jalnoren.agreement.core.bean.AgreementRequestBean;
import com.ralbetec.jalnoren.agreement.core.common.AgreementController;
import com.ralbetec.jalnoren.agreement.core.common.AgreementRequester;
import com.ralbetec.jalnoren.agreement.core.common.AgreementSettings;
import com.ralbetec.jalnoren.agreement.core.manager.AgreementDataManager;
import com.ralbetec.jalnoren.base.BBModuleApi;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

import rx.Observer;

/**
 * SDK协议管理接口类
 */
public class AgreementApi implements IAgreement {
    /**
     * Set once by init and never cleared here; it gates updateAgreement, showAgreement(Activity,
     * Builder), getAgreementPath and isAgreementUpdate.
     */
    private static boolean initialized = false;

    /**
     * SDK初始化
     */
    public static void init(@NotNull AgreementConfig conf) {
        // A repeated init only logs, so the first config stays in effect and no second module is
        // registered.
        if (initialized) {
            LogUtil.e("[agreement]", "SDK已经初始化完毕");
            return;
        }
        // The flag is set before registration, so a ModuleAlreadyAddedException caught below still
        // leaves the SDK marked as initialized.
        initialized = true;
        AgreementController.INSTANCE.init(conf);
        try {
            // A fresh AgreementApi is registered; its methods keep no instance state and work only
            // through static fields and singletons.
            BBModuleApi.register("SDK_AgreementManager", new AgreementModule(new AgreementApi()));
        } catch (ModuleAlreadyAddedException moduleException) {
            // A duplicate registration is logged, not rethrown, so init returns normally.
            LogUtil.e("[agreement]", moduleException);
        }
    }

    /**
     * 设置retrofit
     *
     * @param retrofit
     */
    public static void setRetrofit(Retrofit retrofit) {
        AgreementController.INSTANCE.setRetrofit(retrofit);
    }

    /**
     * 设置当前对应项目的key
     *
     * @param appKey
     */
    public static void setAppKey(String appKey) {
        AgreementSettings.INSTANCE.setAppKey(appKey);
    }

    /**
     * 请求协议信息
     *
     * @param builder
     */
    public static void requestAgreement(AgreementManager.Builder builder, Observer<String> observer) {
        // The builder is wrapped in a request bean, and AgreementRequester reports the result to
        // the observer; unlike the instance methods, this path does not check initialized.
        AgreementRequestBean affair = new AgreementRequestBean(builder);
        AgreementRequester.INSTANCE.request(affair, observer);
    }

    /**
     * 域名设置
     */
    public static void setDomain(BBDomain domain) {
        AgreementSettings.INSTANCE.setDomain(domain);
    }

    /**
     * 测试域名设置
     *
     * @param domain
     */
    public static void setTestDomain(BBDomain domain) {
        AgreementSettings.INSTANCE.setTestDomain(domain);
    }

    /**
     * 配置相关域名设置
     *
     * @param domain
     */
    public static void setConfigDomain(BBDomain domain) {
        AgreementSettings.INSTANCE.setConfigDomain(domain);
    }

    /**
     * 上报域名设置
     *
     * @param domain
     */
    public static void setReportDomain(BBDomain domain) {
        AgreementSettings.INSTANCE.setReportDomain(domain);
    }

    /**
     * 日志域名设置
     *
     * @param domain
     */
    public static void setLogDomain(BBDomain domain) {
        AgreementSettings.INSTANCE.setLogDomain(domain);
    }

    /**
     * 设置用户信息开启
     *
     * @param takeSwitch
     */
    @Override
    public void enableUserInfo(boolean takeSwitch) {
        // This overload and the one below write and read the same AgreementSettings flag, without
        // the initialized check.
        AgreementSettings.INSTANCE.setUserInfoEnabled(takeSwitch);
    }

    /**
     * 获取用户信息开关
     */
    @Override
    public boolean enableUserInfo() {
        return AgreementSettings.INSTANCE.isUserInfoEnabled();
    }

    /**
     * 更新最新协议到缓存中
     */
    @Override
    public void updateAgreement() {
        if (!initialized) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return;
        }
        // The refresh itself is delegated to AgreementDataManager.
        AgreementDataManager.INSTANCE.updateAgreement();
    }

    /**
     * 获取显示协议的builder
     */
    @Override
    @NotNull
    public AgreementManager.Builder showAgreement(int type) {
        // Only creates a builder for the type; nothing is shown until it is passed to
        // showAgreement(Activity, Builder).
        return new AgreementManager.Builder(type);
    }

    /**
     * 通过路径显示协议
     *
     * @param path 协议路径
     */
    @Override
    @NotNull
    public AgreementManager.Builder showAgreementByPath(@NotNull String path) {
        // The path, post-H5 and URL variants all use the no-argument builder and set one content
        // source each.
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setPath(path);
        return builder;
    }

    /**
     * 通过H5 post页面显示协议
     *
     * @param h5Content 明文H5 String
     */
    @Override
    public AgreementManager.Builder showAgreementByPostH5(@NotNull String h5Content) {
        AgreementManager.Builder builder = new AgreementManager.Builder();
        // The page content string is stored through setH5Url, the same setter name used for a URL
        // source.
        builder.setH5Url(h5Content);
        return builder;
    }

    /**
     * 通过url显示协议
     *
     * @param url 协议地址
     */
    @Override
    @NotNull
    public AgreementManager.Builder showAgreementByUrl(@NotNull String url) {
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setUrl(url);
        return builder;
    }


    /**
     * 显示协议内容
     */
    @Override
    public boolean showAgreement(@NotNull Activity activity, @NotNull AgreementManager.Builder builder) {
        if (!initialized) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return false;
        }

        // The builder's contents are logged only in debug mode.
        if (BaseHelper2.isDebugMode()) {
            LogUtil.i("[agreement]", "show info: " + builder.toString());
        }
        // The result comes straight from AgreementController, so false from this method can mean
        // either no init or a refusal by the controller.
        return AgreementController.INSTANCE.showAgreement(activity, builder);
    }

    /**
     * 根据协议类型获取当前的本地协议地址
     */
    @Override
    @NotNull
    public String getAgreementPath(int type) {
        if (!initialized) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            // Returns an empty string rather than null, which keeps the @NotNull contract before
            // init.
            return "";
        }
        return AgreementDataManager.INSTANCE.getAgreementPath(type);
    }

    /**
     * 根据协议类型检查当前协议是否有更新
     */
    @Override
    public boolean isAgreementUpdate(int type) {
        if (!initialized) {
            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            // Before init this gives false, the same answer as "no update".
            return false;
        }
        return AgreementDataManager.INSTANCE.isAgreementUpdate(type);
    }

}
