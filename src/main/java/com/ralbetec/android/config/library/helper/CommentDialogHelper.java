/*
 * Decides whether a market-comment prompt may be shown at a given trigger point, using the comment
 * config from BBConfig and counters kept in the "appGlobalConfig" persistent cache.
 * canShowCommentDialog checks these in order: config present, index listed, version reset, user
 * opt-out, remind count, per-session flag. It only reads the count, so callers call
 * incrementRemindTimes after a prompt is shown. suppressRemindThisTime and allowRemindThisTime
 * toggle the per-session flag, which the constructor sets back to true.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistentCache;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.util.AppUtils;

import java.util.Arrays;

class CommentDialogHelper {

    private static final String TAG = "CommentDialogHelper";

    // 本次是否提醒
    private static final String MARKETCOMMENTREMIND_TIME="marketCommentRemindThisTime";

    /**
     * Creating a helper re-enables the per-session flag, so a suppressRemindThisTime call lasts
     * only until the next instance is constructed.
     */
    public CommentDialogHelper(){
        initRemindThisTime();
    }

    private void initRemindThisTime(){
        PersistentCache.get("appGlobalConfig").putBoolean(MARKETCOMMENTREMIND_TIME, true);
    }

    /**
     * 本次是否提醒
     */
    private boolean isRemindThisTime(){
        return PersistentCache.get("appGlobalConfig").getBoolean(MARKETCOMMENTREMIND_TIME,true);
    }

    protected void incrementRemindTimes() {
        // An absent key reads as 0, so the first call stores 1.
        int MarketCommentRemindTimes = PersistentCache.get("appGlobalConfig").getInt("marketCommentRemindTimes", 0);
        PersistentCache.get("appGlobalConfig").putInt("marketCommentRemindTimes", ++MarketCommentRemindTimes);
    }

    public boolean canShowCommentDialog(String index) {
        CommentConfigBean bean = BBConfig.getInstance().getCommentConfigBean();
        if(bean == null){
            Logger.printInfo(TAG, " [showCommentDialog] comment dialog bean is null ");
            return false;
        }
        //是检验设置的index节点
        if (!Arrays.asList(bean.getCommentIndexList().split(",")).contains(index)) {
            // Reached when index is not an exact entry of the comma-separated list. Entries are
            // not trimmed, so with a list "a, b" the index "b" is rejected because the entry is "
            // b".
            Logger.printInfo(TAG, " [showCommentDialog] indexList no contain index ");
            return false;
        }

        int MarketCommentRemindVer = PersistentCache.get("appGlobalConfig").getInt("marketCommentRemindVer", 0);
        //判断是否为新版本
        if (AppUtils.getAppVersionCode() != MarketCommentRemindVer) {
            //记录最新版本号，并更新弹框相关的数据：是否提醒始终提醒、提醒次数清零
            PersistentCache.get("appGlobalConfig").putInt("marketCommentRemindVer", AppUtils.getAppVersionCode());
            // Reached when the stored version differs from the running version code, including the
            // default 0 on first run, so every upgrade restarts the allowance of getCommentTimes()
            // prompts.
            PersistentCache.get("appGlobalConfig").putInt("marketCommentRemindTimes", 0);
            PersistentCache.get("appGlobalConfig").putBoolean("marketCommentIsRemind", true);
        }

        boolean MarketCommentIsRemind = PersistentCache.get("appGlobalConfig").getBoolean("marketCommentIsRemind", true);
        //判断用户是否设置不再提醒
        if (!MarketCommentIsRemind) {
            Logger.printInfo(TAG, " [showCommentDialog] comment dialog bean is null ");
            return false;
        }
        // With getCommentTimes() of 3, stored counts 0, 1 and 2 pass and 3 blocks; a limit of 0
        // blocks every time.
        int MarketCommentRemindTimes = PersistentCache.get("appGlobalConfig").getInt("marketCommentRemindTimes", 0);
        //达到最大提醒次数
        if (MarketCommentRemindTimes >= bean.getCommentTimes() ) {
            Logger.printInfo(TAG, " [showCommentDialog] dialog remind count has limited ");
            return false;
        }
        //判断是否本次提醒
        if (!isRemindThisTime()) {
            Logger.printInfo(TAG, " [showCommentDialog] comment no show this time ");
            return false;
        }

        return true;
    }

    protected void suppressRemindThisTime() {
        PersistentCache.get("appGlobalConfig").putBoolean(MARKETCOMMENTREMIND_TIME,false);
    }

    protected void allowRemindThisTime() {
        PersistentCache.get("appGlobalConfig").putBoolean(MARKETCOMMENTREMIND_TIME,true);
    }
}
