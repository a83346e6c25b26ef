/*
 * Adapts an IAgreement implementation to BBModule so that BBModuleApi can register it; it returns
 * the exact instance given to the constructor and declares no dependencies.
 */
package com.ralbetec.jalnoren.agreement.core;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

class AgreementModule extends BBModule<IAgreement> {
    private final IAgreement mAgreementImpl;

    public AgreementModule(IAgreement impl) {
        this.mAgreementImpl = impl;
    }

    @Override
    protected IAgreement getModuleImpl() {
        return mAgreementImpl;
    }

    @Override
    public String[] listDependencies() {
        // An empty array means the module needs no other module to be registered first.
        return new String[0];
    }

    @Override
    public String getModuleName() {
        return "协议管理组件";
    }

    @Override
    public String desc() {
        return "协议管理组件";
    }

    @Override
    public String getVersionName() {
        return "3.7.0";
    }

    @Override
    public int getVersionCode() {
        return 30700;
    }

    @Override
    public void release() {

    }
}
