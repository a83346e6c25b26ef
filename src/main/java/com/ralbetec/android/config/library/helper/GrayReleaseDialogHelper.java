/*
 * Decides whether a gray-release prompt may be shown, reading GrayReleaseConfigBean from BBConfig
 * and keeping state per target version in the "appGlobalConfig" cache. canShowGrayDialog first
 * defers to UpdateDialogHelper, so the gray prompt never shows when a regular update prompt
 * qualifies. It then resets state for a new target version and checks the time window and target
 * version. After that it applies a random draw that is made once per target version and then
 * persisted. Finally it checks for a mandatory-update button, the user's opt-out and the remind
 * count. Callers call incrementRemindTimes after showing the prompt.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistentCache;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.TimeUtils;

import java.util.List;
import java.util.Random;

class GrayReleaseDialogHelper {

    private static final String TAG = "GrayReleaseDialogHelper";

    // 是否已计算过百分比
    private static final String GRAY_RELEASE_PERCENT = "grayReleasePercent";
    // 百分比计算结果  true:提醒，false:不提醒
    private static final String GRAY_RELEASE_PERCENTVALUE = "grayReleasePercentValue";

    /**
     * Checked before the gray prompt; a null passed to the constructor is replaced lazily in
     * canShowGrayDialog.
     */
    private UpdateDialogHelper updateDialogHelper;

    public GrayReleaseDialogHelper(UpdateDialogHelper updateDialogHelper){
        this.updateDialogHelper = updateDialogHelper;
    }

    /**
     * Returns true to block and false to allow. The first call for a target version draws once and
     * stores both that a draw happened and its outcome. Later calls repeat that outcome until
     * canShowGrayDialog clears the keys for a new target version.
     */
    private  boolean calculateGrayPercent(GrayReleaseConfigBean bean) {

        boolean gratPercent = PersistentCache.get("appGlobalConfig").getBoolean(GRAY_RELEASE_PERCENT, false);
        if (gratPercent) {
            boolean isGrayPercentRemind = PersistentCache.get("appGlobalConfig").getBoolean(GRAY_RELEASE_PERCENTVALUE, true);
            //本地已经生成的概率通过，则提醒
            if (isGrayPercentRemind) {
                Logger.printInfo(TAG, " [calculateGrayDialog] has calculate percent value show");
                return false;
            }
            //本地生成概率没通过，则不提醒
            else {
                Logger.printInfo(TAG, " [calculateGrayDialog] has calculate percent value intercept");
                return true;
            }
        }

        //首次进行概率计算
        boolean showByPercent = isShowByPercent(bean.getShowPersent());
        //不是任意0-100 随机值小于后台 showPersent，则不提醒
        if(showByPercent)
        {
            Logger.printInfo(TAG, " [calculateGrayDialog] random number is low persent ");
            PersistentCache.get("appGlobalConfig").putBoolean(GRAY_RELEASE_PERCENT, true);
            PersistentCache.get("appGlobalConfig").putBoolean(GRAY_RELEASE_PERCENTVALUE, true);
            return false;
        }else{
            Logger.printInfo(TAG, " [calculateGrayDialog] random number is big persent ");
            PersistentCache.get("appGlobalConfig").putBoolean(GRAY_RELEASE_PERCENT, true);
            PersistentCache.get("appGlobalConfig").putBoolean(GRAY_RELEASE_PERCENTVALUE, false);
            return true;
        }
    }

    /**
     * nextInt(100) yields 0 to 99 and the comparison is <=. A showPersent of 30 therefore passes
     * for draws 0 to 30, 31 chances in 100. A value of 0 still passes on a draw of 0, 99 or above
     * always passes, and a negative value never passes.
     */
    public static boolean isShowByPercent(int showPersent) {
        int n2 = new Random().nextInt(100);
        Logger.printInfo("isShowByPercent", " n2 = " + n2);
        return n2 <= showPersent;
    }

    public boolean canShowGrayDialog() {

        GrayReleaseConfigBean bean = BBConfig.getInstance().getGrayReleaseConfig();
        if(bean == null){
            Logger.printInfo(TAG, " [showGrayDialog] gray dialog bean is null ");
            return false;
        }

        //版本更新的弹窗优先于灰度
        if(updateDialogHelper == null){
            updateDialogHelper = new UpdateDialogHelper();
        }
        // A qualifying update prompt wins; this call may also write the SoftUpdate keys as a side
        // effect.
        if(updateDialogHelper.canShowUpdateDialog()){
            return false;
        }

        int GrayReleaseRemindVer = PersistentCache.get("appGlobalConfig").getInt("grayReleaseRemindVer", 0);

        //判断是否为新版本
        if (bean.getTargetUpdateVersion() != GrayReleaseRemindVer) {
            //记录最新版本号，并更新弹框相关的数据：是否提醒始终提醒、提醒次数清零
            PersistentCache.get("appGlobalConfig").putInt("grayReleaseRemindVer", bean.getTargetUpdateVersion());
            // A new target version clears the count, the opt-out and the stored draw, so each
            // target version gets one fresh sampling in calculateGrayPercent.
            PersistentCache.get("appGlobalConfig").putInt("grayReleaseRemindTimes", 0);
            PersistentCache.get("appGlobalConfig").putBoolean("grayReleaseIsRemind", true);

            //提醒百分比也重置
            PersistentCache.get("appGlobalConfig").putBoolean(GRAY_RELEASE_PERCENT, false);
            PersistentCache.get("appGlobalConfig").putBoolean(GRAY_RELEASE_PERCENTVALUE, true);
        }

        //判断时间是否在有效期内
        if (!TimeUtils.compareTimeCurrentStamp(bean.getStartTime(), bean.getEndTime())) {
            Logger.printInfo(TAG, " [showGrayDialog] gray dialog time is out ");
            return false;
        }
        //后台要灰度的版本不大于本地版本，则不提醒
        if (bean.getTargetUpdateVersion() <= AppUtils.getAppVersionCode()) {
            Logger.printInfo(TAG, " [showGrayDialog] gray dialog version is little ");
            return false;
        }
        //概率结果
        if (calculateGrayPercent(bean)) {
            Logger.printInfo(TAG, " [showGrayDialog] calculate dialog percent is no allow");
            return false;
        }

        //强制更新，则成立
        List<ServerButtonBean> buttonBeans = bean.getButtonList();
        // A MandatoryUpdate button with getIsShow() equal to 1 returns true before the opt-out and
        // count checks, so neither can block it.
        for(ServerButtonBean button: buttonBeans){
            //强制更新
            if("MandatoryUpdate".equals(button.getActionCode()) && button.getIsShow() == 1){
                Logger.printInfo(TAG, " [showUpdateDialog] update dialog mandatory update ");
                return true;
            }
        }

        // Defaults to false, so an absent key blocks the prompt; the reset branch above writes
        // true whenever the target version changes.
        boolean GrayReleaseIsRemind = PersistentCache.get("appGlobalConfig").getBoolean("grayReleaseIsRemind", false);
        //用户设置忽略升级，则不提醒
        if (!GrayReleaseIsRemind) {
            Logger.printInfo(TAG, " [showGrayDialog] has set no remind ");
            return false;
        }
        // With getNotifyCount() of 2, stored counts 0 and 1 pass and 2 blocks.
        int GrayReleaseRemindTimes = PersistentCache.get("appGlobalConfig").getInt("grayReleaseRemindTimes", 0);
        //达到最大提醒次数
        if (GrayReleaseRemindTimes >= bean.getNotifyCount() ) {
            Logger.printInfo(TAG, " [showGrayDialog] dialog remind count has limited ");
            return false;
        }

        return true;
    }

    protected void incrementRemindTimes() {
        int GrayReleaseRemindTimes = PersistentCache.get("appGlobalConfig").getInt("grayReleaseRemindTimes", 0);
        PersistentCache.get("appGlobalConfig").putInt("grayReleaseRemindTimes", ++GrayReleaseRemindTimes);
    }
}
