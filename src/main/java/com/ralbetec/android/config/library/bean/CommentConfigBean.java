/*
 * Holds the rating-prompt settings read from the config response. The getter turns a null node
 * list into an empty string, so callers can split it without a null check.
 */
package com.ralbetec.android.config.library.bean;

/**
 * 评价弹窗配置：在哪些节点提醒（逗号分隔）、最多提醒次数、标题、内容
 */
public class CommentConfigBean {
    private String commentIndexList = "";
    private int commentTimes;
    private String title;
    private String content;

    public String getCommentIndexList() {
        return commentIndexList != null ? commentIndexList : "";
    }

    public int getCommentTimes() {
        return commentTimes;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
