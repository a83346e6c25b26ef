/*
 * Mutable record of one request, filled through setters. No field is derived here: start, end and
 * timeConsuming are each set separately by whoever fills the record, and state stays 0 until it is
 * marked 1 or 2. The error list is created once and only grows through addError.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一次请求的记录：地址、协议、方法、请求内容、头、响应、耗时、错误；state 1 成功、2 失败
 */
public class NetLogging {
    private long startTime;
    private long endTime;
    private long timeConsuming;
    private String url;
    private String protocol;
    private String method;
    private String contentType;
    private long contentLength;
    private String requestParameters;
    private Map<String, String> headers;
    private String responseContent;
    /**
     * 0 until set; 1 marks success and 2 marks failure.
     */
    private int state;
    /**
     * Final and never null; getErrors returns this list itself, so callers can modify it.
     */
    private final List<String> errors = new ArrayList<>();

    public void addError(String error) {
        errors.add(error);
    }

    public List<String> getErrors() {
        return errors;
    }

    public long getStartTime() {
        return startTime;
    }

    /** 记录的时间：请求开始的时间 */
    public long getTimestamp() {
        // Returns the same value as getStartTime.
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(long timeConsuming) {
        // Not computed from start and end. For example, start 1000 and end 1250 give 250 only if
        // the caller sets it.
        this.timeConsuming = timeConsuming;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public String getRequestParameters() {
        return requestParameters;
    }

    public void setRequestParameters(String requestParameters) {
        this.requestParameters = requestParameters;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getResponseContent() {
        return responseContent;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
