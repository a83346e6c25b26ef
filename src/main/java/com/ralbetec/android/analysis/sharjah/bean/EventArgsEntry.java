package com.ralbetec.android.analysis.sharjah.bean;

/**
 * 用户行为的事件参数
 */
public class EventArgsEntry extends ArgsEntry {
}
