/*
 * Base for the network models that works out the HTTP base address once, when the object is
 * constructed. It takes the address from the module config bean when that address is non-empty and
 * starts with "http", and otherwise falls back to the built-in default.
 */
package com.ralbetec.android.analysis.sharjah.business.model;

import android.text.TextUtils;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.SharjahAnalysisModuleConfigBuildBean;

public class ApiBaseModel {
    /**
     * This initial value is replaced at once by the constructor, which always assigns the result
     * of resolveBaseUrl.
     */
    protected String baseUrl = "https://stats-api.example/";

    public ApiBaseModel() {
        this.baseUrl = resolveBaseUrl(BBSharjahAnalysis.getAnalysisModuleConfigBuildBean());
    }

    private String resolveBaseUrl(SharjahAnalysisModuleConfigBuildBean sharjahAnalysisModuleConfigBuildBean) {
        if (sharjahAnalysisModuleConfigBuildBean != null) {
            String baseHttpUrl = sharjahAnalysisModuleConfigBuildBean.getBaseHttpUrl();
            if (!TextUtils.isEmpty(baseHttpUrl) && baseHttpUrl.startsWith("http")) {
                return baseHttpUrl;
            }
        }
        return "https://stats-api.example/";
    }
}
