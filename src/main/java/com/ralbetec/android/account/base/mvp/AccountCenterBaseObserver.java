package com.ralbetec.android.account.base.mvp;

import android.text.TextUtils;

import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * 用户服务及VIP服务业务错误码处理
 *
 */
public abstract class AccountCenterBaseObserver<T> extends BaseObserver<T> {
    /**
     * Successful responses and responses with the code "__Cache__" both go to onData. Every other
     * response goes to onError.
     */
    @Override
    public void onNext(final BaseResponse<T> response) {
        if (response.isSuccess() || "__Cache__".equals(response.getCode())) {//业务正常
            onData(response);
            return;
        }
        //业务方抛出异常
        if (response.getData() != null) {
            // The data is turned into JSON so it can be passed on as the error detail.
            String json = GsonUtils.toJson(response.getData());
            if (!TextUtils.isEmpty(json)) {
                // If the JSON is not empty but does not start with "{" or "[", for example a bare
                // string or number, it is still passed on to onError as the detail.
                if (json.startsWith("{") || json.startsWith("[")) {
                    ErrorEntity error = new ErrorEntity(response.getCode(), response.getMsg(),json);
                    onError(error);
                } else {
                    ErrorEntity error = new ErrorEntity(response.getCode(), response.getMsg(),json);
                    onError(error);
                }
            } else {
                // Reached only when the JSON is empty; the data's toString() is used as the detail
                // instead.
                ErrorEntity error = new ErrorEntity(response.getCode(), response.getMsg(),response.getData().toString());
                onError(error);
            }
        } else {
            ErrorEntity error = new ErrorEntity(response.getCode(), response.getMsg(),"业务错误");
            onError(error);
        }
    }
}
