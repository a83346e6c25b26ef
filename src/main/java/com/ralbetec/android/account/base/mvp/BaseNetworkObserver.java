package com.ralbetec.android.account.base.mvp;

import android.text.TextUtils;

import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.bean.ApiError;

import io.reactivex.annotations.NonNull;

public abstract class BaseNetworkObserver<T> extends BaseObserver<T> {
    @Override
    public void onNext(@NonNull ApiResponse<T> response) {
        // Successful responses and responses whose code is "__Cache__" go to onResponse unchanged;
        // every other response is reported through onFail.
        if (response.isSuccess() || "__Cache__".equals(response.getCode())) {
            onResponse(response);
        } else {
            // The ApiError detail is the JSON form of the data when that starts with an object or
            // array, the data's toString when serialization gives an empty string, and a fixed
            // message when data is null.
            if (response.getData() != null) {
                String data = GsonUtils.toJson(response.getData());
                if (!TextUtils.isEmpty(data)) {
                    // JSON that is neither an object nor an array, such as a bare string or
                    // number, is reported with the data's toString as the detail.
                    if (data.startsWith("{") || data.startsWith("[")) {
                        onFail(new ApiError(response.getCode(), response.getMessage(), data));
                    } else {
                        onFail(new ApiError(response.getCode(), response.getMessage(), response.getData().toString()));
                    }
                } else {
                    onFail(new ApiError(response.getCode(), response.getMessage(), response.getData().toString()));
                }
            } else {
                onFail(new ApiError(response.getCode(), response.getMessage(), "业务错误"));
            }
        }
    }
}
