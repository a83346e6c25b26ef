/*
 * Exposes account, membership, payment, agreement and shop operations as named route actions that
 * callers reach by key. registerActions binds each key to a static handler in the "account" group
 * through registerIPCAction, so it must run before any of these keys can be dispatched. Each
 * handler reads typed parameters from the BBRouteRequest, each with its own default, and passes
 * them to an account, pay, shop or agreement component. It then wraps the outcome in a
 * BBRouteResponse: success with or without a value, a JSON result, or a param, format or failure
 * error. Many handlers act on the activity that App reports as current.
 */
package com.jalnoren.route.routetable;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.app.AppStateHolder;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.AgreementSettings;
import com.jalnoren.managers.PayManager;
import com.jalnoren.managers.SettingsStyleManager;
import com.jalnoren.managers.SubscribeSourceManager;
import com.jalnoren.managers.paymethod.PayMethod;
import com.jalnoren.plugins.interfaces.ShopPlugin;
import com.jalnoren.plugins.pao.PaoConfig;
import com.jalnoren.plugins.pao.PaoSessionBridge;
import com.jalnoren.plugins.pao.PayDispatcher;
import com.jalnoren.plugins.pao.ShopProxy;
import com.jalnoren.plugins.pao.SubscribeProxy;
import com.jalnoren.route.BBRouteUtil;
import com.jalnoren.utils.Analytics2;
import com.jalnoren.utils.downloadutils.DownloadConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.account.base.AccountFacade;
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean;
import com.ralbetec.jalnoren.base.BaseHelper2;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.List;

import jonathanfinerty.once.Once;

/**
 * 路由表账户组件
 */
public class AccountRoutes {

    /**
     * Each key maps to one handler, but some keys share behaviour: getUserInfo and getLoginInfo
     * both return the account state's user data, and the two password dialog keys run the same
     * code.
     */
    public static void registerActions() {
        //登录接口
        registerIPCAction("showLogin", AccountRoutes::showLogin);

        //支付接口
        registerIPCAction("showPay", AccountRoutes::showPay);

        //获取用户信息
        registerIPCAction("getUserInfo", AccountRoutes::getUserInfo);

        //登出接口
        registerIPCAction("showLogout", AccountRoutes::showLogout);

        //获取普通隐私权协议
        registerIPCAction("showPrivacyAgreement", AccountRoutes::showPrivacyAgreement);

        //用户协议协议页面
        registerIPCAction("showUserAgreement", AccountRoutes::showUserAgreement);

        //是否会员
        registerIPCAction("isMembers", AccountRoutes::isMembers);

        //是否登录了账号
        registerIPCAction("isLogin", AccountRoutes::isLogin);

        //拉取商品列表
        registerIPCAction("getSkuDetails", AccountRoutes::getSkuDetails);

        //是否普通账户的普通会员
        registerIPCAction("isRegularMembers", AccountRoutes::isRegularMembers);

        //判断普通账号的普通会员是否过期
        registerIPCAction("isRegularMembersOverdue", AccountRoutes::isRegularMembersOverdue);

        //是否普通账号的超级会员
        registerIPCAction("isSuperRegularMembers", AccountRoutes::isSuperRegularMembers);

        //判断普通账号的超级会员是否过期
        registerIPCAction("isSuperRegularMembersOverdue", AccountRoutes::isSuperRegularMembersOverdue);

        //登录账号
        registerIPCAction("login", AccountRoutes::login);

        //更新用户信息
        registerIPCAction("refreshUserInfo", AccountRoutes::refreshUserInfo);

        //获取用户信息
        registerIPCAction("getLoginInfo", AccountRoutes::getLoginInfo);

        //处理应用内订单数据
        registerIPCAction("sysInAppOrder", AccountRoutes::sysInAppOrder);

        //登出账号
        registerIPCAction("loginOut", AccountRoutes::loginOut);

        //应用内支付
        registerIPCAction("inAppPurchase", AccountRoutes::inAppPurchase);

        //已经支付的记录
        registerIPCAction("alreadyPayList", AccountRoutes::alreadyPayList);

        //查看付费服务协议
        registerIPCAction("showPayServiceAgreement", AccountRoutes::showPayServiceAgreement);

        //查看海外协议
        registerIPCAction("showOverseaAgreement", AccountRoutes::showOverseaAgreement);

        //获取请求头等信息
        registerIPCAction("getHeadInfo", AccountRoutes::getHeadInfo);

        //获取请求头等信息
        registerIPCAction("getBaseHeadInfo", AccountRoutes::getBaseHeadInfo);

        //获取网页用的用户信息
        registerIPCAction("getUserInfoForWeb", AccountRoutes::getUserInfoForWeb);

        //获取宝宝信息
        registerIPCAction("getBabyInfoJson", AccountRoutes::getBabyInfoJson);

        //更新宝宝信息
        registerIPCAction("updateBabyInfo", AccountRoutes::updateBabyInfo);

        //检测内容
        registerIPCAction("checkContent", AccountRoutes::checkContent);

        //去设置密码的弹框
        registerIPCAction("showSetupPasswordDialog", AccountRoutes::showSetupPasswordDialog);

        //去修改密码的弹框
        registerIPCAction("showModifyPasswordDialog", AccountRoutes::showModifyPasswordDialog);

        //去会员中心
        registerIPCAction("toMemberCenter", AccountRoutes::toMemberCenter);

        //设置联合会员
        registerIPCAction("setUnionVip", AccountRoutes::setUnionVip);

        //获取accountID
        registerIPCAction("getAccountId", AccountRoutes::getAccountId);

        //通过tokenSign登录
        registerIPCAction("loginByTokenSign", AccountRoutes::loginByTokenSign);

        //应用外付费页面
        registerIPCAction("showVipOrderOut", AccountRoutes::showVipOrderOut);

        //是否支持内购查询
        registerIPCAction("isSupportInApp", AccountRoutes::isSupportInApp);

        //应用内付费页面
        registerIPCAction("openGoodsPage", AccountRoutes::openGoodsPage);
        // openGoodsDetail opens a single shop item rather than the shop page and is throttled to
        // one accepted call per 500 ms.
        registerIPCAction("openGoodsDetail", AccountRoutes::openGoodsDetail);

        //查询某种类型的历史购买
        registerIPCAction("queryHistoryPurchasesAsync", AccountRoutes::queryHistoryPurchasesAsync);
    }

    /**
     * Shared by every registration in registerActions, so all keys land in the "account" group
     * through the IPC variant of addAction.
     */
    private static void registerIPCAction(String key, BBRouteFunction function) {
        BBRoute.addIPCAction("account", key, function);
    }

    /**
     * Reads nothing from the request; it opens the unified web view on the current activity with
     * DownloadConfig's download path, fixed false flags and an empty string.
     */
    public static BBRouteResponse showVipOrderOut(BBRouteRequest request) {
        BaseUnifyWebViewActivity.startWebView(
                App.getInstance().getCurrentActivity(), false,
                DownloadConfig.getDownloadPath(), "", false
        );
        return BBRoute.getRequestSuccess();
    }

    /**
     * A missing isVip is read as false, so a call without the parameter clears the union VIP flag
     * rather than leaving it unchanged.
     */
    public static BBRouteResponse setUnionVip(BBRouteRequest request) {
        BBPayHelper.setIsUnionVip(request.getBooleanParam("isVip", false));
        return BBRoute.getRequestSuccess();
    }

    /**
     * Opens the account page in the given style, as showModifyPasswordDialog does. The style
     * defaults to 1.
     */
    public static BBRouteResponse showSetupPasswordDialog(BBRouteRequest request) {
        int style = request.getIntParam("style", 1);
        SettingsStyleManager.showStyleDialog(style);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Same body as showSetupPasswordDialog: both end in SettingsStyleManager.showStyleDialog with
     * style defaulting to 1, so the two differ only in the key callers use.
     */
    public static BBRouteResponse showModifyPasswordDialog(BBRouteRequest request) {
        int style = request.getIntParam("style", 1);
        SettingsStyleManager.showStyleDialog(style);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Passes the request platform, style (default 1) and the optional gotoUrl and locationName
     * (both default empty) to openStyleDialog. Success is returned as soon as the dialog is
     * requested, so the response says nothing about whether a login happened.
     */
    public static BBRouteResponse showLogin(BBRouteRequest request) {
        int style = request.getIntParam("style", 1);
        String gotoUrl = request.getStringParam("gotoUrl", "");
        String locationName = request.getStringParam("locationName", "");
        // Appending an empty string turns the platform value into the String form openStyleDialog
        // takes.
        SettingsStyleManager.openStyleDialog(request.getPlatform() + "", style, gotoUrl, locationName);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Only clears the session held by PaoSessionBridge; the account logout itself is the separate
     * loginOut key.
     */
    public static BBRouteResponse showLogout(BBRouteRequest request) {
        PaoSessionBridge.clearSession();
        return BBRoute.getRequestSuccess();
    }

    /**
     * Builds a PayMethod from the payPlans* parameters and starts payment on the current activity.
     * Id, price and success tip are required, name and sku may be empty, and the price type
     * defaults to 2. For example, a request with payPlansId and payPlansPrice but no paySuccessTip
     * returns a param error and starts nothing.
     */
    public static BBRouteResponse showPay(BBRouteRequest request) {
        String payMethodId = request.getStringParam("payPlansId", "");
        String payMethodSku = request.getStringParam("payPlansSku", "");
        String payMethodPrice = request.getStringParam("payPlansPrice", "");
        int payMethodPriceType = request.getIntParam("payPlansPriceType", 2);
        String payMethodSuccessTip = request.getStringParam("paySuccessTip", "");
        String payMethodName = request.getStringParam("payPlansName", "");
        if (!TextUtils.isEmpty(payMethodId)
                && !TextUtils.isEmpty(payMethodPrice)
                && !TextUtils.isEmpty(payMethodSuccessTip)) {
            PayMethod method = PayMethod.create(payMethodName, payMethodId, payMethodPrice,
                    payMethodSuccessTip, payMethodSku, payMethodPriceType);
            PayDispatcher.startPay(App.getInstance().getCurrentActivity(), method, null);
            return BBRoute.getRequestSuccess();
        } else {
            return BBRoute.getRequestParamError("");
        }
    }

    /**
     * Returns what AgreementSettings reports for the current activity. isVertical picks the
     * vertical or horizontal variant and defaults to false, so the horizontal variant is used when
     * the parameter is absent.
     */
    public static BBRouteResponse showPrivacyAgreement(BBRouteRequest request) {
        boolean vertical = request.getBooleanParam("isVertical", false);
        Activity activity = App.getInstance().getCurrentActivity();
        if (vertical) {
            return BBRoute.getRequestSuccess(AgreementSettings.isPrivacyVertical(activity));
        } else {
            return BBRoute.getRequestSuccess(AgreementSettings.isPrivacyHorizontal(activity));
        }
    }

    /**
     * Same vertical or horizontal switch as showPrivacyAgreement, applied to the user agreement.
     */
    public static BBRouteResponse showUserAgreement(BBRouteRequest request) {
        boolean vertical = request.getBooleanParam("isVertical", false);
        Activity activity = App.getInstance().getCurrentActivity();
        if (vertical) {
            return BBRoute.getRequestSuccess(AgreementSettings.isUserAgreementVertical(activity));
        } else {
            return BBRoute.getRequestSuccess(AgreementSettings.isUserAgreementHorizontal(activity));
        }
    }

    /**
     * Answers true straight away for the channel "A024". Otherwise it answers true if any of three
     * checks holds: the AppStateHolder launched flag, account flow membership, or PaoConfig being
     * enabled. The checks short-circuit, so isMember is not consulted while isAppLaunched is set,
     * and a non-member still gets true in that case.
     */
    public static BBRouteResponse isMembers(BBRouteRequest request) {
        if ("A024".equals(App.getInstance().channel)) {
            return BBRoute.getRequestSuccess(true);
        } else {
            return BBRoute.getRequestSuccess(AppStateHolder.isAppLaunched
                    || AccountFacade.getAccountFlow().isMember()
                    || PaoConfig.INSTANCE.isPaoEnabled());
        }
    }

    public static BBRouteResponse isLogin(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(AccountFacade.getAccountState().isLoggedIn());
    }

    /**
     * The anonymous TypeToken subclass keeps the generic List<String> type for Gson-style parsing,
     * which a plain List.class would lose. Success is returned without waiting, so no SKU details
     * are in the response.
     */
    public static BBRouteResponse getSkuDetails(BBRouteRequest request) {
        PayManager.INSTANCE.updateModules(request.getListParam(
                "moduleIDList", new TypeToken<List<String>>() {
                }.getType()
        ));
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse isRegularMembers(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(AccountFacade.getAccountFlow().isMember());
    }

    public static BBRouteResponse isRegularMembersOverdue(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(AccountFacade.getAccountFlow().isOverdue());
    }

    /**
     * Returns the same isMember value as isRegularMembers; no separate super tier is queried here.
     */
    public static BBRouteResponse isSuperRegularMembers(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(AccountFacade.getAccountFlow().isMember());
    }

    /**
     * Returns the same isOverdue value as isRegularMembersOverdue.
     */
    public static BBRouteResponse isSuperRegularMembersOverdue(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(AccountFacade.getAccountFlow().isOverdue());
    }

    /**
     * Only resumes the PaoSessionBridge session; no credentials are read from the request.
     */
    public static BBRouteResponse login(BBRouteRequest request) {
        PaoSessionBridge.resumeSession();
        return BBRoute.getRequestSuccess();
    }

    /**
     * The raw data string is passed on unparsed; an empty or absent data parameter gives a param
     * error instead.
     */
    public static BBRouteResponse sysInAppOrder(BBRouteRequest request) {
        String data = request.getStringParam("data", "");
        if (!TextUtils.isEmpty(data)) {
            PaoSessionBridge.handleSessionData(data);
            return BBRoute.getRequestSuccess();
        } else {
            return BBRoute.getRequestParamError("");
        }
    }

    /**
     * Each callback logs an UpdateAccountData event marked success or fail, and returns null
     * because the callbacks expect a return value. The route answers success without waiting on
     * either callback, so callers cannot learn the refresh outcome from this response.
     */
    public static BBRouteResponse refreshUserInfo(BBRouteRequest request) {
        AccountFacade.getAccountSettings().refresh(
                () -> {
                    Analytics2.trackEventDetail(
                            "UpdateAccountData", "", "success"
                    );
                    return null;
                }, () -> {
                    Analytics2.trackEventDetail(
                            "UpdateAccountData", "", "fail"
                    );
                    return null;
                });
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getUserInfo(BBRouteRequest request) {
        return BBRoute.getJsonResult(AccountFacade.getAccountState().getUserData());
    }

    /**
     * Identical to getUserInfo: both return the account state's user data as a JSON result.
     */
    public static BBRouteResponse getLoginInfo(BBRouteRequest request) {
        return BBRoute.getJsonResult(AccountFacade.getAccountState().getUserData());
    }

    /**
     * Both callbacks are null, so the logout result is not observed and success is returned
     * regardless.
     */
    public static BBRouteResponse loginOut(BBRouteRequest request) {
        AccountFacade.getModuleFactory().getLoginModule().logout(
                null, null);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Needs a non-empty moduleId (otherwise a format error) and needs both the PayManager pay
     * config and the PaoConfig config loaded (otherwise a failure). A module PayManager already
     * knows reuses its PayMethod; an unknown one gets a PayMethod built from the id alone. The
     * method is set as pending on the UI thread, so the response can return before setPayMethod
     * runs.
     */
    public static BBRouteResponse inAppPurchase(BBRouteRequest request) {
        String moduleId = request.getStringParam("moduleId", "");
        if (!TextUtils.isEmpty(moduleId)) {
            PayManager payManager = PayManager.INSTANCE;
            //这里要保证有完整的信息
            if (payManager.getPayConfig() == null || PaoConfig.INSTANCE.getConfig() == null) {
                return BBRoute.getRequestFailed("");
            } else {
                PayMethod payMethod = payManager.findPayMethod(moduleId);
                if (payMethod == null) {
                    payMethod = PayMethod.ofModuleId(moduleId);
                }
                // The lambda may only capture effectively final locals, and payMethod is
                // reassigned above, so a final copy is captured instead.
                PayMethod finalPayMethod = payMethod;
                HandlerUtil.runOnUiThread(
                        () -> setPendingPayPlan(finalPayMethod)
                );
                return BBRoute.getRequestSuccess();
            }
        } else {
            return BBRoute.getRequestFormatError();
        }
    }

    private static void setPendingPayPlan(PayMethod payMethod) {
        PayManager.INSTANCE.setPayMethod(payMethod);
    }

    /**
     * Uses the shop proxy's paid list when the shop is available and PayManager's purchase list
     * otherwise, then serializes it with Gson.
     */
    public static BBRouteResponse alreadyPayList(BBRouteRequest request) {
        String json;
        ShopProxy.Companion shop = ShopProxy.Companion;
        List<OwnPurchaseBean> purchaseList;
        if (shop.isAvailable()) {
            purchaseList = shop.getAlreadyPaidList();
        } else {
            purchaseList = PayManager.INSTANCE.getPurchaseList();
        }
        // A null list becomes an empty string, while an empty list serializes to "[]", so callers
        // see two different forms for "nothing bought".
        if (purchaseList == null) {
            json = "";
        } else {
            json = new Gson().toJson(purchaseList);
        }
        return BBRoute.getJsonResult(json);
    }

    public static BBRouteResponse showOverseaAgreement(BBRouteRequest request) {
        AgreementSettings.showOverseaAgreement(App.getInstance().getCurrentActivity());
        return BBRoute.getRequestSuccess();
    }

    /**
     * Picks one of two fixed agreement pages by BaseHelper2.isDebugMode and returns what
     * AgreementSettings.showAgreement reports, titled as the paid service agreement.
     */
    public static BBRouteResponse showPayServiceAgreement(BBRouteRequest request) {
        String url = BaseHelper2.isDebugMode() ?
                "https://agreement.example/OssFileCache/resources/agreement_template/PA202111230019.html"
                :
                "https://agreement.example/OssFileCache/resources/agreement_template/PA202111230009.html";
        return BBRoute.getRequestSuccess(AgreementSettings.showAgreement(
                App.getInstance().getCurrentActivity(), url,
                "付费服务协议"));
    }

    /**
     * Returns NetworkManager's full header info, whereas getBaseHeadInfo passes a caller-chosen
     * list of header keys.
     */
    public static BBRouteResponse getHeadInfo(BBRouteRequest request) {
        NetworkManager networkManager = NetworkManager.getInstance();
        return BBRoute.getRequestSuccess(networkManager.getHeadInfo());
    }

    /**
     * Reads headKeys as a list of strings and passes it on as an array; toArray(new String[0])
     * lets the list size the array, so keys [a, b] become a two-element String[].
     */
    public static BBRouteResponse getBaseHeadInfo(BBRouteRequest request) {
        List<String> list = request.getListParam(
                "headKeys", new TypeToken<List<String>>() {
                }.getType()
        );
        NetworkManager networkManager = NetworkManager.getInstance();
        return BBRoute.getRequestSuccess(networkManager.getBaseHeadInfo(list.toArray(new String[0])));
    }

    /**
     * Returns the account module factory's account info as the JSON result; nothing is read from
     * the request.
     */
    public static BBRouteResponse getBabyInfoJson(BBRouteRequest request) {
        return BBRoute.getJsonResult(AccountFacade.getAccountModuleFactory().getAccountInfo());
    }

    public static BBRouteResponse getUserInfoForWeb(BBRouteRequest request) {
        return BBRoute.getRequestSuccess(AccountFacade.getAccountState().getUserInfoWeb());
    }

    /**
     * Missing fields default to an empty name, birthday 0 and sex 0, and these defaults are sent
     * as they are. Both callbacks are null, so the save result is not reported and success is
     * returned at once.
     */
    public static BBRouteResponse updateBabyInfo(BBRouteRequest request) {
        String name = request.getStringParam("name", "");
        long birthDay = request.getLongParam("birthday", 0L);
        int sex = request.getIntParam("sex", 0);
        BabyInfoBean babyInfoBean = new BabyInfoBean();
        babyInfoBean.setName(name);
        babyInfoBean.setBirthday(birthDay);
        babyInfoBean.setSex(sex);
        AccountFacade.getModuleFactory().getSdkAccountBase().saveBabyInfo(
                babyInfoBean,
                null,
                null);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Empty content is still sent for checking. The check result only reaches analytics: success
     * logs CheckContentSuccess and failure logs CheckContentFail with the error, while the route
     * itself answers success.
     */
    public static BBRouteResponse checkContent(BBRouteRequest request) {
        String content = request.getStringParam("content", "");
        AccountFacade.getModuleFactory().getSdkAccountBase().checkContent(
                content, () -> {
                    Analytics2.trackEvent("CheckContentSuccess", "成功");
                    return null;
                }, error -> {
                    Analytics2.trackEvent("CheckContentFail", error);
                    return null;
                });
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse toMemberCenter(BBRouteRequest request) {
        String source = request.getStringParam("source", "");
        String locationName = request.getStringParam("name", "");
        String extra = request.getStringParam("extra", "");
        // Any non-zero showReward counts as exposure: 2 gives true, while 0 or an absent value
        // gives false.
        boolean isExposure = request.getIntParam("showReward", 0) != 0;
        // The source bean combines the platform string with source, the name parameter as location
        // name, and extra, each defaulting to empty.
        SubscribeSourceRouteBean bean = SubscribeSourceManager.INSTANCE.createSourceBean(
                request.getPlatform() + "", source, locationName, extra
        );
        Activity activity = App.getInstance().getCurrentActivity();
        SubscribeProxy.Companion.showMemberCenter(activity, bean, isExposure);
        return BBRoute.getRequestSuccess();
    }

    /**
     * The user id is returned as a long value, not as text.
     */
    public static BBRouteResponse getAccountId(BBRouteRequest request) {
        long accountId = AccountFacade.getAccountState().getUserId();
        return BBRoute.getRequestSuccess(accountId);
    }

    /**
     * An empty or absent token gives a format error. A non-empty token starts token login with
     * null callbacks, so success only means the login was started.
     */
    public static BBRouteResponse loginByTokenSign(BBRouteRequest request) {
        String token = request.getStringParam("token", "");
        if (!TextUtils.isEmpty(token)) {
            AccountFacade.getAccountSettings().loginByToken(token, null, null);
            return BBRoute.getRequestSuccess();
        } else {
            return BBRoute.getRequestFormatError();
        }
    }

    /**
     * True only when both PaoConfig's config and PayManager's pay config are loaded, the same pair
     * inAppPurchase requires before it accepts a purchase.
     */
    public static BBRouteResponse isSupportInApp(BBRouteRequest request) {
        boolean isSuppert = PaoConfig.INSTANCE.getConfig() != null && PayManager.INSTANCE.getPayConfig() != null;
        return BBRoute.getRequestSuccess(isSuppert);
    }

    /**
     * Maps route parameters onto differently named ShopInfo fields: propsTotalNum to type,
     * freeConfig to desc, source to channel (default "4"), giftConfig to url and
     * productExtendConfig to label.
     */
    public static BBRouteResponse openGoodsPage(BBRouteRequest request) {
        int type = request.getIntParam("propsTotalNum", 0);
        String desc = request.getStringParam("freeConfig", "");
        String channel = request.getStringParam("source", "4");
        String gift = request.getStringParam("giftConfig", "");
        Log.e("GameCallback", "giftConfig" + gift);
        String label = request.getStringParam("productExtendConfig", "");
        ShopPlugin.ShopInfo shopInfo = new ShopPlugin.ShopInfo();
        shopInfo.setType(type);
        shopInfo.setDesc(desc);
        shopInfo.setChannel(channel);
        shopInfo.setUrl(gift);
        shopInfo.setLabel(label);
        Activity activity = App.getInstance().getCurrentActivity();
        ShopProxy.Companion.openShop(activity, shopInfo);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse openGoodsDetail(BBRouteRequest request) {
        // Uses the Once library: a call within 500 ms of the last marked one fails. A rejected
        // call does not mark again, so it does not extend the window. An accepted call marks the
        // tag before its parameters are checked, so even a call that then fails with a format
        // error starts a new 500 ms window.
        if (Once.beenDone(500L, "openGoodsDetail")) {
            return BBRoute.getRequestFailed("");
        } else {
            Once.markDone("openGoodsDetail");
        }
        String moduleId = request.getStringParam("moduleId", "");
        int type = request.getIntParam("propsTotalNum", 0);
        String goodsId = request.getStringParam("goodsId", "");
        String desc = request.getStringParam("freeConfig", "");
        String enabledStr = request.getStringParam("showReward", "0");
        String channel = request.getStringParam("source", "其它");
        boolean showPreview = request.getBooleanParam("showPreview", false);
        // At least one of moduleId and goodsId must be present.
        if (TextUtils.isEmpty(moduleId) && TextUtils.isEmpty(goodsId)) {
            return BBRoute.getRequestFormatError();
        }
        String label = "";
        // With showPreview set, label becomes a one-element JSON array such as
        // [{"moduleID":"m1","goodsID":"g1","showPreview":true}]; without it, label stays empty.
        if (showPreview) {
            JsonObject giftContent = new JsonObject();
            giftContent.addProperty("moduleID", moduleId);
            giftContent.addProperty("goodsID", goodsId);
            giftContent.addProperty("showPreview", showPreview);

            JsonArray giftArray = new JsonArray();
            giftArray.add(giftContent);
            label = giftArray.toString();
        }
        ShopPlugin.ShopInfo shopInfo = new ShopPlugin.ShopInfo();
        // goodsId goes into the subtitle and moduleId into the title.
        shopInfo.setSubtitle(goodsId);
        shopInfo.setTitle(moduleId);
        shopInfo.setType(type);
        shopInfo.setDesc(desc);
        shopInfo.setChannel(channel);
        shopInfo.setLabel(label);
        // Enabled only for showReward exactly "1"; values such as "true" or "2" leave it disabled.
        shopInfo.setEnabled(TextUtils.equals(enabledStr, "1"));
        Activity activity = App.getInstance().getCurrentActivity();
        ShopProxy.Companion.openShopDetail(activity, shopInfo);
        return BBRoute.getRequestSuccess();
    }

    /**
     * Type defaults to "inapp". It is passed to queryPurchases together with the callback type and
     * name that BBRouteUtil takes from the request. The route answers success with no purchases in
     * the response.
     */
    public static BBRouteResponse queryHistoryPurchasesAsync(BBRouteRequest request) {
        String type = request.getStringParam("type", "inapp");
        String setter = BBRouteUtil.getCallBackType(request);
        String callback = BBRouteUtil.getCallBackName(request);
        PaoConfig.INSTANCE.queryPurchases(type, setter, callback);
        return BBRoute.getRequestSuccess();
    }

}
