package com.jalnoren.plugins.interfaces;

/**
 * 评论
 */
public interface RatePlugin {
    /**
     * 显示评论弹框
     */
    void showRateDialog(String place);

    /**
     * 是否可以展示评论弹框
     */
    boolean canShowRateDialog();

    /**
     * 显示评论弹框，文案可定制
     */
    void showRateDialog(String place, String titleText1, String buttonText);

    /**
     * 在app启动时是否可以展示评论弹框
     */
    boolean canShowRateInWelcomePage();

    /**
     * 显示评论弹框
     */
    void showRateDialogInWindowLinks(String place);

    /**
     * 是否可以展示评论弹框，窗口链接
     */
    boolean canShowRateDialogInWindowLinks();

    /**
     * 跳转评论
     */
    void googleRateInApp(String activityName,String source);

    /**
     * 提交反馈
     */
    void postFeedback(String tip, String feedback, String source);
}
