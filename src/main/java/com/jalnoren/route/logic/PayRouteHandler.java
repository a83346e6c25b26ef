/*
 * Runs a payment that a web page asked for and reports the outcome back to the page as a
 * JavaScript call. handlePayment builds one callback that maps success or failure to a PayStatus
 * value. If the page sends a type, the payment is first gated behind the verify dialog; either way
 * the product goes to PayDispatcher. sendResultToWebView turns each outcome into JSON and posts
 * the built script on the RxBus "WEBVIEW_LOAD_JS" event for a web view to run.
 */
package com.jalnoren.route.logic;

import android.text.TextUtils;

import androidx.annotation.StringDef;

import com.jalnoren.listeners.PayCallback;
import com.jalnoren.managers.paymethod.PayResult;
import com.jalnoren.managers.verify.VerifyDialog;
import com.jalnoren.plugins.pao.PayDispatcher;
import com.jalnoren.utils.ScriptBuilder;
import com.ralbetec.jalnoren.base.ActivityHolder;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.verify.base.listener.IVerifyFailListener;
import com.ralbetec.jalnoren.verify.base.listener.IVerifySuccessListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class PayRouteHandler {

    /**
     * Kept at source level only; the values are the strings sent to the page as TradeStatus.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PayStatus.STATUS_FAILED,
            PayStatus.STATUS_SUCCESS})
    public @interface PayStatus {

        /**
         * 支付失败
         */
        String STATUS_FAILED = "0";

        /**
         * 支付成功
         */
        String STATUS_SUCCESS = "1";
    }

    /**
     * 发送结果给 H5
     *
     * @param callback   JS 函数名称
     * @param merchantNo 订单 token
     * @param tradeNo    订单号
     * @param tradeState 缴费状态(@PayStatus)
     */
    private void sendResultToWebView(String callback, String merchantNo, String tradeNo, @PayStatus String tradeState) {
        // With no callback name there is no function to call in the page, so the result is
        // dropped.
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Empty fields are left out instead of being sent as empty strings, so a failure sends
            // only {"TradeStatus":"0"}.
            if (!TextUtils.isEmpty(merchantNo)) {
                jsonObject.put("MerchantNo", merchantNo);
            }
            if (!TextUtils.isEmpty(tradeNo)) {
                jsonObject.put("TradeNo", tradeNo);
            }
            if (!TextUtils.isEmpty(tradeState)) {
                jsonObject.put("TradeStatus", tradeState);
            }
            // The script comes from ScriptBuilder using the callback name and the JSON text;
            // posting it on the bus keeps this class away from the web view itself.
            RxBus.get().post("WEBVIEW_LOAD_JS", ScriptBuilder.buildScript(callback, jsonObject.toString()));
        } catch (JSONException e) {
            // On a JSONException nothing is posted, and the page receives no result.
            e.printStackTrace();
        }
    }

    public void handlePayment(String productNo, String callback, JSONObject obj) {
        PayCallback payCallback = new PayCallback() {
            @Override
            public void onSuccess(@Nullable PayResult payResult) {
                // A success without a PayResult still reports status "1", just with no order
                // numbers.
                if (payResult == null) {
                    sendResultToWebView(callback, "", "", PayStatus.STATUS_SUCCESS);
                } else {
                    sendResultToWebView(callback, payResult.getMerchantNo(), payResult.getTradeNo(), PayStatus.STATUS_SUCCESS);
                }
            }

            @Override
            public void onFail() {
                sendResultToWebView(callback, "", "", PayStatus.STATUS_FAILED);
            }
        };

        //如果从web不带参数type过来,将按不验证处理
        String type = "";
        // A null obj, or a missing or empty type, skips verification; optString returns an empty
        // string when the key is absent.
        if (obj != null) {
            type = obj.optString("type");
        }
        if (!TextUtils.isEmpty(type)) {
            int requestCode = 14002;
            VerifyDialog.getInstance()
                    .setTitleKind(1)
                    .setRequestVoice(false)
                    .setPlace("网页")
                    .setRequestCode(requestCode)
                    .addSuccessListener(new IVerifySuccessListener() {
                        @Override
                        public void onVerifySuccess(boolean b) {
                            // Payment starts only after verification succeeds; a failed or
                            // cancelled verification reports status "0" to the page without
                            // attempting payment.
                            PayDispatcher.pay(productNo, payCallback);
                        }
                    })
                    .addFailListener(new IVerifyFailListener() {
                        @Override
                        public void onVerifyFail(boolean b) {
                            sendResultToWebView(callback, "", "", PayStatus.STATUS_FAILED);
                        }
                    })
                    .show(ActivityHolder.getCurrentActivity());
        } else {
            PayDispatcher.pay(productNo, payCallback);
        }
    }
}
