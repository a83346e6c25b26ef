/*
 * Serves app configuration held by the BBConfig library. Lookups read the per-key bean lists from
 * BBConfig.getInstance().getConfig(), pick one bean per key and convert its data string to the
 * requested type. Chosen beans and converted values are kept in soft-reference caches. init
 * resolves the config host and hands it to BBConfig; requestData and requestCategoryData fetch
 * data, drop stale cache entries on success and notify callbacks after a short delay. hasRequested
 * and hasUpdate record the outcome, so callbacks added later get a result at once.
 */
package com.ralbetec.jalnoren.baseservice.business.practice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.config.library.interfaces.ConfigCallback;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.manager.BaseBroadcastManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.utils.NetUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 实际功能实现类
 */
public class PracticalConfigImpl extends BBModule<IConfigManager> implements IConfigManager {
    public static final String TAG = "ConfigManager";
    /**
     * Single shared instance. AppBusinessHelper registers and initializes this object, and every
     * caller of getInstance sees the same caches and flags.
     */
    private static PracticalConfigImpl INSTANCE = new PracticalConfigImpl();
    /**
     * Converted values keyed by combineKey(key, subKey), e.g. "home" or "home#title". Soft
     * references let the GC drop entries under memory pressure, after which lookups rebuild them.
     */
    private final Map<String, SoftReference<Object>> configCache = new HashMap<>();
    /**
     * Bean chosen by getServerConfig for each bare key, so the first-effective scan runs once per
     * key until the entry is cleared or dropped after a successful request.
     */
    private final Map<String, SoftReference<ServerCommonBean>> serverConfigCache = new HashMap<>();
    /**
     * Listeners waiting for the next full request. Copy-on-write lets adds and removes from other
     * threads proceed while successCallback iterates.
     */
    private final List<RequestCallback> requestCallbackList = new CopyOnWriteArrayList<>();
    /**
     * hasUpdate becomes true only after a successful response, hasRequested after any response;
     * neither is ever reset.
     */
    private boolean hasUpdate = false;
    private boolean hasRequested = false;

    /**
     * Joins with '#': ("home", "title") gives "home#title". When either part is empty the bare key
     * is returned, so a null sub-key shares the bare key's cache slot.
     */
    private String combineKey(String key, String subKey) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) {
            return key;
        }
        return key + "#" + subKey;
    }

    /**
     * Result is a debug or release prefix, then BBNetWorkHelper.getDomainInfo(), then a trailing
     * slash.
     */
    public static String getConfigBaseUrl(boolean isDebug) {

        String url;
        if (isDebug) {
            //开发环境
            url = "https://apiconfig.development.platform.";
        } else {
            //正式环境
            url = "https://api-config.";

        }
        return url + BBNetWorkHelper.getDomainInfo() + "/";

    }

    /**
     * 从缓存中获取配置
     */
    private <T> T getConfigFromCache(String key, String subKey) {


        //缓存里面没有就从配置重读取
        if (!serverConfigCache.containsKey(key) || !configCache.containsKey(key)) {
            // Both caches must hold the bare key. serverConfigCache is filled by getServerConfig,
            // but configCache holds the bare key only after a lookup without sub-key. Until then a
            // sub-key lookup misses here and the caller converts afresh.
            return null;
        }
        try {
            // The value is read under the combined key, and a cleared soft reference gives null,
            // which the caller treats as a miss. The unchecked cast assumes the entry was stored
            // for the same T, since entries are keyed without the type.
            SoftReference<Object> softReference = configCache.get(combineKey(key, subKey));
            if (softReference != null && softReference.get() != null) {
                return (T) softReference.get();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    public static PracticalConfigImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Turns a bean's data into T. Without a sub-key, the whole string is returned for String or
     * parsed by JsonUtil for other types. With a sub-key, the data is parsed as a JSON object and
     * only that member's text is converted. Returns null on empty data, a missing or empty member,
     * or any parse failure.
     */
    private <T> T getConfigFromServerCommonBean(ServerCommonBean configBean, String subKey, Class<T> tClass) {

        try {
            if (configBean == null || TextUtils.isEmpty(configBean.getData())) {
                return null;
            }
            String data = configBean.getData();
            if (TextUtils.isEmpty(subKey)) {
                //直接尝试转换成目标类型返回
                if (tClass == String.class) {
                    return (T) data;
                } else {
                    return JsonUtil.fromJson(data, tClass);
                }
            } else {
                JSONObject jsonObject = new JSONObject(data);
                // optString yields "" for a missing member, which becomes null below. A nested
                // object or array yields its JSON text, so it can still be parsed into tClass.
                String subValue = jsonObject.optString(subKey);
                if (TextUtils.isEmpty(subValue)) {
                    return null;
                } else {
                    if (tClass == String.class) {
                        return (T) subValue;
                    } else {
                        return JsonUtil.fromJson(subValue, tClass);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * 配置是否给用
     */
    private boolean isEffective(ServerCommonBean bean) {
        // Bounds are epoch milliseconds, 0 means unbounded on that side, and both bounds are
        // exclusive. Example: start 0, end 1000 is effective at 999 but not at 1000; start 500,
        // end 0 is effective from 501 on.
        if (bean == null || TextUtils.isEmpty(bean.getData())) {
            return false;
        }
        long now = System.currentTimeMillis();

        if (bean.getStartTime() == 0 && bean.getEndTime() == 0) {
            return true;
        }
        if (bean.getStartTime() == 0) {
            return now < bean.getEndTime();
        }
        if (bean.getEndTime() == 0) {
            return now > bean.getStartTime();
        }

        return (now > bean.getStartTime() && now < bean.getEndTime());
    }

    private void successCallback(boolean isSuccess) {
        // Each waiting listener runs on ThreadManager with its own catch, so one failure does not
        // stop the rest. The list is then cleared, so a listener must register again to hear about
        // later requests.
        if (requestCallbackList.size() == 0) {
            return;
        }
        try {
            //回调结果
            for (RequestCallback tmp : requestCallbackList) {
                if (tmp == null) {
                    continue;
                }
                ThreadManager.run(() -> {
                    try {
                        tmp.onResult(isSuccess);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                });
            }
            requestCallbackList.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void addRequestCallback(RequestCallback requestCallback) {
        if (requestCallback == null) {
            return;
        }
        // After any response the current hasUpdate is delivered at once. The callback is still
        // queued below, so it is called again when the next full request finishes.
        if (hasRequested) {
            ThreadManager.run(() -> {
                try {
                    requestCallback.onResult(hasUpdate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        requestCallbackList.add(requestCallback);
    }

    @Override
    public boolean containKey(String key) {
        // Checks only the raw BBConfig map, so this is true even when every bean for the key is
        // out of its time window or has empty data.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        Map<String, CopyOnWriteArrayList<ServerCommonBean>> configMap = BBConfig.getInstance().getConfig();
        if (configMap == null) {
            return false;
        }
        return configMap.containsKey(key);
    }

    @Override
    public String desc() {
        return "全局配置组件";
    }

    @Override
    public String getABValue(String key) {
        // AB value of the bean getServerConfig picks, which can be a non-effective one when no
        // bean is in its window.
        ServerCommonBean commonBean = getServerConfig(key);
        if (commonBean != null) {
            return commonBean.getAbValue();
        }
        return null;
    }


    @Override
    public <T> List<T> getAllConfig(String configKey, Class<T> tClass) {
        // Converts every bean with data and ignores time windows, unlike getConfigList; beans that
        // fail conversion are skipped. Returns null when the key has no beans and an empty list
        // when none convert.
        List<ServerCommonBean> configList = getServerConfigList(configKey);
        if (configList == null || configList.size() == 0) {
            return null;
        }
        //转换配置类型
        List<T> localConfigList = new ArrayList<>();
        for (ServerCommonBean configBean : configList) {

            if (configBean == null || TextUtils.isEmpty(configBean.getData())) {
                continue;

            }

            try {
                T localConfig = getConfigFromServerCommonBean(configBean, null, tClass);
                if (localConfig != null) {
                    localConfigList.add(localConfig);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return localConfigList;
    }

    @Override
    public List<String> getAllJsonConfig(String key, List<String> defaultObj) {
        // Returns the raw data strings of all beans with data, ignoring time windows. defaultObj
        // is returned only when the key has no beans; otherwise a new list replaces it and the
        // caller's list is left untouched.
        List<ServerCommonBean> configList = getServerConfigList(key);
        if (configList == null || configList.size() == 0) {
            return defaultObj;
        }
        //转换配置类型
        defaultObj = new ArrayList<>();
        for (ServerCommonBean configBean : configList) {
            if (configBean == null || TextUtils.isEmpty(configBean.getData())) {
                continue;
            }
            defaultObj.add(configBean.getData());
        }
        return defaultObj;

    }

    @Override
    public <T> T getConfig(String key, T defaultObj, Class<T> tClass) {
        try {
            // Whole-data lookup: the null sub-key makes the value cache under the bare key.
            return getConfig(key, null, defaultObj, tClass);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultObj;
        }
    }

    @Override
    protected IConfigManager getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return ConfigManager.MODULE_NAME;
    }

    @Override
    public int getConfigId(String key) {
        // 0 stands for no usable bean, either missing or with empty data; getStartTime and
        // getEndTime follow the same rule.
        ServerCommonBean commonBean = getServerConfig(key);
        if (commonBean == null || TextUtils.isEmpty(commonBean.getData())) {
            return 0;
        }
        return commonBean.getConfigID();
    }

    @Override
    public <T> List<T> getConfigList(String mConfigKey, Class<T> tClass) {
        // Like getAllConfig, but beans outside their time window are skipped, so the list follows
        // the current time rather than the cached bean.
        List<ServerCommonBean> configList = getServerConfigList(mConfigKey);
        if (configList == null || configList.isEmpty()) {
            return null;
        }
        //转换配置类型
        List<T> localConfigList = new ArrayList<>();
        for (ServerCommonBean configBean : configList) {

            if (configBean == null || TextUtils.isEmpty(configBean.getData()) || !isEffective(configBean)) {
                continue;

            }

            try {
                T localConfig = getConfigFromServerCommonBean(configBean, null, tClass);
                if (localConfig != null) {
                    localConfigList.add(localConfig);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return localConfigList;
    }

    @Override
    public long getEndTime(String key) {
        ServerCommonBean bean = getServerConfig(key);
        if (bean == null || TextUtils.isEmpty(bean.getData())) {
            return 0;
        }
        return bean.getEndTime();
    }

    @Override
    public String getFullConfig(String key) {
        try {
            // Serializes the whole chosen bean, not just its data. Returns "" when there is no
            // bean or serialization fails.
            ServerCommonBean bean = getServerConfig(key);
            if (bean == null) {
                return "";
            }
            return JsonUtil.toJson(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getFullConfigList(String key) {
        try {
            // Serializes the raw list for the key, including beans outside their window.
            List<ServerCommonBean> beanList = getServerConfigList(key);
            if (beanList == null) {
                return "";
            }
            return JsonUtil.toJson(beanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getJsonConfig(String key, String defaultObj) {
        ServerCommonBean bean = getServerConfig(key);
        // Returns the chosen bean's data string unparsed; defaultObj covers both a missing bean
        // and empty data.
        if (bean == null || TextUtils.isEmpty(bean.getData())) {
            return defaultObj;
        }
        return bean.getData();
    }

    public ServerCommonBean getServerConfig(String key) {
        try {
            ServerCommonBean bean = null;
            // The cached bean is used first; a cleared soft reference falls through to a fresh
            // scan.
            SoftReference<ServerCommonBean> softReference1 = serverConfigCache.get(key);
            if (softReference1 != null) {
                bean = softReference1.get();
            }
            if (bean != null) {
                return bean;
            }
            try {
                List<ServerCommonBean> serverCommonBeanList = getServerConfigList(key);

                //获取map返回默认值
                if (serverCommonBeanList == null || serverCommonBeanList.size() == 0) {
                    return null;
                }
                // Example: [expired A, live B, live C] yields B. [expired A, expired B] also
                // yields B, so the result can be out of its window.
                bean = serverCommonBeanList.get(0);
                //使用第一个生效的配置，都不生效时保留最后一个
                for (int i = 0; i < serverCommonBeanList.size(); i++) {
                    bean = serverCommonBeanList.get(i);
                    if (bean != null && isEffective(bean)) {
                        break;
                    }
                }

            } catch (Exception e) {
            }

            if (bean != null) {
                // Whatever was chosen is cached, even a non-effective bean. Later calls return it
                // without rescanning until the entry is dropped, so a bean that enters its window
                // later is not picked up before then.
                serverConfigCache.put(key, new SoftReference<>(bean));
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<ServerCommonBean> getServerConfigList(String mMapKey) {

        // An empty key or a missing map gives null. Otherwise BBConfig's own list object is
        // returned.
        if (TextUtils.isEmpty(mMapKey)) {
            return null;
        }

        Map<String, CopyOnWriteArrayList<ServerCommonBean>> configMap = BBConfig.getInstance().getConfig();
        if (configMap == null) {
            return null;
        }
        //获取map
        return configMap.get(mMapKey);


    }

    @Override
    public long getStartTime(String key) {
        ServerCommonBean bean = getServerConfig(key);
        if (bean == null || TextUtils.isEmpty(bean.getData())) {
            return 0;
        }
        return bean.getStartTime();
    }

    @Override
    public int getVersionCode() {
        return BBAppHelper.getVersionCode();
    }

    @Override
    public String getVersionName() {
        return BBAppHelper.getVersionName();
    }

    /**
     * 全局配置的域名开关：按环境为正式或测试域名；设了自定义地址时即用该地址
     */
    private static final BBDomain CONFIG_DOMAIN = new BBDomain.Builder()
            .setTitle("全局配置域名开关")
            .setTag("全局配置域名开关")
            .setReleaseDomain("正式域名")
            .setDebugDomain("测试域名")
            .build();

    /**
     * 初始化该模块
     */
    public void init() {
        try {
            // Debug is chosen only when the domain switch resolves to the debug label; a custom
            // URL on the switch is the config host itself.
            String domain = CONFIG_DOMAIN.getUrl();
            boolean isDebug = TextUtils.equals("测试域名", domain);
            // A value without "://", such as the release or debug label, falls back to
            // getConfigBaseUrl. A custom value with "://" gets "/" appended if it lacks one.
            String url = domain == null || !domain.contains("://") ? getConfigBaseUrl(isDebug) : domain.endsWith("/") ? domain : domain + "/";
            // Exceptions from the domain lookup or from BBConfig are printed, and init returns
            // normally.
            BBConfig.getInstance().initModuleApp(2, url, isDebug, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isEffectiveTime(String key, long time) {

        ServerCommonBean it = getServerConfig(key);
        if (it == null || TextUtils.isEmpty(it.getData())) {
            return false;
        }
        // A time of 0 means now. The window test below matches isEffective but uses the given
        // time, so a future instant can be checked against the bean getServerConfig chose.
        if (time == 0) {
            time = System.currentTimeMillis();
        }


        if (it.getStartTime() == 0 && it.getEndTime() == 0) {
            return true;
        }
        if (it.getStartTime() == 0) {
            return time < it.getEndTime();
        }
        if (it.getEndTime() == 0) {
            return time > it.getStartTime();
        }

        return (time > it.getStartTime() && time < it.getEndTime());

    }

    @Override
    public String[] listDependencies() {
        // No module dependencies are declared.
        return new String[0];
    }

    @Override
    public void recordClickEvent(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        ServerCommonBean serverCommonBean = getServerConfig(key);
        // Reports only when the bean is flagged for reporting, sending its config id as a decimal
        // string; nothing is sent when no bean exists.
        if (serverCommonBean != null && serverCommonBean.isTargetReported()) {
            BBConfig.getInstance().reportSystemConfigByClick(serverCommonBean.getConfigID() + "");
        }
    }


    @Override
    public void recordShowEvent(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        ServerCommonBean serverCommonBean = getServerConfig(key);
        // Same rule as recordClickEvent, but reported as a show.
        if (serverCommonBean != null && serverCommonBean.isTargetReported()) {
            BBConfig.getInstance().reportSystemConfigByShow(serverCommonBean.getConfigID() + "");
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void removeRequestCallback(RequestCallback requestCallback) {
        if (requestCallback != null) {
            // Removal prevents a pending full-request notification, but a callback already posted
            // to ThreadManager still runs.
            requestCallbackList.remove(requestCallback);
        }
    }

    @Override
    public void requestCategoryData(String type, RequestCallback requestCallback) {
        // Delegates with replace set to false.
        requestCategoryData(type, false, requestCallback);
    }

    @Override
    public void requestData() {
        // The host is looked up again for each full request, so a changed domain setting counts.
        init();
        // Without network, a one-shot listener waits for connectivity, issues a full request and
        // unregisters itself. The request below still runs at once, so it can fail and drain the
        // waiting listeners with false before the retry.
        if (!NetUtil.isNetActive()) {
            BaseBroadcastManager.getInstance().register(new BaseBroadcastManager.NetChangeListener() {
                @Override
                public void onNetChange(Context context, Intent intent, int type) {
                    if (NetUtil.isNetActive()) {
                        requestCategoryData();
                        BaseBroadcastManager.getInstance().unregister(this);
                    }
                }
            });
        }
        requestCategoryData();
    }

    private void requestCategoryData() {
        // Full request: a null type takes every matrix key, and a null callback leaves
        // notification to successCallback.
        requestCategoryData(null, null);
    }

    @Override
    public void requestCategoryData(String type, boolean replace, RequestCallback requestCallback) {
        try {
            // An empty type sends ConfigManager's full matrix key list; otherwise only the keys
            // listed for that type are sent.
            String keyList = TextUtils.isEmpty(type) ? ConfigManager.getMatrixConfigKeyList() : ConfigManager.getMatrixConfigKeyList(type);

            BBConfig.getInstance().request(type, keyList, replace,
                    new ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                        @Override
                        public void onError(String error) {
                            // An error marks the request done without touching hasUpdate, so late
                            // listeners get false unless an earlier request succeeded.
                            hasRequested = true;
                            LogUtil.printBorder().break_(TAG, "Request.onError", error);

                            // After 500 ms the request's own callback hears false. For full
                            // requests only, the waiting listeners hear false too; category
                            // requests leave the listener list untouched.
                            ThreadManager.delay(() -> {
                                //回调通知
                                if (requestCallback != null) {
                                    requestCallback.onResult(false);
                                }
                                //全量请求时通知所有回调
                                if (TextUtils.isEmpty(type)) {
                                    successCallback(false);
                                }
                            }, 500);


                        }

                        @Override
                        public void onSuccessVerData(VerData verData) {
                            LogUtil.printBorder().break_(TAG, "onSuccessVerData", verData);
                        }

                        @Override
                        public void onSuccess(Map<String, CopyOnWriteArrayList<ServerCommonBean>> serverCommonBeanMaps) {
                            //更新部分缓存
                            Iterator<Map.Entry<String, SoftReference<ServerCommonBean>>> iterator =
                                    serverConfigCache.entrySet().iterator();
                            if (serverCommonBeanMaps != null) {
                                try {

                                    // Drops each cached bean not found among the new map's values,
                                    // together with the configCache entries for that bare key and its sub-keys.
                                    while (iterator.hasNext()) {
                                        Map.Entry<String, SoftReference<ServerCommonBean>> entry = iterator.next();
                                        String key = entry.getKey();
                                        //当sdk数据中缓存中的bean已经不是最新值当时候，更新缓存
                                        if (!serverCommonBeanMaps.containsValue(entry.getValue().get())) {
                                            iterator.remove();
                                            configCache.remove(key);
                                            Iterator<String> cacheKeys = configCache.keySet().iterator();
                                            while (cacheKeys.hasNext()) {
                                                if (cacheKeys.next().startsWith(key + "#")) {
                                                    cacheKeys.remove();
                                                }
                                            }
                                        }
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            LogUtil.printBorder().break_(TAG, "Request.onSuccess", serverCommonBeanMaps);
                            // The flags are set after invalidation, so a listener added from now
                            // on receives true immediately.
                            hasRequested = true;
                            hasUpdate = true;

                            // Success notifies after 50 ms rather than 500. As on error, waiting
                            // listeners are drained only for full requests.
                            ThreadManager.delay(() -> {
                                //回调通知
                                if (requestCallback != null) {
                                    requestCallback.onResult(true);
                                }
                                //全量请求时通知所有回调
                                if (TextUtils.isEmpty(type)) {
                                    successCallback(true);
                                }
                            }, 50);


                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> T getConfig(String key, String subKey, T defaultObj, Class<T> tClass) {

        T value;
        try {
            // The read path tries the converted-value cache, then converts the chosen bean and
            // stores it under the combined key. Null results are not cached, so a missing value is
            // reparsed on each call and defaultObj is returned.
            value = getConfigFromCache(key, subKey);
            if (value == null) {
                value = getConfigFromServerCommonBean(getServerConfig(key), subKey, tClass);
                if (value != null) {
                    //更新本地配置缓存
                    configCache.put(combineKey(key, subKey), new SoftReference<>(value));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultObj;
        }

        if (value == null) {
            return defaultObj;
        }
        return value;
    }

    @Override
    public String getConfig(String key, String subKey, String defaultObj) {
        // A null sub-key reads the whole data string.
        return getConfig(key, subKey, defaultObj, String.class);
    }

    @Override
    public int getConfig(String key, String subKey, int defaultObj) {
        try {
            // The default is boxed and the result unboxed, with numbers parsed from the JSON text
            // by JsonUtil. The trailing 0 is reached only if this throws, e.g. when unboxing a
            // cached value of another type.
            return getConfig(key, subKey, defaultObj, Integer.class);
        } catch (Exception e) {

        }
        return 0;
    }

    @Override
    public float getConfig(String key, String subKey, float defaultObj) {
        try {
            // Same pattern as the int overload: the trailing value applies only when the call
            // throws.
            return getConfig(key, subKey, defaultObj, Float.class);
        } catch (Exception e) {

        }
        return 0;
    }

    @Override
    public <T> List<T> getConfigList(String mConfigKey, String subKey, Class<T> tClass) {
        // Only effective beans are converted, and each result is added as is. A bean lacking the
        // sub-key therefore contributes a null element: two live beans where one lacks "title"
        // give [value, null].
        List<ServerCommonBean> configList = getServerConfigList(mConfigKey);
        if (configList == null || configList.size() == 0) {
            return null;
        }
        //转换配置类型
        List<T> localConfigList = new ArrayList<>();
        for (ServerCommonBean configBean : configList) {

            if (configBean == null || TextUtils.isEmpty(configBean.getData()) || !isEffective(configBean)) {
                continue;
            }


            localConfigList
                    .add(getConfigFromServerCommonBean(configBean, subKey, tClass));
        }
        return localConfigList;
    }

    @Override
    public long getConfig(String key, String subKey, long defaultObj) {
        try {
            // Same pattern as the int overload: the trailing value applies only when the call
            // throws.
            return getConfig(key, subKey, defaultObj, Long.class);
        } catch (Exception e) {

        }
        return 0;
    }

    @Override
    public boolean getConfig(String key, String subKey, boolean defaultObj) {
        try {
            // Same pattern as the int overload: false is returned only when the call throws.
            return getConfig(key, subKey, defaultObj, Boolean.class);
        } catch (Exception e) {

        }
        return false;
    }

}
