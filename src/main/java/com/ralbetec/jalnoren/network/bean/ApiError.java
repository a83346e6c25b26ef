/*
 * Failure details handed to observers. BaseObserver fills the code, message and detail; the
 * constructor leaves description null.
 */
package com.ralbetec.jalnoren.network.bean;

/**
 * 请求失败的信息：业务错误码、提示、详情
 */
public class ApiError {
    public String errorCode;
    public String message;
    public String detail;
    /**
     * 给用户看的说明
     */
    public String description;

    public ApiError(String errorCode, String message, String detail) {
        this.errorCode = errorCode;
        this.message = message;
        this.detail = detail;
    }
}
