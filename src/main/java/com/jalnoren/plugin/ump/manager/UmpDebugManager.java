/*
 * Adds a debug page whose buttons test the age-verification dialog and the Google User Messaging
 * Platform consent flow, logging each result under one tag. Nothing happens until showDebugMenu is
 * called to register the page. After that, each button's onClick runs on its own when tapped, with
 * no state shared between buttons. The consent-info request calls UserMessagingPlatform directly,
 * while reset and update hand off to the ConsentManager singleton. All output goes through log,
 * which forwards to LogUtil.d.
 */
package com.jalnoren.plugin.ump.manager;

import android.app.Activity;

import com.jalnoren.app.App;
import com.jalnoren.helper.CountryHelper;
import com.jalnoren.managers.verify.VerifyDialog;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.ralbetec.jalnoren.base.ActivityHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.ds.base.DebugSystemEntry;
import com.ralbetec.jalnoren.ds.base.page.DebugPage;
import com.ralbetec.jalnoren.ds.base.widget.DebugButton;
import com.ralbetec.jalnoren.verify.base.listener.IVerifyCompleteListener;
import com.ralbetec.jalnoren.verify.base.listener.IVerifyFailListener;
import com.ralbetec.jalnoren.verify.base.listener.IVerifySuccessListener;

/**
 * 谷歌UMP调试
 */
public class UmpDebugManager {
    /**
     * Every line this page logs uses this tag, so filtering on it shows the whole consent and
     * verification trace.
     */
    private static final String TAG = "UmpManagerDebugManager";

    /**
     * Adds one page to the debug module; its buttons are built in initItems and only act when
     * tapped.
     */
    public static void showDebugMenu() {
        DebugSystemEntry.getModule().addPage(new DebugPage("谷歌UMP", "谷歌UMP调试入口") {

            @Override
            public void initItems() {
                //打印出符合的国家
                addItem(new DebugButton("打印适合的国家") {
                    @Override
                    public void onClick() {
                        CountryHelper.printSuitableCountry();
                    }
                });
                addItem(new DebugButton("年龄选择验证") {
                    @Override
                    public void onClick() {
                        // Opens the verify dialog on the current activity with minimum age 16 and
                        // verify type 8; all three listeners only log, so the dialog's callbacks
                        // can be checked without side effects.
                        VerifyDialog.getInstance()
                                .setMinAge(16)
                                .setVerifyType(8)
                                .setShowAgeClose(true)
                                .addSuccessListener(new IVerifySuccessListener() {
                                    @Override
                                    public void onVerifySuccess(boolean isShowVerify) {
                                        log("onVerifySuccess 是否是免验证触发:" + isShowVerify);
                                    }
                                })
                                .addFailListener(new IVerifyFailListener() {
                                    @Override
                                    public void onVerifyFail(boolean isShowVerify) {
                                        log("onVerifyFail 是否是取消验证" + isShowVerify);
                                    }
                                })
                                .addCompleteListener(new IVerifyCompleteListener() {
                                    @Override
                                    public void onVerifyComplete() {
                                        log("onVerifyComplete");
                                    }
                                })
                                .show(ActivityHolder.getCurrentActivity());
                    }
                });

                addItem(new DebugButton("获取调试信息") {

                    private static void onConsentInfoSuccess() {
                        log( "requestConsentInfoUpdate_Success");
                    }

                    private static void onConsentInfoFail(FormError e) {
                        log( "requestConsentInfoUpdate_Fail,errorCode =" + e.getErrorCode() + ",errorMessage =" + e.getMessage());
                    }


                    @Override
                    public void onClick() {
                        log( "requestConsentInfoUpdate");
                        // Consent information is taken from the application instance, but the
                        // request below also needs an Activity.
                        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(App.getInstance());
                        // Flags the request as coming from a user under the age of consent, so the
                        // debug request always runs with that tag set.
                        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                                .setTagForUnderAgeOfConsent(true)
                                .build();

                        Activity activity = App.getInstance().getCurrentActivity();
                        // The request needs a foreground activity; without one it logs a separate
                        // marker and stops, so no callback follows.
                        if (activity == null) {
                            log( "requestConsentInfoUpdate1");
                            return;
                        }

                        // The result arrives asynchronously; success only logs, and failure logs
                        // the FormError's code and message through the static helpers above.
                        consentInformation.requestConsentInfoUpdate(activity,
                                params,
                                () -> onConsentInfoSuccess(),
                                (FormError e) -> onConsentInfoFail(e));
                    }
                });

                addItem(new DebugButton("重置调试") {

                    @Override
                    public void onClick() {
                        log("重置");
                        // Reset and update go through ConsentManager rather than the UMP SDK, so
                        // they act on whatever state that manager keeps.
                        ConsentManager.getInstance().reset();

                    }
                });

                addItem(new DebugButton("更新用户同意情况") {

                    @Override
                    public void onClick() {
                        log("更新用户同意情况");
                        ConsentManager.getInstance().updateUserConsent();

                    }
                });


            }
        });
    }


    private static void printLog(String msg) {
        LogUtil.d(TAG, msg);
    }

    /**
     * Package-visible so other classes in this package can log under the same tag.
     */
    static void log(String msg) {
        printLog(msg);
    }

}
