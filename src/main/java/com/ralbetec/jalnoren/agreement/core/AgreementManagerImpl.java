/*
 * Exposes the agreement module through the IAgreement interface. Static setup methods store
 * settings in AgreementSettings and the Retrofit client in AgreementDispatcher. init configures
 * the dispatcher once and registers an instance with ModuleManager under "SDK_AgreementManager".
 * Instance methods either build AgreementManager.Builder objects, which the caller fills in and
 * passes back to showAgreement, or read and refresh agreement data through AgreementRepository.
 * The static initialized flag ties these together: init must run first, or the path, update-check,
 * display and refresh calls log an error and return an empty or false result without reaching the
 * repository or dispatcher.
 */
package com.ralbetec.jalnoren.agreement.core;

import android.app.Activity;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.agreement.core.bean.AgreementBean2;
import com.ralbetec.jalnoren.agreement.core.common.AgreementDispatcher;
import com.ralbetec.jalnoren.agreement.core.common.AgreementParser;
import com.ralbetec.jalnoren.agreement.core.common.AgreementSettings;
import com.ralbetec.jalnoren.agreement.core.manager.AgreementRepository;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;

import retrofit2.Retrofit;

import rx.Observer;

public class AgreementManagerImpl implements IAgreement {

    /**
     * Set once by init and never reset. It blocks repeated initialization and gates the repository
     * and dispatcher calls below.
     */
    private static boolean initialized = false;

    /***
     * 初始化模块
     */
    public static void init(AgreementConfig agreementConfig) {
        if (initialized) {
            LogUtil.e("[agreement]","SDK\u5df2\u7ecf\u521d\u59cb\u5316\u5b8c\u6bd5");
            return;
        }
        // The flag is set before dispatcher setup and registration, so a later call returns early
        // even if registration below throws ModuleExistException.
        initialized = true;
        AgreementDispatcher.instance.init(agreementConfig);
        try {
            AgreementManagerImpl agreementManagerImpl = new AgreementManagerImpl();
            ModuleManager.addModule("SDK_AgreementManager", new AgreementModule(agreementManagerImpl));
        }catch (ModuleExistException e) {
            LogUtil.e("[agreement]",e);
        }
    }

    /**
     * Wraps the builder in an AgreementBean2 and hands it to AgreementParser, which reports the
     * parsed content as a String through the callback. Unlike the instance methods, it does not
     * check the initialized flag.
     */
    public static void parsingAgreementContent(AgreementManager.Builder build, Observer<String> callback) {
        AgreementBean2 agreement = new AgreementBean2(build);
        AgreementParser.INSTANCE.parse(agreement, callback);
    }

    /**
     * This setter and the others down to setRetrofitClient only store values in shared singletons.
     * None of them checks the initialized flag.
     */
    public static void setBaseUrl(String baseUrl) {
        AgreementSettings.INSTANCE.setBaseUrl(baseUrl);
    }

    public static void setChildrenPrivacyDomain(BBDomain childrenPrivacyDomain) {
        AgreementSettings.INSTANCE.setChildrenPrivacyDomain(childrenPrivacyDomain);
    }

    public static void setPersonalCollectAgreementDomain(BBDomain personalCollectAgreementDomain) {
        AgreementSettings.INSTANCE.setPersonalCollectAgreementDomain(personalCollectAgreementDomain);
    }

    public static void setPrivacyPolicyDomain(BBDomain privacyPolicyDomain) {
        AgreementSettings.INSTANCE.setPrivacyPolicyDomain(privacyPolicyDomain);
    }

    public static void setThirdCollectAgreementDomain(BBDomain thirdCollectAgreementDomain) {
        AgreementSettings.INSTANCE.setThirdCollectAgreementDomain(thirdCollectAgreementDomain);
    }

    public static void setUserAgreementDomain(BBDomain userAgreementDomain) {
        AgreementSettings.INSTANCE.setUserAgreementDomain(userAgreementDomain);
    }

    public static void setRetrofitClient(Retrofit retrofitClient) {
        AgreementDispatcher.instance.setRetrofit(retrofitClient);
    }

    @Override
    public void enableUserInfo(boolean enableUserInfo) {
        AgreementSettings.INSTANCE.setUserInfoEnabled(enableUserInfo);
    }

    @Override
    public boolean enableUserInfo() {
        return AgreementSettings.INSTANCE.isUserInfoEnabled();
    }

    @Override
    public String getAgreementPath(int type) {
        // Before init this returns an empty string, so the caller sees the same value whether the
        // module is uninitialized or the path is empty.
        if (!initialized) {
            LogUtil.e("[agreement]","\u8c03\u7528\u524d\uff0c\u8bf7\u5148\u521d\u59cb\u5316SDK");
            return "";
        }
        return AgreementRepository.INSTANCE.getPath(type);
    }

    @Override
    public boolean isAgreementUpdate(int type) {
        if (!initialized) {
            LogUtil.e("[agreement]","\u8c03\u7528\u524d\uff0c\u8bf7\u5148\u521d\u59cb\u5316SDK");
            return false;
        }
        return AgreementRepository.INSTANCE.isUpdate(type);
    }

    @Override
    public AgreementManager.Builder showAgreement(int agreementType) {
        // Only creates a builder keyed by agreement type. Nothing is shown until the builder is
        // passed to showAgreement(Activity, Builder).
        return new AgreementManager.Builder(agreementType);
    }

    @Override
    public boolean showAgreement(Activity activity, AgreementManager.Builder build) {
        if (!initialized) {
            LogUtil.e("[agreement]","\u8c03\u7528\u524d\uff0c\u8bf7\u5148\u521d\u59cb\u5316SDK");
            return false;
        }
        // Builder contents are logged only in debug apps.
        if (BBHelper.isDebugApp()) {
            LogUtil.i("[agreement]","show info: "+build.toString());
        }
        return AgreementDispatcher.instance.showAgreement(activity, build);
    }

    @Override
    public AgreementManager.Builder showAgreementByPath(String path) {
        // The three builder factories differ only in which source field they set: path, H5 url or
        // plain url.
        AgreementManager.Builder build = new AgreementManager.Builder();
        build.setPath(path);
        return build;
    }

    @Override
    public AgreementManager.Builder showAgreementByPostH5(String url) {
        AgreementManager.Builder build = new AgreementManager.Builder();
        build.setH5Url(url);
        return build;
    }

    @Override
    public AgreementManager.Builder showAgreementByUrl(String url) {
        AgreementManager.Builder build = new AgreementManager.Builder();
        build.setUrl(url);
        return build;
    }

    @Override
    public void updateAgreement() {
        if (!initialized) {
            LogUtil.e("[agreement]","\u8c03\u7528\u524d\uff0c\u8bf7\u5148\u521d\u59cb\u5316SDK");
            return;
        }
        AgreementRepository.INSTANCE.update();
    }
}
