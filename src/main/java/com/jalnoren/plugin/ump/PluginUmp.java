/*
 * Plugs an ad-consent module into app startup that acts only where CountryHelper.isUmpCountry
 * returns true. initSDK initializes ConsentManager and adds a startup step that shows the consent
 * form when one is required. The other overrides pass consent queries and forms on to
 * ConsentManager. Background and foreground events pause and resume ads through AdPauseController
 * while consent is required.
 */
package com.jalnoren.plugin.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.StartPriority;
import com.jalnoren.helper.CountryHelper;
import com.jalnoren.plugin.ump.manager.ConsentManager;
import com.jalnoren.plugin.ump.manager.UmpDebugManager;
import com.jalnoren.plugins.interfaces.AdsPluginInterface;
import com.jalnoren.utils.AdPauseController;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

public class PluginUmp extends AppModule<AdsPluginInterface> implements AdsPluginInterface {

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public PluginUmp(Context context) {
        super(context);
    }

    /**
     * 获取模块名称
     */
    @Override
    public String getModuleName() {
        return "Ump";
    }

    @Override
    protected AdsPluginInterface getModuleImpl() {
        // The module is its own implementation of the ads plugin interface.
        return this;
    }

    /**
     * 获取描述
     */
    @Override
    public String desc() {
        return "谷歌UMP";
    }

    /**
     * 初始化SDK
     */
    @Override
    public void initSDK() {
        // The parent initSDK runs before the country check, so it runs in every country; the
        // consent setup and the startup step are added only in supported countries.
        super.initSDK();
        //不支持UMP的地区不处理
        if (!CountryHelper.isUmpCountry()) {
            PluginUmp.showLog("不支持UMP功能的国家");
            return;
        }

        PluginUmp.showLog("添加ump至启动流程");
        ConsentManager.getInstance().initialize();
        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public String getTag() {
                return "UmpManager";
            }

            @Override
            public int getPriority() {
                return StartPriority.UMP;
            }

            @Override
            public boolean startProcess(Activity activity, Bundle savedInstanceState) {
                //支持UMP的地区才处理
                if (CountryHelper.isUmpCountry() && ConsentManager.getInstance().isConsentFormRequired()) {
                    ConsentManager.getInstance().showConsentForm();
                    PluginUmp.showLog("展示UMP");
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void stopProcess() {

            }
        });
    }

    /**
     * 获取是否能请求广告
     */
    @Override
    public boolean canRequestAds() {
        // There is no country check here, so the answer comes from ConsentManager in every
        // country.
        return ConsentManager.getInstance().canRequestAds();
    }

    /**
     * 请求更新UMP
     */
    @Override
    public void requestConsentInfoUpdate() {
        //不支持UMP的地区不处理
        if (!CountryHelper.isUmpCountry()) {
            PluginUmp.showLog("不支持UMP功能的国家");
            return;
        }
        ConsentManager.getInstance().requestConsentInfoUpdate();
    }

    /**
     * 是否展示隐私设置按钮
     */
    @Override
    public boolean isPrivacySettingsButtonEnabled() {
        //不支持UMP的地区不处理
        if (!CountryHelper.isUmpCountry()) {
            PluginUmp.showLog("不支持UMP功能的国家");
            return false;
        }
        return ConsentManager.getInstance().isPrivacyOptionsRequired();
    }

    /**
     * 展示隐私设置
     */
    @Override
    public void showPrivacyOptionsForm() {
        //不支持UMP的地区不处理
        if (!CountryHelper.isUmpCountry()) {
            PluginUmp.showLog("不支持UMP功能的国家");
            return;
        }
        ConsentManager.getInstance().showPrivacyOptionsForm();
    }

    /**
     * 首页创建
     *
     * @param activity           activity
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        super.onHomePageCreate(activity, savedInstanceState);

        //显示测试菜单
        UmpDebugManager.showDebugMenu();
    }

    /**
     * app退到后台
     */
    @Override
    public void onAppBackground() {
        super.onAppBackground();

        //不支持UMP的地区不处理
        if (!CountryHelper.isUmpCountry()) {
            PluginUmp.showLog("不支持UMP功能的国家");
            return;
        }

        // Ads are paused on going to the background only while consent is required, and
        // onAppForeground resumes them under the same condition.
        if (ConsentManager.getInstance().isConsentRequired()) {
            AdPauseController.getInstance().pause();
        }
    }

    /**
     * app恢复到前台
     */
    @Override
    public void onAppForeground() {
        super.onAppForeground();

        //不支持UMP的地区不处理
        if (!CountryHelper.isUmpCountry()) {
            PluginUmp.showLog("不支持UMP功能的国家");
            return;
        }

        if (ConsentManager.getInstance().isConsentRequired()) {
            AdPauseController.getInstance().resume();
        }
    }

    /**
     * Logs debug messages under one fixed tag, callable from the anonymous startup step as well.
     */
    public static void showLog(String log) {
        LogUtil.d("UmpManager", log);
    }

}
