/*
 * A final utility class with one static handleResult taking a RequestCallback and an ApiError.
 */
package com.ralbetec.android.account.base.interfaces.callback;

import com.ralbetec.jalnoren.network.bean.ApiError;

/**
 * 回调帮助类
 */
public final class CallbackHelper {
    public static void handleResult(RequestCallback callback, ApiError apiError) {
    }
}
