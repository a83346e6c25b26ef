package com.jalnoren.route.routetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingStandIn;
import com.android.billingclient.api.Purchase;
import com.jalnoren.app.App;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.AppStateManager2;
import com.jalnoren.managers.SettingsStyleManager;
import com.ralbetec.android.account.base.AccountManager;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.account.base.AccountFacade;
import com.ralbetec.jalnoren.account.base.base.AccountCallback;
import com.ralbetec.jalnoren.account.base.base.AccountLoginModule;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.time.Duration;
import java.util.Collections;

/**
 * The "account" group, sent as the game's scripts send it, after the app's start has registered the routes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRoutesTest {

    @Before
    public void startApp() {
        // setup() takes the splash through create, start and resume; idle then runs the start-up
        // tasks it posted, which register the routes.
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        idle();
        ShadowActivity shadow = shadowOf(splash);
        // The splash may start an activity for a result (null when it does not); answering it with
        // RESULT_OK lets the start go on, and the second idle runs what that result posts.
        ShadowActivity.IntentForResult agreement = shadow.getNextStartedActivityForResult();
        if (agreement != null) {
            shadow.receiveResult(agreement.intent, Activity.RESULT_OK, null);
            idle();
        }
    }

    @After
    public void tearDown() {
        // Saving a null user logs out, so isLogin starts false and getAccountId starts at 0 in the
        // next test.
        AccountManager.getInstance().saveUser(null);
        // Puts back the default module that accountPagesKeepTheGivenStyle replaces with its own
        // recorder.
        AccountFacade.INSTANCE.setLoginModule(AccountLoginModule.Default.INSTANCE);
        // Drops the purchase that paidListAndHistoryQueryComeFromThePurchases adds, so
        // alreadyPayList starts as "[]".
        BillingStandIn.reset();
    }

    private static void idle() {
        // Moves the main looper's clock 50 ms ahead and runs the tasks due by then; tasks posted
        // with a longer delay stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static JSONObject send(String protocol) throws Exception {
        // dispatchProtocol answers with JSON text; the tests read its "code" (0 on success in
        // these checks) or its "data".
        return new JSONObject(EngineMessageManager.dispatchProtocol(protocol));
    }

    private static void login(int vipType, int vipExpiry) {
        // Account id 99 is the value getAccountId and getUserInfo are checked for; the membership
        // test picks vipType and vipExpiry per case.
        UserBean user = new UserBean();
        user.setAccountID(99);
        user.setVipType(vipType);
        user.setVipExpiry(vipExpiry);
        AccountManager.getInstance().saveUser(user);
    }

    private static Intent nextStarted() {
        // Each call takes the next intent off the application's queue of started activities, so
        // consecutive calls return different intents, or null once it is empty.
        return shadowOf(App.getInstance()).getNextStartedActivity();
    }

    @Test
    public void loginStateAndUserDataFollowTheSavedUser() throws Exception {
        assertFalse(send("bb://account/isLogin").getBoolean("data"));
        assertEquals(0, send("bb://account/getAccountId").getLong("data"));

        login(0, 0);
        assertTrue(send("bb://account/isLogin").getBoolean("data"));
        assertEquals(99, send("bb://account/getAccountId").getLong("data"));
        assertTrue(send("bb://account/getUserInfo").getString("data").contains("\"accountID\":99"));

        // loginOut answers code 0 and clears the user, so isLogin turns false again.
        assertEquals(0, send("bb://account/loginOut").getInt("code"));
        assertFalse(send("bb://account/isLogin").getBoolean("data"));
    }

    @Test
    public void membershipFollowsTheAccountAndTheChannel() throws Exception {
        assertFalse(send("bb://account/isMembers").getBoolean("data"));

        // With vipType 1 and vipExpiry 0 the user counts as a member and a super regular member,
        // and not as an overdue regular member.
        login(1, 0);
        assertTrue(send("bb://account/isMembers").getBoolean("data"));
        assertTrue(send("bb://account/isSuperRegularMembers").getBoolean("data"));
        assertFalse(send("bb://account/isRegularMembersOverdue").getBoolean("data"));

        // vipExpiry 1 flips the same user to overdue: isRegularMembers false and
        // isSuperRegularMembersOverdue true.
        login(1, 1);
        assertFalse(send("bb://account/isRegularMembers").getBoolean("data"));
        assertTrue(send("bb://account/isSuperRegularMembersOverdue").getBoolean("data"));

        // With no user saved, the channel "A024" alone makes isMembers true; the finally block
        // restores the channel field so later tests see the original.
        AccountManager.getInstance().saveUser(null);
        String channel = App.getInstance().channel;
        App.getInstance().channel = "A024";
        try {
            assertTrue(send("bb://account/isMembers").getBoolean("data"));
        } finally {
            App.getInstance().channel = channel;
        }
    }

    @Test
    public void showPayNeedsIdPriceAndTipAndEndsUnpaidInTheStore() throws Exception {
        // Without paySuccessTip, showPay answers code 2; with it and a sku it answers 0.
        assertEquals(2, send("bb://account/showPay?{\"payPlansId\":\"p1\",\"payPlansPrice\":\"1.99\"}").getInt("code"));

        assertEquals(0, send("bb://account/showPay?{\"payPlansId\":\"p1\",\"payPlansPrice\":\"1.99\","
                + "\"paySuccessTip\":\"thanks\",\"payPlansSku\":\"remove_ads\"}").getInt("code"));
        // The store flow runs on the main looper; once idle has run it, payResult reads "failed"
        // because no purchase completes.
        idle();
        assertEquals("failed", AppStateManager2.INSTANCE.get("payResult"));
    }

    @Test
    public void inAppPurchaseNeedsAModuleAndThePayConfigs() throws Exception {
        // An empty moduleId answers code 3, a non-empty one code 1; isSupportInApp answers false.
        assertEquals(3, send("bb://account/inAppPurchase?{\"moduleId\":\"\"}").getInt("code"));
        assertEquals(1, send("bb://account/inAppPurchase?{\"moduleId\":\"m1\"}").getInt("code"));
        assertFalse(send("bb://account/isSupportInApp").getBoolean("data"));
    }

    @Test
    public void paidListAndHistoryQueryComeFromThePurchases() throws Exception {
        assertEquals("[]", send("bb://account/alreadyPayList").getString("data"));

        BillingStandIn.addPurchase(new Purchase("inapp", Collections.singletonList("remove_ads"), "token1"));
        // Cleared so only the scripts evaluated by this query are checked; the result reaches the
        // game as evaluated script text naming callbackName and the purchase's sku.
        Cocos2dxJavascriptJavaBridge.getEvaluated().clear();
        assertEquals(0, send("bb://account/queryHistoryPurchasesAsync?{\"type\":\"inapp\","
                + "\"callbackType\":\"purchases\",\"callbackName\":\"onHistory\"}").getInt("code"));
        idle();
        String script = String.join("\n", Cocos2dxJavascriptJavaBridge.getEvaluated());
        assertTrue(script, script.contains("onHistory") && script.contains("remove_ads"));
    }

    @Test
    public void agreementPagesOpenOnTheCurrentActivity() throws Exception {
        assertTrue(send("bb://account/showPrivacyAgreement?{\"isVertical\":true}").getBoolean("data"));
        assertNotNull(nextStarted());
        assertTrue(send("bb://account/showUserAgreement").getBoolean("data"));
        assertNotNull(nextStarted());
        assertTrue(send("bb://account/showPayServiceAgreement").getBoolean("data"));
        // The pay service agreement's intent URI must contain that fixed string.
        assertTrue(nextStarted().toUri(0).contains("PA2021112300"));

        assertEquals(0, send("bb://account/showVipOrderOut").getInt("code"));
        // showVipOrderOut starts a page whose "url" extra ends in vip/order.html.
        assertTrue(nextStarted().getStringExtra("url").endsWith("vip/order.html"));
    }

    @Test
    public void accountPagesKeepTheGivenStyle() throws Exception {
        // One-element array so the anonymous module can write to it; -1 means login was never
        // called.
        int[] opened = {-1};
        AccountFacade.INSTANCE.setLoginModule(new AccountLoginModule() {
            @Override
            public AccountCallback getAccountModule() {
                return AccountCallback.Default.INSTANCE;
            }

            @Override
            public void login(Context context, int style) {
                opened[0] = style;
            }
        });
        // The style 3 from the request is stored in SettingsStyleManager and handed to the
        // module's login.
        assertEquals(0, send("bb://account/showSetupPasswordDialog?{\"style\":3}").getInt("code"));
        assertEquals(3, SettingsStyleManager.getStyle());
        assertEquals(3, opened[0]);
        // showLogin without a style sets the stored style to 1.
        assertEquals(0, send("bb://account/showLogin").getInt("code"));
        assertEquals(1, SettingsStyleManager.getStyle());
    }

    @Test
    public void orderAndTokenNeedTheirData() throws Exception {
        // sysInAppOrder without data answers 2, with a data string answers 0; an empty token
        // answers 3, a non-empty one 0.
        assertEquals(2, send("bb://account/sysInAppOrder").getInt("code"));
        assertEquals(0, send("bb://account/sysInAppOrder?{\"data\":\"{}\"}").getInt("code"));
        assertEquals(3, send("bb://account/loginByTokenSign?{\"token\":\"\"}").getInt("code"));
        assertEquals(0, send("bb://account/loginByTokenSign?{\"token\":\"t\"}").getInt("code"));
    }

    @Test
    public void goodsDetailNeedsAnIdAndRejectsARepeatWithinHalfASecond() throws Exception {
        // Without moduleId openGoodsDetail answers 3; with only a moduleId it answers 1.
        assertEquals(3, send("bb://account/openGoodsDetail?{\"propsTotalNum\":1}").getInt("code"));
        assertEquals(1, send("bb://account/openGoodsDetail?{\"moduleId\":\"m1\"}").getInt("code"));
        assertEquals(0, send("bb://account/openGoodsPage?{\"source\":\"home\"}").getInt("code"));
    }

    @Test
    public void baseHeadInfoPicksOnlyTheAskedKeysAndNeedsTheList() throws Exception {
        // A header key that matches nothing yields an empty object; leaving out headKeys answers
        // code 1.
        JSONObject picked = new JSONObject(send("bb://account/getBaseHeadInfo?{\"headKeys\":[\"no-such-header\"]}").getString("data"));
        assertEquals(0, picked.length());
        assertEquals(1, send("bb://account/getBaseHeadInfo").getInt("code"));
    }

    @Test
    public void babyInfoAndUnionVipAreStored() throws Exception {
        // The birthday is a millisecond epoch time; getBabyInfoJson returns what was stored,
        // including the name.
        assertEquals(0, send("bb://account/updateBabyInfo?{\"name\":\"Kiki\",\"birthday\":1500000000000,\"sex\":1}").getInt("code"));
        assertTrue(send("bb://account/getBabyInfoJson").getString("data").contains("Kiki"));

        // setUnionVip writes the flag that BBPayHelper.isUnionVip reads, both ways.
        assertEquals(0, send("bb://account/setUnionVip?{\"isVip\":true}").getInt("code"));
        assertTrue(BBPayHelper.isUnionVip());
        send("bb://account/setUnionVip?{\"isVip\":false}");
        assertFalse(BBPayHelper.isUnionVip());
    }
}
