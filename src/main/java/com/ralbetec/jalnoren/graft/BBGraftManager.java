/*
 * Global switch for graft features that becomes active only after setConfig supplies an
 * IGraftManager. Every check returns false while none is set. Otherwise each check delegates to
 * that manager, adding the current process name where the process matters.
 */
package com.ralbetec.jalnoren.graft;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.graft.core.GraftSpManager;
import com.ralbetec.jalnoren.graft.template.GraftConfig;
import com.ralbetec.jalnoren.graft.template.IGraftManager;

/**
 * 接入产品（嫁接）的管理：宿主设置了配置与实现后才启用
 */
public class BBGraftManager {
    private static final BBGraftManager instance = new BBGraftManager();
    private GraftConfig config;
    private IGraftManager graftManager;

    public static BBGraftManager getInstance() {
        return instance;
    }

    /**
     * Both values are replaced together; passing null for the manager turns every check off again.
     */
    public void setConfig(GraftConfig config, IGraftManager graftManager) {
        this.config = config;
        this.graftManager = graftManager;
    }

    public GraftConfig getConfig() {
        return config;
    }

    public boolean enable() {
        return graftManager != null && graftManager.enable();
    }

    public boolean isGraftEnabled(String featureId) {
        // An empty featureId gives false here, whereas isFeatureReady substitutes the stored graft
        // type.
        return graftManager != null && !TextUtils.isEmpty(featureId) && graftManager.enable(featureId);
    }

    /**
     * 接入产品是否就绪：featureId 为空时取当前接入的产品类型
     */
    public boolean isFeatureReady(String featureId) {
        if (graftManager == null) {
            return false;
        }
        if (TextUtils.isEmpty(featureId)) {
            featureId = GraftSpManager.getGraftType();
        }
        // Needs both the feature to be enabled and this process to count as the main one, as
        // judged by the manager.
        return graftManager.enable(featureId) && graftManager.isMainProcess(BaseHelper2.getProcessName());
    }

    public static boolean isAvailableProcess() {
        IGraftManager manager = instance.graftManager;
        return manager != null && manager.isAvailableProcess(BaseHelper2.getProcessName());
    }
}
