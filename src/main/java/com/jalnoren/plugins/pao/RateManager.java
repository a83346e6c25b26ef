/*
 * Acts as a static facade over the plugin registered as "Rate". Each method looks the plugin up
 * again through PluginHost and forwards its arguments unchanged. When no plugin is found, show and
 * post calls do nothing and every can-show query returns false. Callers therefore need no
 * availability check of their own.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.RatePlugin;

/**
 * 调用Rate插件相关方法
 */
public class RateManager extends PluginHost {

    /**
     * 显示评论弹框
     *
     * @param place 评论理由
     */
    public static void showRateDialog(String place) {
        // The lookup is repeated in every method; nothing is cached in this class.
        RatePlugin ratePlugin = (RatePlugin) getPlugin("Rate");
        if (ratePlugin != null) {
            ratePlugin.showRateDialog(place);
        }
    }

    /**
     * 是否可以展示评论弹框
     *
     * @return 是否可以展示
     */
    public static boolean canShowRateDialog() {
        RatePlugin ratePlugin = (RatePlugin) getPlugin("Rate");
        if (ratePlugin != null) {
            return ratePlugin.canShowRateDialog();
        }
        return false;
    }

    /**
     * 显示评论弹框，文案可定制
     *
     * @param place 评论理由
     */
    public static void showRateDialogWithText(
            String place,
            String title,
            String description) {
        RatePlugin ratePlugin = (RatePlugin) getPlugin("Rate");
        if (ratePlugin != null) {
            // The arguments are passed by position, so title lands in the interface's titleText1
            // and description in its buttonText parameter.
            ratePlugin.showRateDialog(place,title, description);
        }
    }

    /**
     * 在app启动时是否可以展示评论弹框
     *
     * @return 是否可以展示
     */
    public static boolean canShowRateInWelcomePage() {
        RatePlugin ratePlugin = (RatePlugin) getPlugin("Rate");
        if (ratePlugin != null) {
            return ratePlugin.canShowRateInWelcomePage();
        }
        return false;
    }

    /**
     * 显示评论弹框
     *
     * @param place 评论理由
     */
    public static void showRateDialogInWindowLinks(String place) {
        RatePlugin ratePlugin = (RatePlugin) getPlugin("Rate");
        if (ratePlugin != null) {
            ratePlugin.showRateDialogInWindowLinks(place);
        }
    }

    /**
     * 是否可以展示评论弹框，窗口链接
     *
     * @return 是否可以展示
     */
    public static boolean canShowRateDialogInWindowLinks() {
        RatePlugin ratePlugin = (RatePlugin) getPlugin("Rate");
        if (ratePlugin != null) {
            return ratePlugin.canShowRateDialogInWindowLinks();
        }
        return false;
    }

    /**
     * 跳转评论
     */
    public static void googleRateInApp(String activity, String keyword) {
        RatePlugin ratePlugin = (RatePlugin) getPlugin("Rate");
        if (ratePlugin == null) {
            return;
        }
        // activity and keyword map to the interface's activityName and source parameters.
        ratePlugin.googleRateInApp(activity,keyword);
    }

    /**
     * 提交Feedback
     *
     * @param content 提示语
     * @param feedbackContent 反馈内容
     */
    public static void postFeedback(String content, String feedbackContent, String source) {
        RatePlugin ratePlugin = (RatePlugin) getPlugin("Rate");
        if (ratePlugin == null) {
            return;
        }
        // content goes in as the plugin's tip and feedbackContent as its feedback.
        ratePlugin.postFeedback(content, feedbackContent, source);
    }
}
