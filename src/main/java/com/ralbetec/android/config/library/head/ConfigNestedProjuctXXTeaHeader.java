/*
 * Answers every header and parameter query from one NestedProductInfo that is looked up when the
 * object is built, so the nested product's identity, keys and version fields travel together on a
 * config request.
 */
package com.ralbetec.android.config.library.head;

import com.ralbetec.jalnoren.network.bean.NestedProductInfo;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.util.Map;

/**
 * 嵌套应用取配置时的请求头：用 NestedProductInfo.StaticHelper 记下的嵌套产品的 id、渠道与密钥
 */
public class ConfigNestedProjuctXXTeaHeader extends BaseHeader {

    /**
     * The product id must be recorded before construction; changing it later does not reach an
     * instance that already exists.
     */
    private final NestedProductInfo info =
            NestedProductInfo.Helper.obtain(NestedProductInfo.StaticHelper.getsProductID());

    @Override
    public String getSecretKey() {
        return info.getSecretKey();
    }

    @Override
    public String getProductID() {
        return info.getProductID();
    }

    @Override
    public String getXXteaKey() {
        return info.getxXteaKey();
    }

    @Override
    public void appendOrEditParam(Map<String, String> params) {
        params.put("ProjectID", info.getProjectID());
        params.put("ChID", info.getChID());
        params.put("ChCode", info.getChCode());
        params.put("VerID", info.getVerID());
        params.put("VerCode", info.getVerCode());
        params.put("PackageName", info.getPackageName());
    }
}
