/*
 * Reads the config request's header values from ProjectHelper on every call, so nothing is cached,
 * and ChCode is the only parameter it adds.
 */
package com.ralbetec.android.config.library.head;

import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;

/**
 * 配置接口的请求头：本应用的产品 id、渠道与密钥
 */
public class ConfigXXTeaHeader extends BaseHeader {

    @Override
    public String getSecretKey() {
        return ProjectHelper.getSecretKey();
    }

    @Override
    public String getProductID() {
        // The id is converted to text because the header contract returns strings.
        return String.valueOf(ProjectHelper.getProductId());
    }

    @Override
    public String getXXteaKey() {
        return ProjectHelper.getXxteaKey();
    }

    @Override
    public void appendOrEditParam(Map<String, String> params) {
        params.put("ChCode", ProjectHelper.getChCode());
    }
}
