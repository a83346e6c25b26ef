/*
 * Chooses and builds the reminder dialogs. showUpdateOrGrayDialog asks UpdateDialogHelper first
 * and hands that helper to GrayReleaseDialogHelper only when no update dialog is due;
 * showCommentDialog asks CommentDialogHelper with a node index. Update and gray dialogs share
 * show, which turns the configured buttons into at most three dialog buttons and routes their
 * clicks through onButton. Each dialog passes its own remind key, so NoRemind silences only that
 * kind, by writing false under the key in the appGlobalConfig PersistentCache.
 */
package com.ralbetec.android.config.library.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.android.base.util.PersistentCache;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 按配置弹出提醒：升级（优先）或灰度升级、评价。按钮按配置：MandatoryUpdate、Update、Comment 打开应用市场，
 * NoRemind 不再提醒，其余关闭；强制升级的弹窗不能取消
 */
public class ConfigDialogHelper {

    /**
     * Matched case-sensitively against ServerButtonBean.actionCode; any other code, including
     * Cancel, only dismisses the dialog.
     */
    private static final String UPDATE = "Update";
    private static final String MANDATORY_UPDATE = "MandatoryUpdate";
    private static final String COMMENT = "Comment";
    private static final String NO_REMIND = "NoRemind";

    private ConfigDialogHelper() {
    }

    /**
     * 升级弹窗可显示时显示它，否则灰度弹窗可显示时显示灰度弹窗；返回显示的弹窗，没有时为 null
     */
    public static AlertDialog showUpdateOrGrayDialog(Activity activity) {
        UpdateDialogHelper updateHelper = new UpdateDialogHelper();
        if (updateHelper.canShowUpdateDialog()) {
            return show(activity, BBConfig.getInstance().getUpdateConfig(), "SoftUpdateIsRemind");
        }
        GrayReleaseDialogHelper grayHelper = new GrayReleaseDialogHelper(updateHelper);
        if (grayHelper.canShowGrayDialog()) {
            // The count is raised as soon as the gray dialog is chosen, before the dialog is
            // built.
            grayHelper.incrementRemindTimes();
            return show(activity, BBConfig.getInstance().getGrayReleaseConfig(), "grayReleaseIsRemind");
        }
        return null;
    }

    /**
     * 在节点 index 上，评价弹窗可显示时显示它
     */
    public static AlertDialog showCommentDialog(Activity activity, String index) {
        CommentDialogHelper helper = new CommentDialogHelper();
        if (!helper.canShowCommentDialog(index)) {
            return null;
        }
        // Both bookkeeping calls run before the dialog is built, so the reminder counts even when
        // the user just dismisses it.
        helper.incrementRemindTimes();
        helper.suppressRemindThisTime();
        CommentConfigBean bean = BBConfig.getInstance().getCommentConfigBean();
        // Fixed platform labels are used instead of server buttons: OK opens the market, Cancel
        // only closes, and No writes false to marketCommentIsRemind.
        return new AlertDialog.Builder(activity)
                .setTitle(bean.getTitle())
                .setMessage(bean.getContent())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openMarket(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .setNeutralButton(android.R.string.no, (dialog, which) ->
                        PersistentCache.get("appGlobalConfig").putBoolean("marketCommentIsRemind", false))
                .show();
    }

    private static AlertDialog show(Activity activity, UpdateConfigBean bean, String remindKey) {
        List<ServerButtonBean> buttons = new ArrayList<>();
        // Set when any visible button is MandatoryUpdate; hidden buttons never make the dialog
        // mandatory.
        boolean mandatory = false;
        for (ServerButtonBean button : bean.getButtonList()) {
            // Only an isShow of exactly 1 makes a button visible; 0 or any other value hides it.
            if (button.getIsShow() == 1) {
                buttons.add(button);
                mandatory |= MANDATORY_UPDATE.equals(button.getActionCode());
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(bean.getTitle())
                .setMessage(bean.getContent())
                .setCancelable(!mandatory);
        // AlertDialog has three button places: positive, negative, neutral, in the list's order.
        int[] places = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        // Visible buttons past the third are dropped; for example, four visible buttons fill
        // positive, negative and neutral with the first three.
        for (int i = 0; i < buttons.size() && i < places.length; i++) {
            ServerButtonBean button = buttons.get(i);
            // Empty or null text falls back to the action code as the label.
            String text = TextUtils.isEmpty(button.getButtonText()) ? button.getActionCode() : button.getButtonText();
            DialogInterface.OnClickListener listener = (dialog, which) -> onButton(activity, button.getActionCode(), remindKey);
            if (places[i] == DialogInterface.BUTTON_POSITIVE) {
                builder.setPositiveButton(text, listener);
            } else if (places[i] == DialogInterface.BUTTON_NEGATIVE) {
                builder.setNegativeButton(text, listener);
            } else {
                builder.setNeutralButton(text, listener);
            }
        }
        // getButton returns null until the dialog is shown, so the listener override has to come
        // after show().
        AlertDialog dialog = builder.show();
        // The forced update's button opens the market and leaves the dialog up; the others close it.
        for (int i = 0; i < buttons.size() && i < places.length; i++) {
            String actionCode = buttons.get(i).getActionCode();
            if (MANDATORY_UPDATE.equals(actionCode)) {
                // Setting the listener on the Button itself replaces the builder's handler, and
                // that handler is what dismisses; onButton still runs, so the market opens.
                dialog.getButton(places[i]).setOnClickListener(v -> onButton(activity, actionCode, remindKey));
            }
        }
        return dialog;
    }

    private static void onButton(Activity activity, String actionCode, String remindKey) {
        if (UPDATE.equals(actionCode) || MANDATORY_UPDATE.equals(actionCode) || COMMENT.equals(actionCode)) {
            openMarket(activity);
        } else if (NO_REMIND.equals(actionCode)) {
            // Writes false under the caller's key, so NoRemind on an update dialog leaves the gray
            // and comment reminders untouched.
            PersistentCache.get("appGlobalConfig").putBoolean(remindKey, false);
        }
    }

    private static void openMarket(Activity activity) {
        try {
            // Opens the store page for this app's own package; when no store app can handle it,
            // the exception is printed and nothing else happens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
