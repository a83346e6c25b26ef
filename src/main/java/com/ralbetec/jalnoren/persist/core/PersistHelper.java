/*
 * Keeps process-wide static settings for an MMKV-backed persistence layer: encryption flags, a
 * SharedPreferences import flag, root and default storage paths, and an optional change listener.
 * Setters write static fields that the matching getters return, so a setting only takes effect for
 * code that reads it afterwards. safe2InitMMKV sets up MMKV at most once, using mmkvDefaultPath
 * when it is non-empty, so setMMKVDefaultPath has to be called before the first initialization.
 * onSetData and onRemoveData forward change events to the listener and swallow anything it throws.
 */
package com.ralbetec.jalnoren.persist.core;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.PersistManager;
import com.ralbetec.jalnoren.persist.core.interfaces.IPersistListener;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class PersistHelper {
    public final static String TAG = "PersistManager";
    public final static String DEFAULT_ROOT_PATH = "DEFAULT";

    private static boolean mEncrypt;
    /**
     * Defaults to true, while the other flags default to false until a setter runs.
     */
    private static boolean mEncryptChangeForNewFile = true;
    private static boolean mImportSPToMMKV;
    private static String mmkvRootPath;//mmkv路径
    private static String mmkvDefaultPath;
    private static List<String> needImportSpName;

    private static ReentrantLock mmkvLock = new ReentrantLock();

    private static IPersistListener mPersistListener;
    /**
     * Set only after a successful setup and never reset, so after a failure the next call tries
     * again.
     */
    private static boolean hasInitMMKV = false;

    public static void init() {
        a persistManager = a.a;
        PersistManager.setPersistManager(persistManager);
    }

    public static boolean encryptChangeForNewFile() {
        return mEncryptChangeForNewFile;
    }

    public static Context getAppContext() {
        return BBHelper.getAppContext();
    }

    public static String getMMKVDefaultPath() {
        return mmkvDefaultPath;
    }

    public static String getMMKVRootPath() {
        return mmkvRootPath;
    }

    public static String getPackageName() {
        return BBHelper.getPackageName();
    }

    public static String getProcessName() {
        return BBHelper.getProcessName();
    }

    public static boolean importSPToMMKV() {
        return mImportSPToMMKV;
    }

    public static boolean isMainProcess() {
        return BBHelper.isMainProcess();
    }

    public static void onRemoveData(String origin, String key) {
        try {
            // The listener is read into a local once, so a concurrent setPersistListener(null)
            // between the null check and the call cannot cause a NullPointerException.
            IPersistListener listener = mPersistListener;
            if (null != listener) {
                listener.onRemoveData(origin, key);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void onSetData(String origin, String key, Object value) {
        try {
            IPersistListener listener = mPersistListener;
            if (null != listener) {
                listener.onSetData(origin, key, value);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static boolean openEncrypt() {
        return mEncrypt;
    }

    public static void safe2InitMMKV() {
        if (hasInitMMKV) {
            return;
        }
        try {
            if (null == mmkvLock) {
                mmkvLock = new ReentrantLock();
            }
            mmkvLock.lock();
            // Checked again under the lock so that only one of several threads that passed the
            // unlocked check performs the setup.
            if (hasInitMMKV == false) {
                String rootPath = MMKV.getRootDir();
                // A non-empty root dir means MMKV was already set up elsewhere; it is kept as is,
                // and only the flag is set.
                if (TextUtils.isEmpty(rootPath)) {
                    // With a null or empty default path, MMKV picks its own directory;
                    // mmkvRootPath plays no part here.
                    if (TextUtils.isEmpty(mmkvDefaultPath)) {
                        rootPath = MMKV.initialize(BBHelper.getAppContext());
                    } else {
                        rootPath = MMKV.initialize(BBHelper.getAppContext(), mmkvDefaultPath);
                    }
                }
                LogUtil.initialize().log("mmkv root: " + rootPath);
                hasInitMMKV = true;
            }
        } catch (Throwable t) {
            LogUtil.initialize().log("mmkv 初始化失败: " + t.getMessage());
        } finally {
            // Unlocks only if the lock is held, because unlocking a ReentrantLock the thread does
            // not hold throws IllegalMonitorStateException.
            if (null != mmkvLock && mmkvLock.isHeldByCurrentThread()) {
                mmkvLock.unlock();
            }
        }
    }

    public static void setEncrypt(boolean encrypt, boolean encryptChangeForNewFile) {
        PersistHelper.mEncrypt = encrypt;
        PersistHelper.mEncryptChangeForNewFile = encryptChangeForNewFile;
    }

    public static void setImportSPToMMKV(boolean importSPToMMKV) {
        mImportSPToMMKV = importSPToMMKV;
    }

    /**
     * 设置mmkv的默认存储文件路径
     */
    public static void setMMKVDefaultPath(String mmkvDefaultPath) {
        PersistHelper.mmkvDefaultPath = mmkvDefaultPath;
    }

    /**
     * 设置mmkv的根路径
     */
    public static void setMMKVRootPath(String rootPath) {
        mmkvRootPath = rootPath;
    }

    /**
     * Passing null clears the listener, and the two event methods then do nothing.
     */
    public static void setPersistListener(IPersistListener listener) {
        mPersistListener = listener;
    }
}
