/*
 * Builds full API URLs by appending a fixed path to the base URL that a per-environment BBDomain
 * resolves. Two domains are declared, one for page data and one for in-app goods, each with dev,
 * debug, pre and release hosts.
 */
package com.ralbetec.jalnoren.eshop.network;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;

/**
 * 商城接口地址
 */
public class EshopApiUrls {
    /**
     * The tag is set only on the eshop domain; the user config domain has none.
     */
    private static final String API_TAG = "eshopApi";

    //商城API域名，按环境区分
    private static final BBDomain ESHOP_DOMAIN = new BBDomain.Builder()
            .setTitle("商城域名")
            .setTag(API_TAG)
            .setDevDomain("http://matrixdataapi.development.platform.example")
            .setDebugDomain("http://matrixdataapi.development.platform.example")
            .setPreDomain("http://matrixdataapi.staging.platform.example")
            .setReleaseDomain("https://matrixdataapi.example")
            .build();

    //国内用户配置管理域名
    private static final BBDomain UDB_CONFIG_DOMAIN = new BBDomain.Builder()
            .setTitle("国内用户配置管理域名")
            .setDevDomain("https://udb.development.platform.example")
            .setDebugDomain("https://udb.development.platform.example")
            .setPreDomain("https://udb.development.platform.example")
            .setReleaseDomain("https://udbconfig.example")
            .build();


    public static String getInAppGoodsUrl() {
        return UDB_CONFIG_DOMAIN.getUrl() + "/InAppApi/GetInAppGoods";
    }

    public static String getPageDataUrl() {
        return ESHOP_DOMAIN.getUrl() + "/PageCenter/PageData";
    }


    /**
     * These path constants repeat the suffixes written into the getters above, so a path change
     * must be made in both places.
     */
    public interface ApiPaths {

        String PAGE_DATA_PATH = "/PageCenter/PageData";
        String IN_APP_GOODS_PATH = "/InAppApi/GetInAppGoods";
    }
}
