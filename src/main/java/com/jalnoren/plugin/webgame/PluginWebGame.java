/*
 * Module that opens web games. It registers under the web game module name and serves as its own
 * IWebGame implementation. It checks the device's OpenGL ES level for WebGL and starts the unified
 * web view activity on a game's path in the requested orientation.
 */
package com.jalnoren.plugin.webgame;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IWebGame;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

/**
 * Web游戏组件：在应用内网页中按要求的屏幕方向打开游戏页面
 */
public class PluginWebGame extends AppModule<IWebGame> implements IWebGame {

    public PluginWebGame(Context context) {
        super(context);
    }

    @Override
    protected IWebGame getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return AppModuleName.WEBGAME;
    }

    @Override
    public String desc() {
        return "Web游戏";
    }

    /**
     * WebGL 1.0 需要 OpenGL ES 2.0
     */
    @Override
    public boolean isSupportWebGl() {
        ActivityManager manager = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 is 2.0, and any
        // later version also passes.
        return manager != null && manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /**
     * 打开游戏页面（path）；没有 path 时无页面可开（应用中没有按 gameId 取游戏地址的服务）
     */
    @Override
    public void openGame(WebGameConfigBean webGameConfigBean) {
        if (TextUtils.isEmpty(webGameConfigBean.path)) {
            LogUtil.e("PluginWebGame", "no url for game " + webGameConfigBean.gameId);
            return;
        }
        // Only the exact string "portrait" gives sensor portrait; null or any other value opens in
        // sensor landscape.
        int orientation = "portrait".equals(webGameConfigBean.orientation)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        BaseUnifyWebViewActivity.startWebView(App.get().getCurrentActivity(), webGameConfigBean.path, orientation);
    }
}
