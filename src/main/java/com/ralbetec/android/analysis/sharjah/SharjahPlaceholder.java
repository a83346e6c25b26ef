package com.ralbetec.android.analysis.sharjah;

/**
 * 功能: 占位类
 */
public final class SharjahPlaceholder {
}
