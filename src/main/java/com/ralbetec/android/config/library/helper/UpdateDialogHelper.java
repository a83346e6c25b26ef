/*
 * Decides whether a regular app-update prompt may be shown, from UpdateConfigBean in BBConfig and
 * the SoftUpdate keys in the "appGlobalConfig" cache. canShowUpdateDialog re-enables reminders
 * when the target version changes. It then requires the current time to fall inside the configured
 * window and the target to exceed the installed version code. A visible MandatoryUpdate button
 * returns true before the opt-out is read. Unlike the other helpers it keeps no remind count;
 * GrayReleaseDialogHelper calls it to give update prompts priority.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistentCache;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.TimeUtils;

import java.util.List;

class UpdateDialogHelper {

    private static final String TAG = "UpdateDialogHelper";

    public boolean canShowUpdateDialog() {
        UpdateConfigBean bean = BBConfig.getInstance().getUpdateConfig();
        if(bean == null){
            Logger.printInfo(TAG, " [showUpdateDialog] update dialog bean is null");
            return false;
        }

        int SoftUpdateRemindVer = PersistentCache.get("appGlobalConfig").getInt("SoftUpdateRemindVer", 0);

        //判断是否为新版本
        if (bean.getTargetUpdateVersion() != SoftUpdateRemindVer) {
            //记录最新版本号，并更新弹框相关的数据：是否提醒始终提醒
            PersistentCache.get("appGlobalConfig").putInt("SoftUpdateRemindVer", bean.getTargetUpdateVersion());
            // The version is recorded before the time and version checks, so even an expired or
            // already-installed target is stored and resets the opt-out once.
            PersistentCache.get("appGlobalConfig").putBoolean("SoftUpdateIsRemind", true);
        }

        //判断时间是否在有效期内
        if (!TimeUtils.compareTimeCurrentStamp(bean.getStartTime(), bean.getEndTime())) {
            Logger.printInfo(TAG, " [showUpdateDialog] update dialog time is out ");
            return false;
        }
        //后台要升级的版本不大于本地版本，则不提醒
        if (bean.getTargetUpdateVersion() <= AppUtils.getAppVersionCode()) {
            Logger.printInfo(TAG, " [showUpdateDialog] update dialog version is little ");
            return false;
        }

        //强制更新，则成立
        List<ServerButtonBean> buttonBeans = bean.getButtonList();
        for(ServerButtonBean button: buttonBeans){
            //强制更新
            if("MandatoryUpdate".equals(button.getActionCode()) && button.getIsShow() == 1){
                Logger.printInfo(TAG, " [showUpdateDialog] update dialog mandatory update ");
                return true;
            }
        }

        // No code in these helpers writes false to this key; it is only reset to true.
        boolean SoftUpdateIsRemind = PersistentCache.get("appGlobalConfig").getBoolean("SoftUpdateIsRemind", true);
        //用户设置忽略升级，则不提醒
        if (!SoftUpdateIsRemind) {
            return false;
        }

        return true;
    }
}
