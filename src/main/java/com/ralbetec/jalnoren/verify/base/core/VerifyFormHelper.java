/*
 * A single shared helper that forwards every setting and query to static PurchaseManager methods,
 * passing itself so those methods can read its current libType. get creates the instance lazily
 * and overwrites libType on every call, so the library name seen by later calls is whichever one
 * was passed last. init asks VerifyFormFactory for the form of that name, registers it through
 * VerifyManager, then installs a DefaultConfigCallback. Setters return whatever PurchaseManager
 * returns, which keeps IVerifyFormHelper calls chainable.
 */
package com.ralbetec.jalnoren.verify.base.core;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.verify.base.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.VerifyManager;
import com.ralbetec.jalnoren.verify.base.callback.DefaultConfigCallback;
import com.ralbetec.jalnoren.verify.base.callback.VerifyConfigCallback;
import com.ralbetec.jalnoren.verify.base.config.VerifyLibrary;
import com.ralbetec.jalnoren.verify.base.factory.VerifyFormFactory;
import com.ralbetec.jalnoren.verify.base.interfaces.IVerify;
import com.ralbetec.jalnoren.verify.base.listener.IVerifyBusiness;
import com.ralbetec.jalnoren.verify.base.module.BaseVerifyForm;

/**
 * <p>Description  : 验证框模块入口类，该类目前仅用作转发操作</p>
 */
public class VerifyFormHelper implements IVerifyFormHelper {

    /**
     * Rewritten by every get call, not only the first, and read by all holders of the one
     * instance.
     */
    @VerifyLibrary
    private String libType;

    private BBModule<IVerifyForm> module;

    /**
     * volatile so the double-checked locking in get publishes a fully constructed helper.
     */
    private static volatile VerifyFormHelper instance = null;

    /**
     * Returns the same object for any libType; e.g. get("A") then get("B") leaves both references
     * on one helper whose getLibType is "B".
     */
    public static VerifyFormHelper get(@VerifyLibrary String libType) {
        if (instance == null) {
            synchronized (VerifyFormHelper.class) {
                if (instance == null) {
                    instance = new VerifyFormHelper();
                }
            }
        }
        //装载libType
        instance.libType = libType;
        return instance;
    }

    @Override
    public String getLibType() {
        return libType;
    }

    @Override
    public void init() {
        // The factory result is checked for null; when it is null, nothing is registered but the
        // default callback below is still set.
        BaseVerifyForm verifyForm = VerifyFormFactory.getVerifyForm(getLibType());
        if (verifyForm != null) {
            // A second init for the same name reaches VerifyManager's duplicate handling, which
            // logs and keeps the first form.
            VerifyManager.injectionCore(verifyForm);
        }
        // Runs after registration and replaces any callback set earlier through setConfigCallback.
        setConfigCallback(new DefaultConfigCallback());
    }

    @Override
    public IVerifyFormHelper injectVerify(IVerify... verifyList) {
        // Each forwarding method passes this, so PurchaseManager acts on whatever libType the
        // helper holds at call time.
        return PurchaseManager.injectVerify(this, verifyList);
    }

    @Override
    public boolean isGoogle() {
        return PurchaseManager.isGoogle(this);
    }

    @Override
    public boolean isLocked() {
        // Answer depends on the libType set by the latest get call.
        return PurchaseManager.isLocked(this);
    }

    @Override
    public IVerifyFormHelper setAvoidVerify(boolean avoidVerify) {
        return PurchaseManager.setAvoidVerify(this, avoidVerify);
    }

    @Override
    public IVerifyFormHelper setAvoidVerifyTime(long avoidTime) {
        return PurchaseManager.setAvoidVerifyTime(this, avoidTime);
    }

    @Override
    public IVerifyFormHelper setBusinessImp(IVerifyBusiness iVerifyBusiness) {
        return PurchaseManager.setBusinessImp(this, iVerifyBusiness);
    }

    @Override
    public IVerifyFormHelper setConfigCallback(VerifyConfigCallback callback) {
        return PurchaseManager.setConfigCallback(this, callback);
    }

    @Override
    public IVerifyFormHelper setDefaultVerifyType(int verify) {
        return PurchaseManager.setDefaultVerifyType(this, verify);
    }

    @Override
    public IVerifyFormHelper setGoogle(boolean google) {
        return PurchaseManager.setGoogle(this, google);
    }

    @Override
    public IVerifyFormHelper setLockTime(long lockTime) {
        return PurchaseManager.setLockTime(this, lockTime);
    }

    @Override
    public IVerifyFormHelper setMaxErrorTime(int error) {
        return PurchaseManager.setMaxErrorTime(this, error);
    }

    @Override
    public IVerifyFormHelper setPostTime(int sec) {
        return PurchaseManager.setPostTime(this, sec);
    }

    @Override
    public IVerifyFormHelper setTitle(CharSequence title) {
        return PurchaseManager.setTitle(this, title);
    }

    @Override
    @Deprecated
    public IVerifyFormHelper setVerifyFrom(BBModule<IVerifyForm> verifyFrom) {
        // Ignores the argument and returns this without storing it; forms are supplied by init
        // instead.
        return this;
    }

    /**
     * 设置默认的验证类型：点阵、数字、汉字，参照{@link VerifyType}
     * 优先级：当请求指定了验证类型时候，使用请求指定的类型；另外，如果指定的验证类型不支持的话，则走默认的支持的验证类型，但是，次数不累加到本地配置
     *
     * @param verifyType 验证类型：点阵、数字、汉字，参照{@link VerifyType}
     * @return IVerifyFormHelper
     */
    @Override
    public IVerifyFormHelper setVerifyType(int verifyType) {
        // Single-argument overload; the two-argument one below also passes moduleName.
        return PurchaseManager.setVerifyType(this, verifyType);
    }

    @Override
    public IVerifyFormHelper setVertical(boolean vertical) {
        return PurchaseManager.setVertical(this, vertical);
    }

    @Override
    public IVerifyFormHelper setVoiceId(int voiceId) {
        return PurchaseManager.setVoiceId(this, voiceId);
    }

    @Override
    public IVerifyFormHelper showForget(boolean forget) {
        return PurchaseManager.showForget(this, forget);
    }

    @Override
    public IVerifyFormHelper setVerifyType(int verifyType, String moduleName) {
        // Forwards moduleName alongside the type to the matching PurchaseManager overload.
        return PurchaseManager.setVerifyType(this, verifyType, moduleName);
    }

}
