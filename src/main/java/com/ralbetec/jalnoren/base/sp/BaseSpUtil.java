/*
 * Base for key-value stores built on SharedPreferences: a subclass supplies the file name, and
 * every getter and setter fetches the preferences through BaseHelper2.getContext() on each call.
 * Writes use apply, so memory is updated at once and the disk write happens in the background. The
 * keyChain overloads use a second file whose name adds "_keychain" to the same name.
 */
package com.ralbetec.jalnoren.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.base.BaseHelper2;

/**
 * 键值存储的基类：子类给出文件名，读写落在该名称的 SharedPreferences
 */
public abstract class BaseSpUtil {

    protected abstract String getSpName();

    protected String getMMKVRootPath() {
        return null;
    }

    protected boolean supportIPC() {
        return false;
    }

    /**
     * 文件名是否原样使用（不随接入产品区分）
     */
    public boolean keepFileName() {
        return false;
    }

    protected SharedPreferences getSp() {
        // BaseHelper2.getContext() must be available before the first read or write.
        return BaseHelper2.getContext().getSharedPreferences(getSpName(), Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return getSp().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply reports no failure; the new value is visible to getString right away.
        getSp().edit().putString(key, value).apply();
    }

    /**
     * keyChain 为 true 时读写钥匙串（与普通键值分开保存的一份）
     */
    public String getString(String key, String defaultValue, boolean keyChain) {
        // For example, the keyChain file for DefaultSp is "bb_default_sp_keychain".
        return keyChain ? getKeyChainSp().getString(key, defaultValue) : getString(key, defaultValue);
    }

    public void putString(String key, String value, boolean keyChain) {
        if (keyChain) {
            getKeyChainSp().edit().putString(key, value).apply();
        } else {
            putString(key, value);
        }
    }

    private SharedPreferences getKeyChainSp() {
        return BaseHelper2.getContext().getSharedPreferences(getSpName() + "_keychain", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return getSp().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return getSp().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getSp().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        // Only the main file is touched, so a keyChain copy of the same key stays.
        getSp().edit().remove(key).apply();
    }
}
