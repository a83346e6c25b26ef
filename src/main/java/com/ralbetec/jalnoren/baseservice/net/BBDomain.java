/*
 * Holds one service's four environment URLs and chooses one on each getUrl call. A non-empty
 * custom URL wins outright. Otherwise the first defined state decides: the domain's own, then its
 * tag's, then the global one, all from BBNetWorkHelper. A state outside the four known ones falls
 * back to the debug or release URL by BaseHelper2.isDebugMode. Instances come only from
 * Builder.build, which hands each new domain to BBNetWorkHelper.addDomain.
 */
package com.ralbetec.jalnoren.baseservice.net;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper2;

/**
 * 一个服务的域名：开发、测试、预发布、正式四套地址，按当前环境（本域名的、其标签的或全局的）取用；
 * 设置了自定义地址时（调试、测试时指向本机）一律用它。建好即登记到 BBNetWorkHelper。
 */
public class BBDomain {
    private final String title;
    private final String tag;
    private final String devDomain;
    private final String debugDomain;
    private final String preDomain;
    private final String releaseDomain;
    /**
     * UnDefined means this domain has no state of its own, so getUrl defers to the tag or global
     * state.
     */
    private String domainState = BBNetWorkHelper.DomainState.UnDefined;
    private String customUrl;

    private BBDomain(Builder builder) {
        this.title = builder.title;
        this.tag = builder.tag;
        this.devDomain = builder.devDomain;
        this.debugDomain = builder.debugDomain;
        this.preDomain = builder.preDomain;
        this.releaseDomain = builder.releaseDomain;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public void setDomainState(String domainState) {
        this.domainState = domainState;
    }

    /**
     * 指定地址（为空则恢复按环境取用）
     */
    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    /**
     * Nothing is cached: the custom URL and state are read on every call, so a change applies to
     * the next caller. An environment whose URL was never set on the Builder returns null.
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(customUrl)) {
            return customUrl;
        }
        String state = domainState;
        if (TextUtils.equals(state, BBNetWorkHelper.DomainState.UnDefined)) {
            // A domain built with a tag is resolved by BBNetWorkHelper.getDomainState(tag); a null
            // or empty tag uses the global state.
            state = TextUtils.isEmpty(tag) ? BBNetWorkHelper.getDomainState() : BBNetWorkHelper.getDomainState(tag);
        }
        switch (state) {
            case BBNetWorkHelper.DomainState.Dev:
                return devDomain;
            case BBNetWorkHelper.DomainState.Debug:
                return debugDomain;
            case BBNetWorkHelper.DomainState.Pre:
                return preDomain;
            case BBNetWorkHelper.DomainState.Release:
                return releaseDomain;
            // Any state not matched above picks debugDomain in debug mode and releaseDomain
            // otherwise.
            default:
                return BaseHelper2.isDebugMode() ? debugDomain : releaseDomain;
        }
    }

    public static class Builder {
        private String title;
        private String tag;
        private String devDomain;
        private String debugDomain;
        private String preDomain;
        private String releaseDomain;

        public Builder() {
        }

        /**
         * Tag-only start; setTag can still replace it before build.
         */
        public Builder(String tag) {
            this.tag = tag;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setDevDomain(String devDomain) {
            this.devDomain = devDomain;
            return this;
        }

        public Builder setDebugDomain(String debugDomain) {
            this.debugDomain = debugDomain;
            return this;
        }

        public Builder setPreDomain(String preDomain) {
            this.preDomain = preDomain;
            return this;
        }

        public Builder setReleaseDomain(String releaseDomain) {
            this.releaseDomain = releaseDomain;
            return this;
        }

        public BBDomain build() {
            // BBNetWorkHelper.addDomain is called on every build, so each built instance is handed
            // over.
            BBDomain domain = new BBDomain(this);
            BBNetWorkHelper.addDomain(domain);
            return domain;
        }
    }
}
