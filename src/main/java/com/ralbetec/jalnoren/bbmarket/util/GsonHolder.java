/*
 * One Gson shared across the SDK; Gson instances are thread-safe, so concurrent callers may use
 * it.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import com.google.gson.Gson;

/**
 * SDK 共用的 Gson
 */
public class GsonHolder {
    public static final Gson gson = new Gson();
}
