/*
 * Presenter for store purchase records, backed by a SyncOrderModel. submitPayRecords sends payment
 * receipts for a check. If the server answers with the SyncOrder error code, it reports false and
 * then calls retrySync to sync the same receipts. queryRecords syncs receipts directly and returns
 * the per-trade results, and batchQueryRecords sends parallel key, value and product lists. The
 * receipt list and merchant number from the last check are kept in fields so retrySync can resend
 * them.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.mvp.BaseNetworkObserver;
import com.ralbetec.android.account.ordercenter.bean.SyncTradeResultBean;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.PayRecordApi;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.BooleanCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayDialogCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.SyncResultCallback;
import com.ralbetec.android.account.ordercenter.mvp.model.SyncOrderModel;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.bean.ApiError;

import java.util.List;

public class GoogleModelPresenter extends BaseOrderCenterPresenter implements PayRecordApi {

    private final SyncOrderModel googleModel;
    /**
     * The receipts of the last check, synced by retrySync when the server asks for it.
     */
    private List<String> syncPaymentList;
    /**
     * The merchant number sent with syncPaymentList in the last check; retrySync sends it again.
     */
    private String syncMerchantNo;

    public GoogleModelPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        googleModel = new SyncOrderModel();
    }

    @Override
    public void submitPayRecords(List<String> paymentList, String merchantNo, BooleanCallback callback) {
        // Both fields are stored before the request so retrySync resends the same pair. A later
        // call overwrites them, so overlapping submissions share the latest values.
        syncPaymentList = paymentList;
        syncMerchantNo = merchantNo;
        bindCallback(callback);
        subscribe(googleModel.checkSyncOrder2(paymentList, merchantNo), new BaseNetworkObserver<Object>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    // The callback is invoked without a null check here and in this presenter's
                    // other observers, so callers must pass a non-null callback.
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(ApiError error) {
                // On SyncOrder the callback first gets false. If retrySync then succeeds, it gets
                // true as a second result, so one submission can produce two results.
                if (TextUtils.equals("SyncOrder", error.errorCode)) {
                    callback.onResult(false);
                    retrySync(callback);
                } else {
                    handleError(error, callback);
                }
            }

            @Override
            public void onComplete() {
                finishCallback(callback);
            }
        });
    }

    /**
     * Sends three parallel lists to the model. Success calls onCancel2, the No_Account code calls
     * onClose, and any other error goes to handleError.
     */
    @Override
    public void batchQueryRecords(List<String> keys, List<String> values, List<String> productIds, PayDialogCallback callback) {
        bindCallback(callback);
        subscribe(googleModel.backInitGoogle(keys, values, productIds), new BaseNetworkObserver<Object>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response.isSuccess()) {
                    callback.onCancel2();
                }
            }

            @Override
            public void onError(ApiError error) {
                // TextUtils.equals returns true only if both strings match, and it treats two
                // nulls as equal, so the argument order does not matter.
                if (TextUtils.equals(error.errorCode, "No_Account")) {
                    callback.onClose();
                } else {
                    handleError(error, callback);
                }
            }

            @Override
            public void onComplete() {
                finishCallback(callback);
            }
        });
    }

    @Override
    public void queryRecords(List<String> paymentList, String merchantNo, SyncResultCallback callback) {
        bindCallback(callback);
        subscribe(googleModel.syncOrder2(paymentList, merchantNo), new BaseNetworkObserver<List<SyncTradeResultBean>>() {
            @Override
            public void onSuccess(ApiResponse<List<SyncTradeResultBean>> response) {
                if (response.isSuccess()) {
                    // Passes the response's data field directly, which may be null or empty.
                    callback.onSyncResults(response.data);
                }
            }

            @Override
            public void onError(ApiError error) {
                handleError(error, callback);
            }

            @Override
            public void onComplete() {
                finishCallback(callback);
            }
        });
    }

    /**
     * Syncs the receipts of the last check and reports true once the server took them.
     */
    private void retrySync(BooleanCallback callback) {
        // Does not call bindCallback itself, but relies on the binding made by submitPayRecords
        // before it ran.
        subscribe(googleModel.syncOrder2(syncPaymentList, syncMerchantNo), new BaseNetworkObserver<List<SyncTradeResultBean>>() {
            @Override
            public void onSuccess(ApiResponse<List<SyncTradeResultBean>> response) {
                if (response.isSuccess()) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onError(ApiError error) {
                handleError(error, callback);
            }

            @Override
            public void onComplete() {
                finishCallback(callback);
            }
        });
    }
}
