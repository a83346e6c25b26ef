package com.ralbetec.android.analysis.sharjah.bean;

/**
 * 用户数据的来源与去向参数
 */
public class DataArgsEntry extends ArgsEntry {
}
