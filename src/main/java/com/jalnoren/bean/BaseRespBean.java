/*
 * Read-only holder of a server reply: an int status code, a message and data of type T. It has
 * getters only, so values reach it by other means.
 */
package com.jalnoren.bean;

/**
 * 服务端的通用返回：状态码、说明和数据
 */
public class BaseRespBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
