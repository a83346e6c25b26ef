/*
 * Response whose data is a list; getMsg returns the same text as getMessage.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.List;

/**
 * 数据为列表的接口返回
 */
public class BBListResponse<T> extends BBResponse<List<T>> {

    /** 提示，同 getMessage */
    public String getMsg() {
        return getMessage();
    }
}
