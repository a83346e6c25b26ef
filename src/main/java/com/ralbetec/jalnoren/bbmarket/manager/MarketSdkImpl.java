/*
 * Acts as the single entry point of the market SDK: init checks a config, copies its values into
 * AppConfigManager, sets up the shared thread pool and timer, starts a network task for domestic
 * products and prepares the shared MarketJumpConfig. Later calls read the stored config, so init
 * must run first with a non-null config. getMarketTag picks a store package from the run
 * environment, the channel and which stores are installed and usable, and returns an empty string
 * or "DEFAULT_METHOD" when none fits. jumpMarket(String) feeds that tag into
 * jumpMarket(JumpMarketData), which hands the data to a lazily created logic object for the
 * environment.
 */
package com.ralbetec.jalnoren.bbmarket.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.AppHolder;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;
import com.ralbetec.jalnoren.bbmarket.bean.SupportHuaweiDownloadData;
import com.ralbetec.jalnoren.bbmarket.interfaces.IBBMarketSDK;
import com.ralbetec.jalnoren.bbmarket.logic.ChinaMarketLogic;
import com.ralbetec.jalnoren.bbmarket.logic.GoogleMarketLogic;
import com.ralbetec.jalnoren.bbmarket.logic.OverseasMarketLogic;
import com.ralbetec.jalnoren.bbmarket.network.NetworkConfigHolder;
import com.ralbetec.jalnoren.bbmarket.network.NetworkRequestTask;
import com.ralbetec.jalnoren.bbmarket.network.base.BBMHeader;
import com.ralbetec.jalnoren.bbmarket.util.BBMCoreUtil;
import com.ralbetec.jalnoren.bbmarket.util.BBMLog;
import com.ralbetec.jalnoren.bbmarket.util.GsonHolder;
import com.ralbetec.jalnoren.bbmarket.util.MarketErrorHandler;
import com.ralbetec.jalnoren.bbmarket.util.MarketPackageChecker;
import com.ralbetec.jalnoren.bbmarket.util.PackageInstallChecker;
import com.ralbetec.jalnoren.bbmarket.util.ThreadPools;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRMarketUtil;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class MarketSdkImpl implements IBBMarketSDK {
    /**
     * Eager singleton created at class load; the logic fields below live on this one instance, so
     * every call shares the same lazily built logic objects.
     */
    public static final MarketSdkImpl INSTANCE = new MarketSdkImpl();

    /**
     * Holds the config passed to init; it is assigned before validation, so it keeps even a config
     * that failed the checks, and jumpMarket and getMarketTag read its run environment from here.
     */
    public BBMarketConfig config;

    // 谷歌渠道内逻辑
    public GoogleMarketLogic googleMarketLogic;

    // 国内渠道内逻辑
    public ChinaMarketLogic chinaMarketLogic;

    // 海外渠道内逻辑
    public OverseasMarketLogic overseasMarketLogic;

    /**
     * Stays null until setSupportHuaweiDownloadList is first called.
     */
    public SupportHuaweiDownloadData huaweiDownloadData;

    /**
     * Each check shows an error and returns early, so on bad input none of the later setup runs:
     * the log flag, thread pools, AppConfigManager values, network task and jump config all stay
     * as they were.
     */
    @Override
    public void init(BBMarketConfig config) {
        this.config = config;
        // 基础数据校验
        if (config == null) {
            MarketErrorHandler.showError("config不能为空");
            return;
        }
        if (TextUtils.isEmpty(config.getChannel())) {
            MarketErrorHandler.showError("渠道channel不能为空");
            return;
        }
        // appId and businessId must be positive; zero or a negative value stops init at this
        // point.
        int appId = config.getAppId();
        if (appId <= 0) {
            MarketErrorHandler.showError("AppId获取异常");
            return;
        }
        int businessId = config.getBusinessId();
        if (businessId <= 0) {
            MarketErrorHandler.showError("BusinessId获取异常");
            return;
        }
        String domainInfo = config.getDomainInfo();
        if (TextUtils.isEmpty(domainInfo)) {
            MarketErrorHandler.showError("域名信息未设置！！！");
            return;
        }
        // 显示日志
        BBMLog.showLog = config.isShowLog();
        // 初始化线程池
        ThreadPools.executor = Executors.newCachedThreadPool();
        Executors.newCachedThreadPool();
        // The executor and timer are static fields in ThreadPools; the network task started below
        // runs on this executor.
        ThreadPools.timer = new Timer();
        // 初始化核心参数
        AppConfigManager appConfigManager = AppConfigManager.getInstance();
        appConfigManager.config = config;
        // marketType mirrors the run environment, the same value that jumpMarket and getMarketTag
        // switch on.
        appConfigManager.marketType = config.getRunEnvironment();
        String channel = config.getChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = "";
        } else {
            try {
                // 渠道号只取下划线前的部分
                if (channel.contains("_")) {
                    // Only the part before the first underscore is kept: "A004_abc" becomes
                    // "A004", a channel without "_" stays as is, and "_xyz" leaves an empty
                    // channel.
                    channel = channel.split("_")[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        appConfigManager.channel = channel;
        appConfigManager.packageName = AppHolder.getApp().getPackageName();
        // versionName comes from the package manager, and appId and businessId are copied inside
        // the same try after it, so if that lookup throws they are left unset in AppConfigManager.
        try {
            appConfigManager.versionName = AppHolder.getApp().getPackageManager()
                    .getPackageInfo(appConfigManager.packageName, 0).versionName;
            appConfigManager.appId = config.getAppId();
            appConfigManager.businessId = config.getBusinessId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 核心配置信息
        BBMLog.log("i", "BBM_CORE", GsonHolder.gson.toJson(appConfigManager.config));

        // 开始初始化网络参数
        NetworkConfigHolder networkConfigHolder = NetworkConfigHolder.instance;
        // Network setup runs only when BBMCoreUtil.isDomestic is true; otherwise
        // NetworkConfigHolder gets no config and no request task is started.
        if (!BBMCoreUtil.isDomestic()) {
            BBMLog.log("i", "BBM_请求", "非国内产品业务，不执行网络请求");
        } else {
            BBMLog.log("i", "BBM_请求", "初始化完成");
            networkConfigHolder.config = config;
            // The demo header is added only when a non-empty demo-mode header value was
            // configured.
            if (!TextUtils.isEmpty(config.getHeadInDemoMode())) {
                BBMHeader.addDemoHeader();
            }
            // The product ID sent with requests is the business id that init already checked to be
            // positive.
            BBMHeader.setProductID(networkConfigHolder.config.getBusinessId());
            NetworkRequestTask networkRequestTask = new NetworkRequestTask();
            Executor executor = ThreadPools.executor;
            // The executor was assigned a few lines above, so the task runs on the cached pool;
            // the null check only skips the task if the field is unset.
            if (executor != null) {
                executor.execute(networkRequestTask);
            }
        }

        // Double-checked locking on the class makes init assign only one MarketJumpConfig even
        // when several threads reach this point together.
        if (MarketJumpConfig.instance == null) {
            synchronized (MarketJumpConfig.class) {
                if (MarketJumpConfig.instance == null) {
                    MarketJumpConfig.instance = new MarketJumpConfig();
                }
            }
        }
        MarketJumpConfig marketJumpConfig = MarketJumpConfig.instance;
        // 如果没有使用默认最原始的跳转市场方式，就获取下是否支持任务
        if (!config.isSupportToUseDefaultMethodToOpenMarket()) {
            BBMLog.log("d", "BBM_跳转市场", "外部设置不使用兜底跳转市场实现");
            new Thread(new MarketSupportTask(marketJumpConfig)).start();
        } else {
            marketJumpConfig.supportDefaultMethod = config.isSupportToUseDefaultMethodToOpenMarket();
            BBMLog.log("d", "BBM_跳转市场",
                    "isSupportToUseDefaultMethodToOpenMarket:" + marketJumpConfig.supportDefaultMethod);
        }
        BBMLog.log("BBM_CORE", "SDK版本号:3.1.0");
    }

    /**
     * Two store packages answer from flags in AppConfigManager and are true only when the flag
     * equals 1; a third fixed package always returns true, and any other package, null included,
     * returns false.
     */
    @Override
    public boolean isSupportSilentDownload(String pkg) {
        AppConfigManager appConfigManager = AppConfigManager.getInstance();
        if ("com.xiaomi.market".equals(pkg)) {
            return appConfigManager.xiaomiSilentDownloadType == 1;
        }
        if ("com.hihonor.appmarket".equals(pkg)) {
            return appConfigManager.honorSilentDownloadType == 1;
        }
        return "com.lenovo.leos.appstore".equals(pkg);
    }

    /**
     * Creates the holder on first use and hands it each new list through setCurList; later calls
     * reuse the same holder.
     */
    @Override
    public void setSupportHuaweiDownloadList(List<String> list) {
        if (huaweiDownloadData == null) {
            huaweiDownloadData = new SupportHuaweiDownloadData();
        }
        huaweiDownloadData.setCurList(list);
    }

    @Override
    public boolean isSupportHuaweiUnionDownload(String appPackage) {
        return false;
    }

    /**
     * A null or empty package only logs. The store comes from getMarketTag with an empty keyword,
     * so the tag may be an empty string or "DEFAULT_METHOD" when no usable store is found;
     * JumpMarketData then carries that tag and the target package to the environment logic.
     */
    @Override
    public void jumpMarket(String appPackage) {
        if (TextUtils.isEmpty(appPackage)) {
            BBMLog.log("i", "BBM_跳转市场", "jumpMarket jumpMarketPackageName isEmpty");
            return;
        }
        String appMarketPackage = getMarketTag("");
        JumpMarketData jumpMarketData = new JumpMarketData(appMarketPackage, appPackage);
        jumpMarket(jumpMarketData);
    }

    /**
     * Skips store selection entirely and asks WMRMarketUtil to open a store for the package, using
     * the context from BBMCoreUtil; empty input only logs.
     */
    @Override
    public void jumpMarketWithDefaultMethod(String destAppPackageName) {
        if (TextUtils.isEmpty(destAppPackageName)) {
            BBMLog.log("i", "BBM_跳转市场", "jumpMarketWithDefaultMethod jumpMarketPackageName isEmpty");
            return;
        }
        Context context = BBMCoreUtil.getContext();
        WMRMarketUtil.openOtherMarket(context, destAppPackageName);
    }

    /**
     * Reads config before the try, so init must already have stored a non-null config.
     * Environments 1 and 2 each have their own logic object and every other value uses the default
     * logic; each object is created on first use and kept. If handleJump returns true the jump
     * counts as handled and jump is not called; otherwise the data is logged as JSON and jump
     * runs.
     */
    @Override
    public void jumpMarket(JumpMarketData jumpMarketData) {
        int runEnvironment = config.getRunEnvironment();
        try {
            switch (runEnvironment) {
                case 1: {
                    if (googleMarketLogic == null) {
                        googleMarketLogic = new GoogleMarketLogic();
                    }
                    boolean handleWithSpecCase = googleMarketLogic.handleJump(jumpMarketData);
                    if (handleWithSpecCase) {
                        break;
                    }
                    BBMLog.log("i", "BBM_CORE_谷歌逻辑", "jumpMarket:" + GsonHolder.gson.toJson(jumpMarketData));
                    googleMarketLogic.jump(jumpMarketData);
                    break;
                }
                case 2: {
                    if (overseasMarketLogic == null) {
                        overseasMarketLogic = new OverseasMarketLogic();
                    }
                    boolean handleWithSpecificcase = overseasMarketLogic.handleJump(jumpMarketData);
                    if (handleWithSpecificcase) {
                        break;
                    }
                    BBMLog.log("i", "BBM_CORE_海外逻辑", "jumpMarket:" + GsonHolder.gson.toJson(jumpMarketData));
                    overseasMarketLogic.jump(jumpMarketData);
                    break;
                }
                default: {
                    if (chinaMarketLogic == null) {
                        chinaMarketLogic = new ChinaMarketLogic();
                    }
                    boolean handleWithSpecCase = chinaMarketLogic.handleJump(jumpMarketData);
                    if (handleWithSpecCase) {
                        break;
                    }
                    BBMLog.log("i", "BBM_CORE_国内逻辑", "jumpMarket:" + GsonHolder.gson.toJson(jumpMarketData));
                    chinaMarketLogic.jump(jumpMarketData);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            MarketErrorHandler.showError();
        }

    }

    @Override
    public boolean isShowWeMediaWithInstalledRightMarket() {
        return MarketPackageChecker.isShowWeMediaWithInstalledRightMarket();
    }

    /**
     * Environment 1 always returns one fixed package. The other branches test each candidate for
     * two things: that it is installed and that MarketPackageChecker accepts it for the keyword.
     * The logic object for the environment is built here too, so a later jumpMarket reuses it.
     */
    @Override
    public String getMarketTag(String keyword) {
        int runEnvironment = config.getRunEnvironment();
        switch (runEnvironment) {
            case 1: {
                if (googleMarketLogic == null) {
                    googleMarketLogic = new GoogleMarketLogic();
                }
                return "com.android.vending";
            }
            case 2: {
                if (overseasMarketLogic == null) {
                    overseasMarketLogic = new OverseasMarketLogic();
                }
                String marketTag = "";
                // Channel "A029" first tries its own store; if that store fails the checks or the
                // channel differs, marketTag stays empty and the fallback list below is searched
                // in order.
                String channel = BBMCoreUtil.getChannel();
                if (channel.equals("A029") && PackageInstallChecker.isInstalled("apps.rustore.ru")
                        && MarketPackageChecker.isMarketUsable("apps.rustore.ru", keyword)) {
                    marketTag = "apps.rustore.ru";
                }
                if (TextUtils.isEmpty(marketTag)) {
                    String fallbackTag;
                    if (PackageInstallChecker.isInstalled("com.huawei.appmarket")
                            && MarketPackageChecker.isMarketUsable("com.huawei.appmarket", keyword)) {
                        fallbackTag = "com.huawei.appmarket";
                    } else if (PackageInstallChecker.isInstalled("com.hihonor.appmarket")
                            && MarketPackageChecker.isMarketUsable("com.hihonor.appmarket", keyword)) {
                        fallbackTag = "com.hihonor.appmarket";
                    } else if (PackageInstallChecker.isInstalled("com.vivo.appstore")
                            && MarketPackageChecker.isMarketUsable("com.vivo.appstore", keyword)) {
                        fallbackTag = "com.vivo.appstore";
                    } else if (PackageInstallChecker.isInstalled("com.xiaomi.mipicks")
                            && MarketPackageChecker.isMarketUsable("com.xiaomi.mipicks", keyword)) {
                        fallbackTag = "com.xiaomi.mipicks";
                    } else if ((PackageInstallChecker.isInstalled("com.oppo.market")
                            || PackageInstallChecker.isInstalled("com.heytap.market"))
                            && MarketPackageChecker.isMarketUsable("com.oppo.market", keyword)) {
                        fallbackTag = "com.oppo.market";
                    } else {
                        fallbackTag = marketTag;
                    }
                    // fallbackTag is still empty here when no candidate matched. "DEFAULT_METHOD"
                    // is then returned if the default opening method is allowed, otherwise the
                    // empty string; for example, no listed store installed with the default method
                    // allowed gives "DEFAULT_METHOD".
                    if (TextUtils.isEmpty(fallbackTag) && BBMCoreUtil.isSupportToUseDefaultMethodToOpenMarket()) {
                        marketTag = "DEFAULT_METHOD";
                    } else {
                        marketTag = fallbackTag;
                    }
                }
                return marketTag;
            }
            default: {
                if (chinaMarketLogic == null) {
                    chinaMarketLogic = new ChinaMarketLogic();
                }
                String channel = BBMCoreUtil.getChannel();
                String marketTag = "";
                // 优先使用渠道对应的市场
                switch (channel) {
                    case "A004":
                        if (PackageInstallChecker.isInstalled("com.xiaomi.market")
                                && MarketPackageChecker.isMarketUsable("com.xiaomi.market", keyword)) {
                            marketTag = "com.xiaomi.market";
                        }
                        break;
                    case "A016":
                        if ((PackageInstallChecker.isInstalled("com.oppo.market")
                                || PackageInstallChecker.isInstalled("com.heytap.market"))
                                && MarketPackageChecker.isMarketUsable("com.oppo.market", keyword)) {
                            marketTag = "com.oppo.market";
                        }
                        break;
                    case "A017":
                        if (PackageInstallChecker.isInstalled("com.bbk.appstore")
                                && MarketPackageChecker.isMarketUsable("com.bbk.appstore", keyword)) {
                            marketTag = "com.bbk.appstore";
                        }
                        break;
                    case "A022":
                        if (PackageInstallChecker.isInstalled("com.sec.android.app.samsungapps")
                                && MarketPackageChecker.isMarketUsable("com.sec.android.app.samsungapps", keyword)) {
                            marketTag = "com.sec.android.app.samsungapps";
                        }
                        break;
                    case "A023":
                        if (PackageInstallChecker.isInstalled("com.huawei.appmarket")
                                && MarketPackageChecker.isMarketUsable("com.huawei.appmarket", keyword)) {
                            marketTag = "com.huawei.appmarket";
                        }
                        break;
                    case "A028":
                        if (PackageInstallChecker.isInstalled("com.hihonor.appmarket")
                                && MarketPackageChecker.isMarketUsable("com.hihonor.appmarket", keyword)) {
                            marketTag = "com.hihonor.appmarket";
                        }
                        break;
                    case "C011":
                        if (PackageInstallChecker.isInstalled("cn.dream.android.appstore")
                                && MarketPackageChecker.isMarketUsable("cn.dream.android.appstore", keyword)) {
                            marketTag = "cn.dream.android.appstore";
                        }
                        break;
                    // As with the similar pair in the fallback chain, either package counts as
                    // installed, but only the first name is checked for usability and returned.
                    case "C020":
                        if ((PackageInstallChecker.isInstalled("com.noahedu.appdetail.curtainapp")
                                || PackageInstallChecker.isInstalled("com.noahedu.learnstore"))
                                && MarketPackageChecker.isMarketUsable("com.noahedu.appdetail.curtainapp", keyword)) {
                            marketTag = "com.noahedu.appdetail.curtainapp";
                        }
                        break;
                    case "C022":
                        if (PackageInstallChecker.isInstalled("com.eebbk.bbkmiddlemarket")
                                && MarketPackageChecker.isMarketUsable("com.eebbk.bbkmiddlemarket", keyword)) {
                            marketTag = "com.eebbk.bbkmiddlemarket";
                        }
                        break;
                    case "C026":
                        // The helper records in AppConfigManager which variant is installed before
                        // the usability check, so that flag can change even when the helper
                        // returns false.
                        if (isLenovoMarketAvailable(keyword)) {
                            marketTag = "com.lenovo.leos.appstore";
                        }
                        break;
                    default:
                        break;
                }
                // 渠道市场不可用时，按顺序查找已安装的市场
                if (TextUtils.isEmpty(marketTag)) {
                    String fallbackTag = "";
                    if (PackageInstallChecker.isInstalled("com.huawei.appmarket")
                            && MarketPackageChecker.isMarketUsable("com.huawei.appmarket", keyword)) {
                        fallbackTag = "com.huawei.appmarket";
                    } else if (PackageInstallChecker.isInstalled("com.hihonor.appmarket")
                            && MarketPackageChecker.isMarketUsable("com.hihonor.appmarket", keyword)) {
                        fallbackTag = "com.hihonor.appmarket";
                    } else if ((PackageInstallChecker.isInstalled("com.oppo.market")
                            || PackageInstallChecker.isInstalled("com.heytap.market"))
                            && MarketPackageChecker.isMarketUsable("com.oppo.market", keyword)) {
                        fallbackTag = "com.oppo.market";
                    } else if (PackageInstallChecker.isInstalled("com.bbk.appstore")
                            && MarketPackageChecker.isMarketUsable("com.bbk.appstore", keyword)) {
                        fallbackTag = "com.bbk.appstore";
                    } else if (PackageInstallChecker.isInstalled("com.xiaomi.market")
                            && MarketPackageChecker.isMarketUsable("com.xiaomi.market", keyword)) {
                        fallbackTag = "com.xiaomi.market";
                    } else if (PackageInstallChecker.isInstalled("com.eebbk.bbkmiddlemarket")
                            && MarketPackageChecker.isMarketUsable("com.eebbk.bbkmiddlemarket", keyword)) {
                        fallbackTag = "com.eebbk.bbkmiddlemarket";
                    } else if (PackageInstallChecker.isInstalled("cn.dream.android.appstore")
                            && MarketPackageChecker.isMarketUsable("cn.dream.android.appstore", keyword)) {
                        fallbackTag = "cn.dream.android.appstore";
                    } else if (isLenovoMarketAvailable(keyword)) {
                        fallbackTag = "com.lenovo.leos.appstore";
                    } else if (PackageInstallChecker.isInstalled("com.sec.android.app.samsungapps")
                            && MarketPackageChecker.isMarketUsable("com.sec.android.app.samsungapps", keyword)) {
                        fallbackTag = "com.sec.android.app.samsungapps";
                    } else if (PackageInstallChecker.isInstalled("com.meizu.mstore")
                            && MarketPackageChecker.isMarketUsable("com.meizu.mstore", keyword)) {
                        fallbackTag = "com.meizu.mstore";
                    } else if ((PackageInstallChecker.isInstalled("com.noahedu.appdetail.curtainapp")
                            || PackageInstallChecker.isInstalled("com.noahedu.learnstore"))
                            && MarketPackageChecker.isMarketUsable("com.noahedu.appdetail.curtainapp", keyword)) {
                        fallbackTag = "com.noahedu.appdetail.curtainapp";
                    } else if (PackageInstallChecker.isInstalled("com.tencent.android.qqdownloader")
                            && MarketPackageChecker.isMarketUsable("com.tencent.android.qqdownloader", keyword)) {
                        fallbackTag = "com.tencent.android.qqdownloader";
                    } else if (PackageInstallChecker.isInstalled("com.qihoo.appstore")
                            && MarketPackageChecker.isMarketUsable("com.qihoo.appstore", keyword)) {
                        fallbackTag = "com.qihoo.appstore";
                    } else if (PackageInstallChecker.isInstalled("com.baidu.appsearch")
                            && MarketPackageChecker.isMarketUsable("com.baidu.appsearch", keyword)) {
                        fallbackTag = "com.baidu.appsearch";
                    } else if (PackageInstallChecker.isInstalled("com.pp.assistant")
                            && MarketPackageChecker.isMarketUsable("com.pp.assistant", keyword)) {
                        fallbackTag = "com.pp.assistant";
                    } else if (PackageInstallChecker.isInstalled("com.wandoujia.phoenix2")
                            && MarketPackageChecker.isMarketUsable("com.wandoujia.phoenix2", keyword)) {
                        fallbackTag = "com.wandoujia.phoenix2";
                    } else if (PackageInstallChecker.isInstalled("com.wyt.appstore_baidu")
                            && MarketPackageChecker.isMarketUsable("com.wyt.appstore_baidu", keyword)) {
                        fallbackTag = "com.wyt.appstore_baidu";
                    }
                    // An empty result is returned only when the default method is not allowed;
                    // jumpMarket(String) then passes that empty tag on in JumpMarketData.
                    if (TextUtils.isEmpty(fallbackTag) && BBMCoreUtil.isSupportToUseDefaultMethodToOpenMarket()) {
                        marketTag = "DEFAULT_METHOD";
                    } else {
                        marketTag = fallbackTag;
                    }
                }
                return marketTag;
            }
        }
    }

    // 联想市场区分手机版与平板版，记录已安装的版本后再判断是否可用
    private boolean isLenovoMarketAvailable(String keyword) {
        // The phone package is tested first, so lenovoPad ends up false when both variants are
        // installed. Whichever variant is found, usability is checked against the phone package
        // name, and the pad flag is left unchanged when neither variant is installed.
        if (PackageInstallChecker.isInstalled("com.lenovo.leos.appstore")) {
            AppConfigManager.getInstance().lenovoPad = false;
        } else if (PackageInstallChecker.isInstalled("com.lenovo.leos.appstore.pad")) {
            AppConfigManager.getInstance().lenovoPad = true;
        } else {
            return false;
        }
        return MarketPackageChecker.isMarketUsable("com.lenovo.leos.appstore", keyword);
    }

    /**
     * Delegates to AppConfigManager.getAutoDownType with the store package, such as a tag returned
     * by getMarketTag.
     */
    @Override
    public int getAutoDownTypeWithMarketTag(String appMarketPackage) {
        return AppConfigManager.getInstance().getAutoDownType(appMarketPackage);
    }
}
