/*
 * Contract for the agreement module. It covers checking and refreshing agreements by int type, a
 * user-info switch, and the path of each type. It also builds display requests by type, local
 * path, posted H5 page or URL, which showAgreement(Activity, Builder) then shows.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * 协议组件的接口，由协议组件注册为 "SDK_AgreementManager" 模块
 */
public interface IAgreement {

    void updateAgreement();

    boolean isAgreementUpdate(int type);

    boolean enableUserInfo();

    void enableUserInfo(boolean enable);

    String getAgreementPath(int type);

    AgreementManager.Builder showAgreement(int type);

    boolean showAgreement(Activity activity, AgreementManager.Builder builder);

    AgreementManager.Builder showAgreementByPath(String path);

    AgreementManager.Builder showAgreementByPostH5(String h5Url);

    AgreementManager.Builder showAgreementByUrl(String url);
}
