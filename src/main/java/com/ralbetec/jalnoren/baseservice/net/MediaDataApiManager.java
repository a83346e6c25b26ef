/*
 * Singleton API manager for the media data service; BaseApiManager fetches its domain from
 * BBNetWorkHelper by DomainType.MediaData the first time getDomain is called.
 */
package com.ralbetec.jalnoren.baseservice.net;

import com.ralbetec.jalnoren.baseservice.template.BaseApiManager;

/**
 * 媒体数据接口：域名为 BBNetWorkHelper 的媒体数据域名
 */
public class MediaDataApiManager extends BaseApiManager {
    private static final MediaDataApiManager instance = new MediaDataApiManager();

    public static MediaDataApiManager getInstance() {
        return instance;
    }

    @Override
    protected BBDomain createDomain() {
        return BBNetWorkHelper.getDomain(BBNetWorkHelper.DomainType.MediaData);
    }
}
