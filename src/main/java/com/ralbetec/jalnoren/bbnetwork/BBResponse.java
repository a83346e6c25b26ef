/*
 * Envelope for API responses. isSuccess compares the code string with "0", so a missing or null
 * code counts as failure.
 */
package com.ralbetec.jalnoren.bbnetwork;

/**
 * 接口返回的外层：业务码、提示与数据；业务码 "0" 为成功
 */
public class BBResponse<T> {
    public static final String SUCCESS_CODE = "0";

    private String code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }

    /**
     * 成功且带有数据
     */
    public boolean hasData() {
        // For example, code "0" with null data gives isSuccess true but hasData false.
        return isSuccess() && data != null;
    }

    public T getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
