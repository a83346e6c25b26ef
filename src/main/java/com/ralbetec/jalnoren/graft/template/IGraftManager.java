package com.ralbetec.jalnoren.graft.template;

import android.app.Activity;
import android.app.Application;
import android.widget.RelativeLayout;

import java.util.Map;

/**
 * 对外提供API
 */
public interface IGraftManager {
    /**
     * @description 添加到接入页面的views
     */
    public void addViewToMainPage(String productType, RelativeLayout view);

    /**
     * @description 是否可以使用接入的产品，true 表示可用
     */
    public boolean enable();

    /**
     * @description productType产品是否可用,true 表示可用
     */
    public boolean enable(String productType);

    /**
     * @description 退出整个App时调用此方法
     */
    public void exit();

    /**
     * @description 获取应用信息
     */
    public GraftAppInfo getAppInfo();

    /**
     * @description 用户中心头header
     */
    public Map<String, String> getHeader();

    /**
     * @description 获取SDK productType产品管理器
     */
    public IGraftProductManager getProductManager(String productType);

    /**
     * @description 获取总大小包含接入产品的资源
     */
    public long getTotalSize(String productType);

    /**
     * 当前进程是否是主进程
     */
    public boolean isMainProcess( String processName);

    /**
     * 当前用户是否是会员?
     */
    public boolean isVip();

    /**
     * 判断当前用户是否是付费用户？
     */
    public boolean isSubscriber();

    /**
     * 验证当前用户是否已经登录
     */
    public boolean isLogin();

    /**
     * 是否是存活进程
     */
    public boolean isAvailableProcess( String processName);

    /**
     * 当前环境是否是测试环境
     */
    public boolean isDebugApp();

    /**
     * 应用启动时会调用的生命周期，支持进行自身的初始化操作
     */
    public void onApplicationCreate(Application application);

    /**
     * 刷新当前用户信息，更新当前的会员状态
     */
    public void refreshVipState();

    /**
     * @description 跳转会员中心
     */
    public boolean toMemberCenter(String productType, Map<String, String> param);

    /**
     * @description 是否需要验证访问流量
     */
    public boolean needTrafficAccessVerify();

    /**
     * @description 检查当前环境是否允许接入产品使用
     */
    public void requireTrafficAccessVerify(Activity mainActivity, IGraftCommonCallback<Boolean> callback);

    /**
     * 展示进入首页前的加载模块，如loading图片
     */
    public boolean showMainPageLoadingView(Activity mainActivity);

    /*卸载整个App时调用此方法*/
    public void unInstall(String productType);
}
