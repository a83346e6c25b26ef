/*
 * Loads shop settings after each remote config request. It reads the home and VIP page configs and
 * applies the VIP config at once. The home config is applied once its background image is on disk
 * or its download ends. registerCallback must run for any of this to happen. Background images are
 * kept under BG_IMAGE_DIR by the file name taken from their URL, so an image already downloaded is
 * reused.
 */
package com.jalnoren.plugin.shop.manager;

import com.jalnoren.base.constants.AppConstants;
import com.jalnoren.utils.FileChooserUtil;
import com.jalnoren.utils.LogUtil2;
import com.jalnoren.utils.PermissionNameUtil;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.DownloadManagerImpl;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager;

/**
 * 描述：参展配置加载器
 */
public class ShopConfigLoader {
    /**
     * 单例类
     */
    private static volatile ShopConfigLoader instance;

    public static ShopConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ShopConfigLoader.class) {
                if (instance == null) {
                    instance = new ShopConfigLoader();
                }
            }
        }
        return instance;
    }


    /**
     * 注册配置加载回调
     */
    public void registerCallback() {
        // Each call adds another callback, so calling it twice makes every config request load
        // twice.
        ConfigManager.getInstance().addRequestCallback(this::loadConfig);
    }

    /**
     * 加载配置
     */
    private void loadConfig(boolean onlineConfig) {
        // The onlineConfig flag is not read; both configs are fetched with a null default, so a
        // missing key yields null.
        EshopHomeConfigBean homeConfigBean = ConfigManager.getInstance()
                .getConfig("matrix_InAppShop_Common", null, EshopHomeConfigBean.class);
        EshopVipConfigBean vipConfigBean = ConfigManager.getInstance()
                .getConfig("matrix_InAppShop_VipLink", null, EshopVipConfigBean.class);
        // A null VIP config is still applied, while a null home config is skipped by
        // downloadBackground.
        applyVipConfig(vipConfigBean);
        downloadBackground(homeConfigBean);
    }

    //region 下载参展背景

    /**
     * 背景图相对目录
     */
    private static final String BG_IMAGE_DIR = AppConstants.Path.BASE_DIR + "/eshop/bg/";

    /**
     * 下载参展背景
     *
     * @param bean 参展页面配置
     */
    private void downloadBackground(EshopHomeConfigBean bean) {
        LogUtil2.log("Kestrel", JsonUtil.toJson(bean));
        // A null home config returns before applyHomeConfig, so the earlier home config stays in
        // place.
        if (bean == null) {
            return;
        }
        String localPath = BG_IMAGE_DIR + PermissionNameUtil.getFileName(bean.getPageBgPic());
        // The file name alone decides reuse: an existing file is applied without checking whether
        // it matches the URL's current content.
        if (!FileChooserUtil.exists(localPath)) {
            DownloadManager.download(bean.getPageBgPic(),
                    localPath,
                    new DownloadManagerImpl() {
                        @Override
                        public void onCompleted(BaseDownloadTask baseDownloadTask, DownloadInfo downloadInfo) {
                            super.onCompleted(baseDownloadTask, downloadInfo);
                            bean.setLocalBgPath(localPath);
                            applyHomeConfig(bean);
                        }

                        @Override
                        public void onFailed(BaseDownloadTask baseDownloadTask, DownloadInfo downloadInfo, int i, String s) {
                            super.onFailed(baseDownloadTask, downloadInfo, i, s);
                            // A failed download still applies the config, but without a local
                            // background path.
                            applyHomeConfig(bean);
                        }
                    });
        } else {
            bean.setLocalBgPath(localPath);
            applyHomeConfig(bean);
        }
    }
    //endregion

    //region 应用主页配置

    /**
     * 应用参展配置
     *
     * @param bean 参展配置
     */
    private void applyHomeConfig(EshopHomeConfigBean bean) {
        EshopConfigManager.get().setHomeConfigBean(bean);
    }
    //endregion

    //region 应用VIP页面配置

    /**
     * 应用VIP页面配置
     *
     * @param bean VIP页面配置
     */
    private void applyVipConfig(EshopVipConfigBean bean) {
        EshopConfigManager.get().setVipConfigBean(bean);
    }
    //endregion

}
