/*
 * Holds the settings of one request made ahead of time and runs it. Setters fill the type, the
 * debug and release URLs, the headers and a parameter string. checkIsError validates them,
 * setParamsMapLogic turns the string into a map for GET, createRequestObserver makes the observer
 * that receives the reply, and doPreRequest sends the request through HttpRequestUtils.
 * getCacheResponse later reads the observer's result, so an observer must be created or set before
 * doPreRequest for a reply to be read back.
 */
package com.jalnoren.bean;

import android.text.TextUtils;

import com.jalnoren.managers.GuideManager;
import com.jalnoren.utils.HttpRequestUtils;
import com.jalnoren.utils.network.PlatformRequestObserver;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;

import java.lang.reflect.Type;
import java.util.Map;

public class PreRequestBean {
    /**
     * The String fields start as empty strings, so the TextUtils checks and the getters see ""
     * rather than null until a setter runs.
     */
    private String requestType = "";
    private String releaseUrl = "";
    private String debugUrl = "";
    private String headers = "";
    private String paramsStr = "";
    private Map<String, String> paramsMap;
    private PlatformRequestObserver requestObserver;
    private String response;

    /**
     * Returns true when the bean can't be used and logs the reason: an empty type, an empty debug
     * URL in debug mode, or an empty release URL. The release check also runs in debug mode, so a
     * debug build that has only a debug URL still counts as an error.
     */
    public boolean checkIsError() {
        if (TextUtils.isEmpty(requestType)) {
            GuideManager.getInstance().log("requestType is null");
            return true;
        } else if (BaseHelper2.isDebugMode() && TextUtils.isEmpty(debugUrl)) {
            GuideManager.getInstance().log("is debugApp and debugUrl is null");
            return true;
        } else if (TextUtils.isEmpty(releaseUrl)) {
            GuideManager.getInstance().log("is releaseApp and releaseUrl is null");
            return true;
        }
        return false;
    }


    public void createRequestObserver() {
        requestObserver = new PlatformRequestObserver();
        // Every observer made here gets debug turned on, whatever the build mode.
        requestObserver.setDebug(true);
    }

    public void doPreRequest() {
        // The match is exact and case-sensitive. Only "GET" sends paramsMap, and any other type,
        // "get" included, is posted with the raw paramsStr.
        if (TextUtils.equals("GET", requestType)) {
            HttpRequestUtils.get(getUrl(), paramsMap, headers, requestObserver);
        } else {
            HttpRequestUtils.post(getUrl(), headers, paramsStr, requestObserver);
        }
    }

    public String getCacheResponse() {
        // With no observer there is no cached reply, so an empty string is returned instead of
        // touching a null reference.
        if(requestObserver == null){
            return "";
        }
        return requestObserver.getResult();
    }

    public String getDebugUrl() {
        return debugUrl;
    }

    public String getHeaders() {
        return headers;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public String getParamsStr() {
        return paramsStr;
    }

    public String getReleaseUrl() {
        return releaseUrl;
    }

    public PlatformRequestObserver getRequestObserver() {
        return requestObserver;
    }

    public String getRequestType() {
        return requestType;
    }

    /**
     * Picks the URL by build mode, and checkIsError rejects an empty value for the URL chosen
     * here.
     */
    public String getUrl() {
        if (BaseHelper2.isDebugMode()) {
            return getDebugUrl();
        } else {
            return getReleaseUrl();
        }
    }

    public void setDebugUrl(String debugUrl) {
        this.debugUrl = debugUrl;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public void setParamsMap(Map<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    /**
     * Reads both requestType and paramsStr, so run it after their setters. For a type other than
     * GET, or an empty string, paramsMap is left as it is. Example: {"a":"1"} becomes a map with a
     * mapped to 1. If parsing throws, the trace is printed and paramsMap keeps its earlier value.
     */
    public void setParamsMapLogic() {
        /*
          GET请求参数需要转成Map
         */
        if (TextUtils.equals("GET", requestType)) {
            if (TextUtils.isEmpty(paramsStr)) {
                return;
            }
            try {
                // The anonymous TypeToken subclass keeps the generic Map<String, String> type, so
                // the parser can build that exact map type.
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                paramsMap = JsonUtil.fromJson(paramsStr, type);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void setParamsStr(String paramsStr) {
        this.paramsStr = paramsStr;
    }

    public void setReleaseUrl(String releaseUrl) {
        this.releaseUrl = releaseUrl;
    }

    public void setRequestObserver(PlatformRequestObserver requestObserver) {
        this.requestObserver = requestObserver;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
}
