/*
 * Builds and launches the verification page and reports its outcome to the registered listeners.
 * Configure it with the chained setters and add listeners, then call show, which registers the
 * object with BBActivityResultManager before starting the page. onActivityResult accepts only its
 * own request code, unregisters itself and passes the outcome on. Each static factory returns a
 * new, independent instance.
 */
package com.jalnoren.managers.verify;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.plugin.googleverify.activity.VerifyActivity;
import com.jalnoren.plugin.ump.ui.activity.UmpVerifyActivity;
import com.ralbetec.jalnoren.baseservice.BBActivityResultManager;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;
import com.ralbetec.jalnoren.verify.base.listener.IVerifyCompleteListener;
import com.ralbetec.jalnoren.verify.base.listener.IVerifyFailListener;
import com.ralbetec.jalnoren.verify.base.listener.IVerifySuccessListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长验证：按验证类型打开验证页（年龄验证 UmpVerifyActivity，其余 VerifyActivity），页面结果 1 为通过，其余为未通过
 */
public class VerifyDialog implements IBBActivityResult {

    private int titleKind;
    private String place = "";
    /**
     * Starts at 0. Results are matched against this value, so two dialogs open at once with the
     * same code would both accept one result.
     */
    private int requestCode;
    private boolean requestVoice;
    private int verifyType;
    private int minAge;
    private boolean showAgeClose;

    /**
     * Listeners are called in the order they were added; one added twice is called twice.
     */
    private final List<IVerifySuccessListener> successListeners = new ArrayList<>();
    private final List<IVerifyFailListener> failListeners = new ArrayList<>();
    private final List<IVerifyCompleteListener> completeListeners = new ArrayList<>();

    public static VerifyDialog newInstance() {
        return new VerifyDialog();
    }

    public static VerifyDialog getInstance() {
        return newInstance();
    }

    public static VerifyDialog builder() {
        return newInstance();
    }

    public static VerifyDialog create() {
        return newInstance();
    }

    /**
     * 标题类型，1：家长专区
     */
    public VerifyDialog setTitleKind(int titleKind) {
        this.titleKind = titleKind;
        return this;
    }

    public VerifyDialog setPlace(String place) {
        this.place = place;
        return this;
    }

    public VerifyDialog setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public VerifyDialog setRequestVoice(boolean requestVoice) {
        this.requestVoice = requestVoice;
        return this;
    }

    public VerifyDialog setVerifyType(int verifyType) {
        this.verifyType = verifyType;
        return this;
    }

    public VerifyDialog setMinAge(int minAge) {
        this.minAge = minAge;
        return this;
    }

    public VerifyDialog setShowAgeClose(boolean showAgeClose) {
        this.showAgeClose = showAgeClose;
        return this;
    }

    public VerifyDialog addSuccessListener(IVerifySuccessListener listener) {
        successListeners.add(listener);
        return this;
    }

    public VerifyDialog addFailListener(IVerifyFailListener listener) {
        failListeners.add(listener);
        return this;
    }

    public VerifyDialog addCompleteListener(IVerifyCompleteListener listener) {
        completeListeners.add(listener);
        return this;
    }

    public void show(Activity activity) {
        // A missing or finishing activity never opens the page and reports failure at once, so the
        // fail and complete listeners still run.
        if (activity == null || activity.isFinishing()) {
            notifyResult(false);
            return;
        }
        // 验证类型 8 为年龄验证，其余为家长的乘法验证
        Intent intent = new Intent(activity, verifyType == UmpVerifyActivity.VERIFY_TYPE_AGE
                ? UmpVerifyActivity.class : VerifyActivity.class);
        intent.putExtra("kind", titleKind);
        intent.putExtra("place", place);
        intent.putExtra("REQUEST_VOICE", requestVoice);
        intent.putExtra("VERIFY_TYPE", verifyType);
        intent.putExtra("KEY_AGE", minAge);
        intent.putExtra("KEY_SHOW_CLOSE", showAgeClose);
        // Registered before the page starts, so the result cannot arrive before the listener is in
        // place.
        BBActivityResultManager.getInstance().addListener(this);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored and leave this object registered.
        if (requestCode != this.requestCode) {
            return;
        }
        BBActivityResultManager.getInstance().removeListener(this);
        // Only a result of exactly 1 passes; any other code, including the platform's RESULT_OK
        // (-1) and RESULT_CANCELED (0), reports failure.
        notifyResult(resultCode == 1);
    }

    private void notifyResult(boolean passed) {
        // Exactly one of the success and fail lists runs, always with false, and then every
        // complete listener runs.
        if (passed) {
            for (IVerifySuccessListener listener : successListeners) {
                listener.onVerifySuccess(false);
            }
        } else {
            for (IVerifyFailListener listener : failListeners) {
                listener.onVerifyFail(false);
            }
        }
        for (IVerifyCompleteListener listener : completeListeners) {
            listener.onVerifyComplete();
        }
    }
}
