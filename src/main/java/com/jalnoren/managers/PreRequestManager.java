/*
 * Loads a pre-request configuration from the asset at PATH on a background thread, parses it into
 * a PreRequestBean, validates it, prepares its parameters and observer, then starts its request.
 * preRequest() is the entry point; its task stores the result in preRequestBean.
 * getPreRequestData() later reads that field and returns the bean's cached response, or an empty
 * string while no valid bean is stored. A single instance is shared through get().
 */
package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.jalnoren.bean.PreRequestBean;
import com.ralbetec.jalnoren.utils.AssetsUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

/**
 * 预请求客户端配置管理类。
 */
public class PreRequestManager {

    /**
     * Annotation type used only as a holder for the two HTTP method names as constants.
     */
    public @interface RequestType {
        String get = "GET";
        String post = "POST";
    }

    /**
     * Created on the first get() call and reused afterwards.
     */
    private static PreRequestManager INSTANCE;
    /**
     * 预请求本地文件存放路径。
     */
    private static final String PATH = "gameConfig/pageSetting.json";
    /**
     * 日志 TAG
     */
    private static final String TAG = "PreRequestManager";

    private PreRequestBean preRequestBean;
    /**
     * 日志打印工具。
     */
    public void showLog(String msg) {
        LogUtil.i(TAG, msg);
    }

    public static PreRequestManager get() {
        if (INSTANCE == null) {
            INSTANCE = new PreRequestManager();
        }
        return INSTANCE;
    }

    /**
     * 获取本地文件中预请求数据信息。
     *
     * @return 本地文件中的预请求数据对象 {@link PreRequestBean}
     */
    private PreRequestBean getBeanFormLocalFile() {
        boolean fileExist = AssetsUtil.checkFileExist(App.get(), PATH);
        if (!fileExist) {
            showLog("本地文件不存在");
            return null;
        }
        //目录文件
        String targetData = AssetsUtil.getAssetsString(App.get(), PATH);
        showLog("本地文件数据：" + targetData);
        // The raw JSON is logged above before parsing, so a bad file can be inspected in the log.
        PreRequestBean targetConfig = JsonUtil.fromJson(targetData, PreRequestBean.class);

        // 校验预请求数据是否正常，如果不正常，接下来的请求不执行
        if (targetConfig.checkIsError()) {
            showLog("预请求数据信息有误。");
            return null;
        }
        // Parameters are prepared before the observer is created, and both happen before
        // doPreRequest() is called in preRequest().
        targetConfig.setParamsMapLogic();
        targetConfig.createRequestObserver();
        return targetConfig;
    }

    /**
     * 提供预请求的数据信息。
     *
     * @return 预请求的数据
     */
    public String getPreRequestData() {
        // Returns "" until the background task in preRequest() has stored a bean, and whenever
        // loading or validation failed.
        if (preRequestBean == null) {
            return "";
        }
        return preRequestBean.getCacheResponse();
    }

    /**
     * 预请求出口。
     */
    public void preRequest() {
        ThreadManager.run(new Runnable() {
            @Override
            public void run() {
                // Assigned on the ThreadManager thread; a null result stays in the field, so
                // getPreRequestData() keeps returning "".
                preRequestBean = getBeanFormLocalFile();
                if (preRequestBean == null) {
                    showLog("预请求数据对象为空。不执行接下来操作");
                    return;
                }
                preRequestBean.doPreRequest();
            }
        });
    }
}
