/*
 * Contract every analysis module implements: init from an IAnalysisModuleInfo, destroy, event
 * reports, and activity and page lifecycle hooks.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.Map;

/**
 * 统计模块的公共接口：初始化、销毁与页面生命周期
 */
public interface IBBAnalysis {
    /**
     * Can throw any Exception, so whoever initializes a module must handle failure.
     */
    void initModule(IAnalysisModuleInfo moduleInfo) throws Exception;

    void destroyModule();

    /**
     * 预初始化之后的启动
     */
    void aftInit();

    /**
     * The eventPot overloads add a page, display name, event type or params map. Each ends with
     * typeMode varargs, so a caller may name zero or more target module types.
     */
    void eventPot(String eventKey, AnalysisModuleTypeMode... typeMode);

    void eventPot(String eventKey, String eventPg, AnalysisModuleTypeMode... typeMode);

    void eventPot(String eventKey, String eventPg, String displayName, AnalysisModuleTypeMode... typeMode);

    void eventPot(String eventKey, String eventPg, String displayName, int eventType, AnalysisModuleTypeMode... typeMode);

    void eventPot(String eventKey, Map<String, String> params, AnalysisModuleTypeMode... typeMode);

    void onStart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onPageStart(String pageName);

    void onPageEnd(String pageName);
}
