/*
 * Immutable route result whose toJson produces the text sent back to the caller. code and msg come
 * first, and data appears only when present.
 */
package com.ralbetec.jalnoren.base.route;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 路由的结果：code、说明与数据，以 JSON 交回调用方
 */
public class BBRouteResponse {
    private final int code;
    private final String msg;
    private final Object data;

    public BBRouteResponse(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == BBRoute.CODE_SUCCESS;
    }

    public String toJson() {
        // LinkedHashMap keeps the fields in the order they are put.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        // A null data leaves the key out entirely instead of writing null.
        if (data != null) {
            map.put("data", data);
        }
        return JsonUtil.toJson(map);
    }

    @Override
    public String toString() {
        // Logging a response prints its JSON.
        return toJson();
    }
}
