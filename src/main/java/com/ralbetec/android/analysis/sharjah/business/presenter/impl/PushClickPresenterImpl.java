/*
 * Reports push clicks through PushClickModel and keeps one pending plan ID so that a click can be
 * sent again later. startPushClick drops empty IDs, checks and sets a shared FlagCache flag,
 * stores the ID and submits it only when device init info is present. The observer runs on an io
 * thread and puts the flag back to false on error or on any response, but it clears the pending ID
 * only on a successful response. retryPendingPushClick sends whatever ID is still pending.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter.impl;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.PushClickEntry;
import com.ralbetec.android.analysis.sharjah.business.model.PushClickModel;
import com.ralbetec.android.analysis.sharjah.business.presenter.PushClickView;
import com.ralbetec.android.analysis.sharjah.util.FlagCache;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PushClickPresenterImpl implements PushClickView {
    // Key of the flag that marks a push click submission as in progress
    private static final String REQUEST_FLAG_KEY = "com.ralbetec.android.analysis.sharjah.business.presenter.impl.a";
    /**
     * Holds a single ID, so a newer click overwrites an older one that has not yet been sent.
     */
    private String pendingPlanId;
    private PushClickModel model = new PushClickModel();

    /**
     * Observer state stays in the enclosing presenter; only onError and onNext act.
     */
    class PushClickObserver implements Observer<ApiResponse<PushClickEntry>> {

        PushClickObserver() {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable th) {
            FlagCache.getInstance().put(REQUEST_FLAG_KEY, false);
            Logger.printInfo("bb_sharjah", "PushCLickPresenterImpl数据onError" + th.getMessage());
        }

        @Override
        public void onNext(ApiResponse<PushClickEntry> apiResponse) {
            // The flag is put to false before the success check, so a failed response also lets
            // the next click through, while the plan ID stays pending for a retry.
            FlagCache.getInstance().put(REQUEST_FLAG_KEY, false);
            if (apiResponse.isSuccess()) {
                Logger.printInfo("bb_sharjah", "PushCLickPresenterImpl数据提交完成");
                resetPendingPlanId();
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
        }
    }

    private void submitPushClick(String pushPlanId) {
        // Both subscription and callbacks run on the io scheduler, so the observer's field writes
        // happen off the calling thread.
        this.model.reportPushClick(pushPlanId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new PushClickObserver());
    }

    private void resetPendingPlanId() {
        this.pendingPlanId = "";
    }

    /**
     * Resends the pending ID without reading or setting the flag; it does nothing when no ID is
     * pending or the ID was cleared by a success.
     */
    public void retryPendingPushClick() {
        if (TextUtils.isEmpty(this.pendingPlanId)) {
            return;
        }
        submitPushClick(this.pendingPlanId);
    }

    @Override
    public void startPushClick(String pushPlanId) {
        if (TextUtils.isEmpty(pushPlanId)) {
            return;
        }
        // contains reads the flag's value, so only a submission in progress (true) blocks new
        // clicks; the observer puts false when it ends.
        if (!FlagCache.getInstance().contains(REQUEST_FLAG_KEY)) {
            FlagCache.getInstance().put(REQUEST_FLAG_KEY, true);
            this.pendingPlanId = pushPlanId;
            // With no device init info, the ID is stored but not sent, and the flag is left as
            // just set.
            if (!TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())) {
                submitPushClick(pushPlanId);
            }
        }
    }
}
