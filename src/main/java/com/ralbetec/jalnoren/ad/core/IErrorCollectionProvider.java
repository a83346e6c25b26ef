package com.ralbetec.jalnoren.ad.core;

import android.content.Context;

/**
 * 错误收集提供者接口
 */
public interface IErrorCollectionProvider {
    
    /**
     * 保存错误信息
     * 
     * @param context 应用上下文
     * @param fixVersion 修复版本号
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    void saveErrorInfo(Context context, String fixVersion, String errorCode, String errorMessage);
    
    /**
     * 分析并更新统计信息
     * 
     * @param context 应用上下文
     */
    void analyzeAndUpdate(Context context);
}
