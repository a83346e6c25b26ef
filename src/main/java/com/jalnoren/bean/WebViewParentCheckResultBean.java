/*
 * Read-only result of a parent check started by a page: the script method name to call back and an
 * untyped result.
 */
package com.jalnoren.bean;

/**
 * 页面发起的家长验证的结果：回调的脚本方法名与结果
 */
public class WebViewParentCheckResultBean {
    private String callMethodName;
    private Object result;

    public String getCallMethodName() {
        return callMethodName;
    }

    public Object getResult() {
        return result;
    }
}
