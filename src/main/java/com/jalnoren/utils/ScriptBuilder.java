/*
 * Builds a javascript: URL that calls a page function with params inserted verbatim, e.g. ("f",
 * "1") gives "javascript:f(1)".
 */
package com.jalnoren.utils;

/**
 * 网页脚本：调用网页的 JS 函数
 */
public class ScriptBuilder {

    /**
     * @return javascript:function(params)
     */
    public static String buildScript(String function, String params) {
        return "javascript:" + function + "(" + params + ")";
    }
}
