/*
 * Process-wide singleton signature module that can register itself with ModuleManager. The
 * signature check and the encrypt and decrypt calls delegate to SignatureVerify and
 * Core.Companion. Each key getter reads a value through SecretKeyReader, using a resource-named or
 * caller-given lookup key, and chooses between that value and a SignatureVerify lookup.
 * getSecretKey and getAesKey take neither path.
 */
package com.ralbetec.android.sign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.CoreModuleLocator;
import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.module.SignatureModule;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.security.Core;
import com.ralbetec.android.sign.util.ProtectCheckHelper;
import com.ralbetec.android.sign.util.SecretKeyReader;
import com.ralbetec.jalnoren.sign.R;

import java.nio.charset.StandardCharsets;

public class BBSignature extends BaseModule<BBSignature> implements SignatureModule {
    /**
     * Lookup key passed to SecretKeyReader by getAesKey.
     */
    private static final String SECURED_SERVER_KEY = "SECURED_SERVER_KEY";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * across threads.
     */
    @SuppressLint("StaticFieldLeak")
    private volatile static BBSignature bbSignature;

    private BBSignature(Context context, boolean isDebug) {
        super(context, isDebug);
        // Writes a static flag in ProtectCheckHelper, so the debug setting of the first
        // construction applies process-wide.
        ProtectCheckHelper.IS_DEBUG = isDebug;
    }

    /**
     * Only the first call's context and isDebug take effect; later calls ignore their arguments
     * and return the same instance.
     */
    public static BBSignature getInstance(Context context, boolean isDebug) {
        if (bbSignature == null) {
            synchronized (BBSignature.class) {
                if (bbSignature == null) {
                    bbSignature = new BBSignature(context, isDebug);
                }
            }
        }
        return bbSignature;
    }

    @Override
    public void release() {

    }

    @Override
    public String getModuleName() {
        return "signature";
    }

    @Override
    public int getModuleVersion() {
        return 11000;
    }

    @Override
    public String[] listDependencies() {
        return new String[]{
                ""
        };
    }

    @Override
    public BBSignature getIModuleImpl() {
        return this;
    }

    @Override
    public boolean checkSignature(Context context) {
        return SignatureVerify.checkSignatureNative(context);
    }

    @Override
    public String encryptByAes(String data, String key) {
        // Encodes data as UTF-8 bytes; a null data throws before Core is reached.
        return Core.Companion.native_(data.getBytes(StandardCharsets.UTF_8), key);
    }

    @Override
    public String decryptByAes(String data, String key) {
        // Falls back to the input unchanged. Example: if Core.Companion.super_ throws or yields an
        // empty string for "abc", the method returns "abc".
        String result;
        try {
            result = new String(Core.Companion.super_(data, key), StandardCharsets.UTF_8);
            if (TextUtils.isEmpty(result)) {
                result = data;
            }
        } catch (Exception e) {
            result = data;
            return result;
        }
        return result;
    }

    @Override
    public String getXXTeaKey(Context context) {
        String model = ModuleManager.getContext().getString(R.string.ndk_business_xxtea_key);
        String key = String.valueOf(SecretKeyReader.readKey(ModuleManager.getContext(), model));
        // A key starting with "jalnoren" is fetched from SignatureVerify instead.
        if (key.startsWith("jalnoren")) {
            return SignatureVerify.getXXTeaKey(context);
        }
        return key;
    }

    @Override
    public String getADXXTeaKey(Context context) {
        String model = ModuleManager.getContext().getString(R.string.ndk_ad_network_xxtea_key);
        String key = String.valueOf(SecretKeyReader.readKey(ModuleManager.getContext(), model));
        if (key.startsWith("jalnoren")) {
            return SignatureVerify.getADXXTeaKey(context);
        }
        return key;
    }

    @Override
    public String getCustomXXTeaKey(Context context, String mode) {
        String key = String.valueOf(SecretKeyReader.readKey(ModuleManager.getContext(), mode));
        // Logs at error level on every call.
        Log.e("asd", "==getCustomXXTeaKey==");
        if (key.startsWith("jalnoren")) {
            return SignatureVerify.getCustomXXTeaKey(context, mode);
        }
        return key;
    }

    @Override
    public String getADSecretKey(Context context) {
        String model = ModuleManager.getContext().getString(R.string.ndk_ad_network_secret_key);
        String key = String.valueOf(SecretKeyReader.readKey(ModuleManager.getContext(), model));
        if (key.startsWith("jalnoren")) {
            return SignatureVerify.getADSecretKey(context);
        }
        return key;
    }

    @Override
    public String getCustomSecretKey(Context context, String model) {
        String key = String.valueOf(SecretKeyReader.readKey(ModuleManager.getContext(), model));
        // Same log-and-fallback pattern as getCustomXXTeaKey, but it delegates to
        // SignatureVerify.getCustomSecretKey.
        Log.e("asd", "==getCustomSecretKey==");
        if (key.startsWith("jalnoren")) {
            return SignatureVerify.getCustomSecretKey(context, model);
        }
        return key;
    }

    @Override
    public String desc() {
        // Returns "" when isDebug is set and null otherwise.
        return isDebug ? "" : null;
    }

    @Override
    public String getSecretKey(Context context) {
        // Ignores the context and returns whatever Core.Companion.switch_ produces.
        return Core.Companion.switch_();
    }

    @Override
    public String getAesKey(Context context, String key) {
        // Ignores both parameters and always reads the SECURED_SERVER_KEY entry.
        return String.valueOf(SecretKeyReader.readKey(ModuleManager.getContext(), SECURED_SERVER_KEY));
    }

    /**
     * Registers the singleton only when CoreModuleLocator reports no signature module. The log
     * line prints even when registration is skipped, and a duplicate-add exception is only
     * printed.
     */
    public void init() {
        try {
            if (CoreModuleLocator.getSignatureModule()==null){
                ModuleManager.addModule(bbSignature.getModuleName(), bbSignature);
            }
            Logger.printMessage("==bbSignature==添加到BBModuleManager");
        } catch (ModuleAlreadyAddedException e) {
            e.printStackTrace();
        }
    }
}
