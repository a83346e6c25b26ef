/*
 * Response envelope holding a business code, a message and a payload; success depends only on the
 * code.
 */
package com.ralbetec.jalnoren.network;

/**
 * 接口返回的外层：业务码、提示与数据；业务码 "0" 为成功
 */
public class ApiResponse<T> {
    public static final String SUCCESS_CODE = "0";

    public String code;
    public String message;
    public T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * A null code, or one such as "00", is not success, because only an exact string match with
     * "0" counts.
     */
    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }
}
