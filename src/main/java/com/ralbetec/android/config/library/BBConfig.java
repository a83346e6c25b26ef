/*
 * Fetches remote configuration and caches it in memory: keyed lists of ServerCommonBean, plus
 * update, gray release and comment settings. initModuleApp must run first to set the host. request
 * then fetches on an IO thread and applies the result on the main thread. After that it notifies
 * the caller and, when an activity is showing, lets ConfigDialogHelper show dialogs. All state
 * lives in the singleton and is overwritten by each successful response.
 */
package com.ralbetec.android.config.library;

import android.app.Activity;
import android.text.TextUtils;

import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.helper.ConfigDialogHelper;
import com.ralbetec.android.config.library.interfaces.ConfigCallback;
import com.ralbetec.android.config.library.interfaces.RequestResultCallback;
import com.ralbetec.android.config.library.mvp.model.AppConfigModel;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.ApiResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 全局配置：从配置服务取配置（AppConfigModel），记下按键分组的配置与升级、灰度、评价弹窗配置；
 * 取到后，当前页面上按配置弹出升级或灰度提醒
 */
public class BBConfig {

    private static final String TAG = "BBConfig";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BBConfig instance;

    private String baseHost;
    private boolean debug;
    private boolean readShareConfig;
    /**
     * A concurrent map with copy-on-write lists, so other threads can read while a response is
     * applied; getConfig hands out this same map.
     */
    private final Map<String, CopyOnWriteArrayList<ServerCommonBean>> config = new ConcurrentHashMap<>();
    /**
     * These volatile fields are written on the main thread in onResponse and can be read from any
     * thread.
     */
    private volatile UpdateConfigBean updateConfig;
    private volatile GrayReleaseConfigBean grayReleaseConfig;
    private volatile CommentConfigBean commentConfigBean;
    private volatile RequestResultCallback requestResultCallback;

    private BBConfig() {
    }

    public static BBConfig getInstance() {
        if (instance == null) {
            synchronized (BBConfig.class) {
                if (instance == null) {
                    instance = new BBConfig();
                }
            }
        }
        return instance;
    }

    /**
     * @param appType         应用类型
     * @param baseHost        配置服务地址，以 / 结尾
     * @param isDebug         是否测试环境
     * @param readShareConfig 是否同时读共享配置
     */
    public void initModuleApp(int appType, String baseHost, boolean isDebug, boolean readShareConfig) {
        // appType is only logged; baseHost is passed to the model as given.
        this.baseHost = baseHost;
        this.debug = isDebug;
        this.readShareConfig = readShareConfig;
        Logger.printInfo(TAG, "initModuleApp type=" + appType + " host=" + baseHost + " debug=" + isDebug);
    }

    /**
     * 取配置
     *
     * @param type    分类，空为全部
     * @param keyList 要取的配置键，逗号分隔
     * @param replace 是否以结果替换已有的全部配置（否则只更新取到的键）
     */
    public void request(String type, String keyList, boolean replace,
                        ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        // Without initModuleApp the host is empty, so the callback gets an error at once and
        // requestResultCallback is not called.
        if (TextUtils.isEmpty(baseHost)) {
            callback.onError("config module not initialized");
            return;
        }
        // readShareConfig is sent as "true" or "false", and type is never sent. type only affects
        // replacement: request("", "k1", false, cb) clears every cached key first, while a
        // non-empty type with replace false updates only the returned keys.
        new AppConfigModel().getConfigPageData(baseHost, String.valueOf(readShareConfig), keyList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (requestResultCallback != null) {
                        requestResultCallback.onRequestResult();
                    }
                })
                .subscribe(response -> onResponse(response, replace || TextUtils.isEmpty(type), callback),
                        error -> callback.onError(String.valueOf(error.getMessage())));
    }

    private void onResponse(ApiResponse<ServerData> response, boolean replace,
                            ConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        if (response == null || !response.isSuccess() || response.getData() == null) {
            // A null response gives "empty response"; a failed one joins code and message with
            // "_", for example "500_error".
            callback.onError(response == null ? "empty response" : response.getCode() + "_" + response.getMessage());
            return;
        }
        ServerData data = response.getData();
        if (replace) {
            config.clear();
        }
        if (data.getConfig() != null) {
            // putAll replaces the whole list for each returned key; keys missing from the response
            // keep their old lists unless the map was cleared above.
            config.putAll(data.getConfig());
        }
        // These three fields are overwritten even with null, so a response without them erases the
        // earlier values.
        updateConfig = data.getUpdateConfig();
        grayReleaseConfig = data.getGrayReleaseConfig();
        commentConfigBean = data.getCommentConfig();
        if (data.getVerData() != null) {
            // verData is delivered before onSuccess.
            callback.onSuccessVerData(data.getVerData());
        }
        // The callback receives the live cached map, not a copy.
        callback.onSuccess(config);
        Activity activity = BBHelper.getCurActivity();
        // Dialogs are considered only when a current activity exists and is not finishing.
        if (activity != null && !activity.isFinishing()) {
            ConfigDialogHelper.showUpdateOrGrayDialog(activity);
        }
    }

    /**
     * Returns the live map, so changes made by callers alter the cache.
     */
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        return config;
    }

    public UpdateConfigBean getUpdateConfig() {
        return updateConfig;
    }

    public GrayReleaseConfigBean getGrayReleaseConfig() {
        return grayReleaseConfig;
    }

    public CommentConfigBean getCommentConfigBean() {
        return commentConfigBean;
    }

    public void setRequestResultCallback(RequestResultCallback callback) {
        this.requestResultCallback = callback;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Only logs the id; nothing is sent.
     */
    public void reportSystemConfigByClick(String configId) {
        Logger.printInfo(TAG, "config click " + configId);
    }

    public void reportSystemConfigByShow(String configId) {
        Logger.printInfo(TAG, "config show " + configId);
    }
}
