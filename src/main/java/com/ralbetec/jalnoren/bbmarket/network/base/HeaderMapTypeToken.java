package com.ralbetec.jalnoren.bbmarket.network.base;

import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

/**
 * 请求头 ClientHeaderInfo 解出的键值，按键排序
 */
public final class HeaderMapTypeToken extends TypeToken<TreeMap<String, Object>> {
}
