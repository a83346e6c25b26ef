/*
 * Maps each backend area to a BBDomain that holds one URL per environment, and works out the
 * current environment from stored preferences. Callers pick a domain by DomainType constant or by
 * tag, build request URLs by joining that domain's getUrl() result with a path through concat, and
 * get INetwork clients from NetworkManager keyed by the domain's tag. The global environment is
 * read from DefaultSp once, under the class lock, into a static field. checkState then normalises
 * it to one of four known states or UnDefined, and a per-tag override key can take precedence for
 * individual domains. initNetWorkManager sets the string client's base URL from the common domain
 * and creates each API manager.
 */
package com.ralbetec.jalnoren.baseservice.net;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.DefaultSp;
import com.ralbetec.jalnoren.bbnetwork.INetwork;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BBNetWorkHelper {
    public static String TAG = "BBNetWorkHelper";

    /**
     * Preference key for the global environment; per-tag overrides append "." and the tag, so tag
     * "framework_user_rx_json" uses "BBNetWorkHelper.DomainState.framework_user_rx_json".
     */
    private static final String DOMAIN_STATE_KEY = "BBNetWorkHelper.DomainState";
    private static final String DOMAIN_STATE_KEY_PROP = "debug.jalnoren.domain.state";

    private static final String DOMAIN_STATE_VALUE_PROP_DEV = "DEV";
    private static final String DOMAIN_STATE_VALUE_PROP_DEBUG = "DEBUG";
    private static final String DOMAIN_STATE_VALUE_PROP_PRE = "PRE";
    private static final String DOMAIN_STATE_VALUE_PROP_RELEASE = "RELEASE";

    private static final String URL_SEPARATOR = "/";

    /**
     * Cached global environment, UnDefined until getDomainState first reads storage;
     * setDomainState writes storage only and does not change this field.
     */
    private static String mDomainState = DomainState.UnDefined;
    /**
     * Set once, inside the class lock, after the first storage read, and never cleared in this
     * class.
     */
    private static boolean hasInit = false;

    /**
     * Integer selectors for getDomain(int); any number outside 0 to 5 falls back to the common
     * domain.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DomainType {
        int Common = 0;
        int Account = 1;
        int User = 2;
        int PackageData = 3;
        int MediaData = 4;
        int FunctionData = 5;
    }

    /**
     * Environment names as stored in preferences; UnDefined means no choice, and checkState also
     * returns it for any unrecognised value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DomainState {
        String Dev = "DEV";
        String Debug = "DEBUG";
        String Pre = "PRE";
        String Release = "RELEASE";
        String UnDefined = "UNDEFINED";
    }

    /**
     * Registry filled by addDomain and searched by tag; copy-on-write lets getDomain(String) and
     * resetDomainState iterate a snapshot while another thread adds.
     */
    private static final List<BBDomain> mDomainList = new CopyOnWriteArrayList<>();

    /**
     * The common domain is built without a tag, while account and user pass theirs to the Builder
     * constructor and the rest use setTag.
     */
    private static final BBDomain commonDomain = new BBDomain.Builder()
            .setTitle("全局通用域名")
            .setDevDomain("https://app-api.dev.kidsapp.example")
            .setDebugDomain("https://app-api.beta.kidsapp.example")
            .setPreDomain("https://app-api.sim.kidsapp.example")
            .setReleaseDomain("https://app-api.kidsapp.example")
            .build();
    private static final BBDomain accountDomain = new BBDomain.Builder("framework_account_rx_json")
            .setTitle("账号域名")
            .setDevDomain("https://pay-api.dev.kidsapp.example")
            .setDebugDomain("https://pay-api.beta.kidsapp.example")
            .setPreDomain("https://pay-api.sim.kidsapp.example")
            .setReleaseDomain("https://pay-api.kidsapp.example")
            .build();
    private static final BBDomain userDomain =  new BBDomain.Builder("framework_user_rx_json")
            .setDevDomain("https://user-api.dev.kidsapp.example")
            .setDebugDomain("https://user-api.beta.kidsapp.example")
            .setPreDomain("https://user-api.sim.kidsapp.example")
            .setReleaseDomain("https://user-api.kidsapp.example")
            .build();
    private static final BBDomain packagedataDomain =  new BBDomain.Builder()
            .setTag("framework_packagedata_rx_json")
            .setDevDomain("http://packagedatatestapi.development.platform.kidsapp.example")
            .setDebugDomain("http://packagedatatestapi.development.platform.kidsapp.example")
            .setPreDomain("https://packagedataapi.kidsapp.example")
            .setReleaseDomain("https://packagedataapi.kidsapp.example")
            .build();
    private static final BBDomain mediadataDomain =  new BBDomain.Builder()
            .setTag("framework_mediadata_rx_json")
            .setDevDomain("http://mediadata.Development.platform.kidsapp.example")
            .setDebugDomain("http://mediadata.Development.platform.kidsapp.example")
            .setPreDomain("https://api-mediadata.kidsapp.example")
            .setReleaseDomain("https://api-mediadata.kidsapp.example")
            .build();
    private static final BBDomain functiondataDomain =  new BBDomain.Builder()
            .setTag("framework_function_rx_json")
            .setDevDomain("http://pagedata.development.platform.kidsapp.example")
            .setDebugDomain("http://pagedata.development.platform.kidsapp.example")
            .setPreDomain("https://pagedataapi.kidsapp.example")
            .setReleaseDomain("https://pagedataapi.kidsapp.example")
            .build();
    private static final BBDomain configDomain =  new BBDomain.Builder()
            .setTag("framework_function_rx_json")
            .setDevDomain("http://pagedata.development.platform.kidsapp.example")
            .setDebugDomain("http://pagedata.development.platform.kidsapp.example")
            .setPreDomain("http://pagedataapi.kidsapp.example")
            .setReleaseDomain("http://pagedataapi.kidsapp.example")
            .build();

    /**
     * Same result as getDomain(DomainType.Common).
     */
    public static final BBDomain getDomain() {
        return commonDomain;
    }

    /**
     * Never returns null: unknown values such as 7 or -1 drop through to the common domain.
     */
    public static final BBDomain getDomain(@DomainType int type) {
        if (type == DomainType.Common) {
            return commonDomain;
        } else if (type == DomainType.Account) {
            return accountDomain;
        } else if (type == DomainType.User) {
            return userDomain;
        } else if (type == DomainType.PackageData) {
            return packagedataDomain;
        } else if (type == DomainType.MediaData) {
            return mediadataDomain;
        } else if (type == DomainType.FunctionData) {
            return functiondataDomain;
        }

        return commonDomain;
    }

    /**
     * Returns the first registered domain whose tag equals the argument under TextUtils.equals, so
     * a null tag matches a domain with a null tag; returns null when nothing matches.
     */
    public static final BBDomain getDomain(String tag) {
        for (BBDomain item : mDomainList) {
            if (item != null && TextUtils.equals(item.getTag(), tag)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Null is ignored, and a domain equal to one already registered is not added twice.
     */
    public static void addDomain(BBDomain domain) {
        if (domain != null && !mDomainList.contains(domain)) {
            mDomainList.add(domain);
        }
    }

    /**
     * Hands out a separate ArrayList so callers can change it without touching the registry; an
     * empty registry yields null rather than an empty list.
     */
    public static List<BBDomain> getDomainList() {
        if (mDomainList == null || mDomainList.size() == 0) {
            return null;
        } else {
            return new ArrayList<>(mDomainList);
        }
    }

    /**
     * 域名相关
     */
    public static String getCommonBaseUrl() {
        // Base URL of the common domain for the current environment, as BBDomain.getUrl() resolves
        // it.
        return getDomain(DomainType.Common).getUrl();
    }
    public static String getCommonUrl(String url) {
        // Joins through concat, so the common URL and "/v1/x" meet with exactly one slash.
        return concat(getDomain(DomainType.Common).getUrl(), url);
    }

    public static String getAccountBaseUrl() {
        return getDomain(DomainType.Account).getUrl();
    }
    public static String getAccountUrl(String url) {
        return concat(getDomain(DomainType.Account).getUrl(), url);
    }
    /**
     * Keyed by the account domain's tag, so account calls get a NetworkManager instance separate
     * from the user and default ones.
     */
    public static INetwork getAccountNetWorkManager() {
        return NetworkManager.getInstance(accountDomain.getTag());
    }

    public static String getUserBaseUrl() {
        return getDomain(DomainType.User).getUrl();
    }
    public static String getUserUrl(String url) {
        return concat(getDomain(DomainType.User).getUrl(), url);
    }
    public static INetwork getUserNetWorkManager() {
        return NetworkManager.getInstance(userDomain.getTag());
    }

    /**
     * Default instance, fetched without any domain tag.
     */
    public static INetwork getNetWorkManager() {
        return NetworkManager.getInstance();
    }

    public static INetwork getStringNetWorkManager() {
        return NetworkManager.getStringInstance();
    }
    public static INetwork getNetWorkManager(@DomainType int type) {
        // The client is keyed by the tag of the domain getDomain(int) picks, so an unknown type
        // uses the common domain's tag.
        BBDomain domain = getDomain(type);
        if (TextUtils.isEmpty(domain.getTag())) {
            NetworkManager.getInstance();
        }
        return NetworkManager.getInstance(domain.getTag());
    }

    public static void initNetWorkManager() {
        // getDomainState caches the first value it reads, so any stored environment choice must be
        // in place before this runs.
        LogUtil.printBorder().log(TAG,"initNetWorkManager","当前域名环境：" + getDomainStateDesc(BBNetWorkHelper.getDomainState()));
        NetworkManager.getStringInstance().setBaseUrl(commonDomain.getUrl());
        //初始化接口服务
        CommonApiManager.getInstance();
        // Calling getInstance on each manager here creates them during init rather than on first
        // use.
        AccountApiManager.getInstance();
        UserApiManager.getInstance();
        MediaDataApiManager.getInstance();
        PackageDataApiManager.getInstance();
        FunctionDataApiManager.getInstance();
    }

    /**
     * Returns null when no path parts are given, even with a base; otherwise each non-empty part
     * is appended with one slash at the join, e.g. concat("a/", "/b", "", "c"): "a/" already ends
     * in "/", "/b" loses its slash giving "a/b", "" is skipped, then "c" gets a slash added giving
     * "a/b/c". A null base with a non-empty part throws NullPointerException at endsWith.
     */
    public static String concat(String base, String ... params) {
        if (params == null || params.length ==0) {
            return null;
        }

        String temp = base;
        for (int i = 0; i < params.length; i ++) {
            String value = params[i];
            if (!TextUtils.isEmpty(value)) {
                if (!temp.endsWith(URL_SEPARATOR)) {
                    temp += URL_SEPARATOR;
                }
                if (value.startsWith(URL_SEPARATOR)) {
                    // replaceFirst takes a regex, but "/" has no special meaning, so only the
                    // leading slash goes; "//x" becomes "/x".
                    value = value.replaceFirst(URL_SEPARATOR, "");
                }

                temp += value;
            }
        }

        return temp;
    }

    /**
     * 环境相关
     */
    protected static String getDomainState(String tag) {
        // A per-tag value wins unless it is UnDefined, in which case the global state is used;
        // e.g. stored "PRE" gives "PRE", while stored "QA" skips the fallback and checkState turns
        // it into UnDefined.
        String state = DefaultSp.getInstance().getString(DOMAIN_STATE_KEY + "." + tag, DomainState.UnDefined);
        if (TextUtils.equals(state, DomainState.UnDefined)) {
            state = getDomainState();
        }

        return checkState(state);
    }
    public static String getDomainState() {
        // Fast path once loaded; only the first caller takes the lock and reads storage.
        if (hasInit) {
            return mDomainState;
        }

        synchronized (BBNetWorkHelper.class) {
            // Checked again inside the lock so that two first callers read storage only once.
            if (hasInit) {
                return mDomainState;
            }

            // A failed read is printed and leaves the state UnDefined; hasInit is still set
            // afterwards, so the read is not retried.
            try {
                if (TextUtils.equals(mDomainState, DomainState.UnDefined)) {
                    mDomainState = DefaultSp.getInstance().getString(DOMAIN_STATE_KEY, DomainState.UnDefined);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            hasInit = true;
        }

        // Normalises the value the first call loaded, so an unrecognised stored string such as
        // "QA" is cached as UnDefined.
        mDomainState = checkState(mDomainState);

        return mDomainState;
    }

    /**
     * UnDefined or any other unknown value gets the debug or the release label, depending on
     * BaseHelper2.isDebugMode().
     */
    public static String getDomainStateDesc(String state) {
        if (TextUtils.equals(state, DomainState.Dev)) {
            return "开发环境";
        } else if (TextUtils.equals(state, DomainState.Debug)) {
            return "测试环境";
        } else if (TextUtils.equals(state, DomainState.Pre)) {
            return "预发布环境";
        } else if (TextUtils.equals(state, DomainState.Release)) {
            return "正式环境";
        } else {
            if (BaseHelper2.isDebugMode()) {
                return "测试环境";
            } else {
                return "正式环境";
            }
        }
    }

    public static String getDomainInfo() {
        return "kidsapp.example";
    }

    /**
     * Clears the stored global choice and the state of every registered domain; the cached
     * mDomainState is left as it is, so getDomainState keeps its earlier value in this process.
     */
    public static void resetDomainState() {
        setDomainState(DomainState.UnDefined);

        if (mDomainList != null && mDomainList.size() > 0) {
            for (BBDomain domain : mDomainList) {
                if (domain != null) {
                    domain.setDomainState(DomainState.UnDefined);
                }
            }
        }
    }

    /**
     * Stores the string as given; a value outside DomainState is read back as UnDefined through
     * checkState.
     */
    public static void setDomainState(String state) {
        DefaultSp.getInstance().putString(DOMAIN_STATE_KEY, state);
    }

    protected static void setDomainState(String tag, String state) {
        // Same key shape that getDomainState(String) reads.
        DefaultSp.getInstance().putString(DOMAIN_STATE_KEY + "." + tag, state);
    }

    /**
     * Exact, case-sensitive match against the four environments, so "dev" or null come back as
     * UnDefined.
     */
    private static String checkState(String state) {
        if (TextUtils.equals(state, DomainState.Dev)
                || TextUtils.equals(state, DomainState.Debug)
                || TextUtils.equals(state, DomainState.Pre)
                || TextUtils.equals(state, DomainState.Release)) {
            return state;
        } else {
            return DomainState.UnDefined;
        }
    }


}
