/*
 * Keeps which product type the host app embeds, as a string cached in a static field and persisted
 * through the inherited key-value store under the fixed name bbGraft_Common. Reads fill the cache
 * from storage lazily, and writes update the cache first, then storage. The storage root is an
 * mmkv folder under the app's files directory, and supportIPC answers true.
 */
package com.ralbetec.jalnoren.graft.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.sp.BaseSpUtil;
import com.ralbetec.jalnoren.graft.constants.GraftType;

public class GraftSpManager extends BaseSpUtil{
    public static final String EXTRAS_GRAFT_TYPE = "GraftType";//接入产品的类型
    private static final String GRAFT_PERSIST_NAME = "bbGraft_Common";
    private static final GraftSpManager INSTANCE = new GraftSpManager();
    private static String mGraftType;//决定当前宿主App接入什么类型的产品


    public static GraftSpManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getSpName() {
        return getGraftPersistName();
    }

    /**
     * @description 决定当前宿主App接入什么类型的产品
     */
    @GraftType
    public static String getGraftType() {
        // An empty stored value leaves the cache empty, so each later call reads storage again.
        if(TextUtils.isEmpty(mGraftType)){
            mGraftType = GraftSpManager.getInstance().getString(EXTRAS_GRAFT_TYPE,"");
        }
        return mGraftType;
    }

    /**
     * @description 决定当前宿主App接入什么类型的产品
     */
    public static void setGraftType(@GraftType String graftType) {
        GraftSpManager.mGraftType = graftType;
        GraftSpManager.getInstance().putString(EXTRAS_GRAFT_TYPE, graftType);
    }

    @Override
    protected String getMMKVRootPath() {
        return BBHelper.getAppContext().getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Override
    protected boolean supportIPC() {
        return true;
    }

    public static String getGraftPersistName() {
        return GRAFT_PERSIST_NAME;
    }

    @Override
    public boolean keepFileName() {
        return true;
    }
}
