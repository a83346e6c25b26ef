/*
 * Tests the order-centre presenters against a MockWebServer whose dispatcher records every request
 * and answers it from the answers map by path suffix. setUp points every account host at that
 * server and swaps the RxJava schedulers: io and main run on the calling thread, so a presenter
 * call has made its request and called back before it returns, while computation goes to a
 * TestScheduler, so polling delays pass only when runClock advances it. Callbacks are proxies from
 * record that append each call to calls, and last and count look calls up by method name. tearDown
 * restores the schedulers and stops the server.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetec.android.account.base.AccountManager;
import com.ralbetec.android.account.base.bean.pay.AliPayDataBean;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.interfaces.callback.InAppGoodsCallback;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelInfo;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.BooleanCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.DualBooleanCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.FailureCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IndexCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.NativePayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.OrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayChannelListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.PayResultCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ProductListCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.UserMediaPayCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.VipPackageCallback;
import com.ralbetec.jalnoren.network.bean.ApiError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The order centre against a stand-in order server on 127.0.0.1: the account hosts (the setting
 * the models build their URLs on) point at it. Requests run at once and the polling delays run on
 * a test clock.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Path suffix to a builder of the reply; the map's iteration order is not fixed, so if two
     * keys match one path either may answer.
     */
    private final Map<String, Function<RecordedRequest, MockResponse>> answers = new HashMap<>();
    /**
     * Written from the server's dispatch thread and read from the test thread, hence a thread-safe
     * list.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * One array per recorded callback call, in call order: the method name first, then its
     * arguments, so a callback's first argument is at index 1.
     */
    private final List<Object[]> calls = new ArrayList<>();
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The request is recorded before matching, so even 404 answers count in
                // requests.size().
                requests.add(request);
                String path = request.getPath();
                for (Map.Entry<String, Function<RecordedRequest, MockResponse>> answer : answers.entrySet()) {
                    if (path.endsWith(answer.getKey())) {
                        return answer.getValue().apply(request);
                    }
                }
                // An endpoint no test answers gets 404, which the presenters see as a failed
                // request.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // url("/") is the server's base URL with a trailing slash; every host setter gets the same
        // base.
        String host = server.url("/").toString();
        AccountManager.getInstance().setUdbReleaseHost(host).setPersonalDebugHost(host)
                .setPayReleaseHost(host).setPayDebugHost(host).setOrderHost(host);
        // Trampoline runs each task at once on the calling thread, so requests.get(0) and the
        // callbacks are ready right after the presenter call.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // RxJava's timed operators use the computation scheduler by default, so their delays wait
        // for the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() throws Exception {
        // Restores the default schedulers so other test classes run with real threads.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.shutdown();
    }

    private static MockResponse ok(String data) {
        // The code is the string "0"; data is pasted in raw, so callers pass JSON text such as
        // "[]" or an object.
        return new MockResponse().setBody("{\"code\":\"0\",\"message\":\"\",\"data\":" + data + "}");
    }

    private static MockResponse fail(String code, String message) {
        // The message is pasted without escaping, so it must hold no quotes or backslashes.
        return new MockResponse().setBody("{\"code\":\"" + code + "\",\"message\":\"" + message + "\",\"data\":null}");
    }

    private static JsonObject body(RecordedRequest request) {
        // Reading the body consumes the request's buffer, so each recorded request can be parsed
        // once.
        return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
    }

    /**
     * A callback of the given type that writes down each call as {name, args...}.
     */
    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        // Object's own methods are answered directly so they never appear in calls; every other
        // method is recorded and returns null, which suits the void callback methods used here.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return type.getSimpleName();
                default:
                    List<Object> call = new ArrayList<>();
                    call.add(method.getName());
                    if (args != null) {
                        call.addAll(Arrays.asList(args));
                    }
                    calls.add(call.toArray());
                    return null;
            }
        });
    }

    private Object[] last(String name) {
        // Keeps overwriting on each match, so the latest call wins; null when the method was never
        // called.
        Object[] found = null;
        for (Object[] call : calls) {
            if (call[0].equals(name)) {
                found = call;
            }
        }
        return found;
    }

    private int count(String name) {
        int n = 0;
        for (Object[] call : calls) {
            if (call[0].equals(name)) {
                n++;
            }
        }
        return n;
    }

    private void runClock() {
        // 200 seconds covers every delay of the polling traced below; the TestScheduler runs each
        // due task in time order.
        clock.advanceTimeBy(200, TimeUnit.SECONDS);
    }

    @Test
    public void vipOrderIsCreatedAndAnUnpaidOrderIsPolledUntilTheRetryLimit() throws Exception {
        // providerCode "Alipay" with contractType 1 in payData is expected to come back as an
        // AliPayDataBean holding contract type 1.
        answers.put("VipApi/CreateVipPackageContractOrder", r -> ok(
                "{\"tradeNo\":\"T1\",\"merchantNo\":\"M1\",\"providerCode\":\"Alipay\",\"payData\":{\"contractType\":1}}"));
        answers.put("VipApi/SearchVipOrder", r -> ok("{\"tradeNo\":\"T1\",\"tradeStatus\":0}"));
        VipModelPresenter presenter = new VipModelPresenter(null);

        // The true flag is sent as IsQrCode 1, beside PackageID 5 and ChannelID 2.
        presenter.startPay(5, 2, "sign", true, record(OrderCallback.class));
        JsonObject sent = body(requests.get(0));
        assertEquals(5, sent.get("PackageID").getAsInt());
        assertEquals(2, sent.get("ChannelID").getAsInt());
        assertEquals(1, sent.get("IsQrCode").getAsInt());
        OrderBean order = (OrderBean) last("onOrderCreated")[1];
        assertEquals("T1", order.getTradeNo());
        assertTrue(order.getOrderPayData() instanceof AliPayDataBean);
        assertEquals(1, ((AliPayDataBean) order.getOrderPayData()).getContractType());
        assertEquals(1, count("onComplete"));

        // The stand-in server keeps the order unpaid: 1 query and 30 retries, then the tip.
        presenter.queryTradeStatus(order.getTradeNo(), order.getMerchantNo(), record(NativePayCallback.class));
        runClock();
        // 32 = 1 create request + 1 first status query + 30 retries, each retry with the same
        // MerchantNo as the first query.
        assertEquals(32, requests.size());
        assertEquals("M1", body(requests.get(31)).get("MerchantNo").getAsString());
        // After the last retry the callback gets the trade number, the search-order tip string and
        // the retry count 30, and never onPackageStatus.
        Object[] unpaid = last("onNativePay");
        assertEquals("T1", unpaid[1]);
        assertEquals(RuntimeEnvironment.getApplication().getString(
                com.ralbetec.android.account.ordercenter.R.string.order_center_search_order_tip), unpaid[2]);
        assertEquals(30, unpaid[3]);
        assertNull(last("onPackageStatus"));
    }

    @Test
    public void paidOrderEndsPollingWithItsStatus() {
        int[] polls = {0};
        // The counter answers tradeStatus 0 to the first two polls and 1 to the third, so polling
        // stops after 3 requests.
        answers.put("v1/user/SearchOrder", r -> ok("{\"tradeStatus\":" + (++polls[0] == 3 ? 1 : 0) + "}"));
        new JOJOModelPresenter(null).queryOrderByNo("T9", record(NativePayCallback.class));
        runClock();
        assertEquals(3, requests.size());
        Object[] paid = last("onPackageStatus");
        assertEquals("T9", ((OrderStatusBean) paid[1]).getTradeNo());
        // The status reported for the paid order is 2 here, with no onNativePay.
        assertEquals(2, paid[2]);
        assertNull(last("onNativePay"));
    }

    @Test
    public void failedQueriesAreRetriedAndCancelStopsPolling() {
        // A 500 on every query is retried like an unpaid order: 1 query + 30 retries = 31
        // requests, and the error text passed on contains 500.
        answers.put("v1/user/SearchOrder", r -> new MockResponse().setResponseCode(500));
        JOJOModelPresenter presenter = new JOJOModelPresenter(null);
        presenter.queryOrderByNo("T2", record(NativePayCallback.class));
        runClock();
        assertEquals(31, requests.size());
        assertEquals("T2", last("onNativePay")[1]);
        assertTrue(((String) last("onNativePay")[2]).contains("500"));

        requests.clear();
        presenter.queryOrderByNo("T3", record(NativePayCallback.class));
        // The first query runs at once; cancel before the clock moves drops every delayed retry,
        // so only that one request remains.
        presenter.cancel();
        runClock();
        assertEquals(1, requests.size());
    }

    @Test
    public void orderErrorsGoToSwitchPrivateMessageOrError() {
        // An array so the answer's lambda reads the code and message as the test changes them
        // between calls.
        String[] answer = {"Join_Activity", "join first"};
        answers.put("Pay/CreateOrder", r -> fail(answer[0], answer[1]));
        AlbumModelPresenter presenter = new AlbumModelPresenter(null);

        presenter.createPayment(1, 2, 3, 4, 5, 0, record(OrderCallback.class));
        // Code "Join_Activity" goes to onSwitch with the message then the code; an objectSource of
        // 0 is left out of the request body.
        assertEquals(Arrays.asList("onSwitch", "join first", "Join_Activity"), Arrays.asList(last("onSwitch")));
        assertFalse(body(requests.get(0)).has("objectSource"));

        answer[0] = "Fail";
        answer[1] = "已购买过该专辑";
        // Code "Fail" with exactly this message goes to onPrivateMessage; objectSource 6 is sent.
        presenter.createPayment(1, 2, 3, 4, 5, 6, record(OrderCallback.class));
        assertEquals("已购买过该专辑", last("onPrivateMessage")[1]);
        assertEquals(6, body(requests.get(1)).get("objectSource").getAsInt());

        answer[1] = "no stock";
        // The same code with any other message goes to onError as an ApiError, and no order is
        // ever reported created.
        presenter.createPayment(1, 2, 3, 4, 5, 0, record(OrderCallback.class));
        ApiError error = (ApiError) last("onError")[1];
        assertEquals("Fail", error.errorCode);
        assertEquals("no stock", error.message);
        assertNull(last("onOrderCreated"));
    }

    @Test
    public void payChannelsAndVipPackagesAreRead() {
        answers.put("v1/user/GetPayChannel", r -> ok(
                "{\"payChannelList\":[{\"channelID\":1,\"providerCode\":\"Alipay\"},{\"channelID\":9,\"providerCode\":\"Nativepay\"}]}"));
        answers.put("VipApi/GetVipSuperPackage", r -> ok("{\"packageInfoList\":[{\"packageID\":11,\"name\":\"Year\"}]}"));

        // The channels come back in the server's order: channel 9 with "Nativepay" is second.
        new JOJOModelPresenter(null).bindPayListener(record(PayChannelListCallback.class));
        @SuppressWarnings("unchecked")
        List<PayChannelInfo> channels = (List<PayChannelInfo>) last("onPayChannelsLoaded")[1];
        assertEquals(2, channels.size());
        assertEquals("Nativepay", channels.get(1).getProviderCode());

        new VipModelPresenter(null).bindCancelCallback(record(VipPackageCallback.class));
        VipPackageAndPayChannelListBean packages = (VipPackageAndPayChannelListBean) last("onVipPackagesLoaded")[1];
        assertEquals(11, packages.getPackageInfoList().get(0).getPackageID());
        assertEquals("Year", packages.getPackageInfoList().get(0).getName());

        // A failing package request reaches onError with the server's message.
        answers.put("VipApi/GetVipSuperPackage", r -> fail("Fail", "no packages"));
        new VipModelPresenter(null).bindCancelCallback(record(VipPackageCallback.class));
        assertEquals("no packages", ((ApiError) last("onError")[1]).message);
    }

    @Test
    public void refundOrderAndPayRecords() {
        // providerCode "Other" with an empty payData leaves the order's pay data null.
        answers.put("InAppApi/CreateInAppGoodsOrder", r -> ok("{\"tradeNo\":\"R1\",\"providerCode\":\"Other\",\"payData\":{}}"));
        answers.put("InAppApi/GetInAppGoods", r -> ok("{\"inAppGoodsInfoList\":[{},{}]}"));
        answers.put("Pay/GetMyPayIDList", r -> ok("{\"list\":[]}"));

        InAppPurchaseModelPresenter inApp = new InAppPurchaseModelPresenter(null);
        inApp.requestRefund(3, 8, "acc", record(OrderCallback.class));
        OrderBean order = (OrderBean) last("onOrderCreated")[1];
        assertEquals("R1", order.getTradeNo());
        assertNull(order.getOrderPayData());
        inApp.bindBaseCallback(record(InAppGoodsCallback.class));
        // Two empty goods objects still give a list of size 2.
        assertEquals(2, ((List<?>) last("onGoodsLoaded")[1]).size());

        // An empty record list is reported as null, like a failed request.
        new AlbumModelPresenter(null).setPayCallback(record(UserMediaPayCallback.class));
        // The empty list is reported exactly once, with a null argument.
        assertEquals(1, count("onUserPayLoaded"));
        assertNull(last("onUserPayLoaded")[1]);
    }

    @Test
    public void subscribeStatusAndUnsubscribe() {
        answers.put("VipApi/SubscribeQuery", r -> ok("{\"tradeNo\":\"S1\"}"));
        answers.put("VipApi/UnSubscribe", r -> ok("{}"));
        MiSubscribeModelPresenter presenter = new MiSubscribeModelPresenter(null);

        // The package id 77 is sent as PackageID, and the returned bean's subscribePackageID is
        // 77.
        presenter.showDialog(77, record(OrderStatusCallback.class));
        assertEquals(77, body(requests.get(0)).get("PackageID").getAsInt());
        assertEquals(77, ((OrderStatusBean) last("onOrderStatus")[1]).getSubscribePackageID());

        answers.put("VipApi/SubscribeQuery", r -> fail("NoOrder", "none"));
        presenter.showDialog(77, record(OrderStatusCallback.class));
        // On failure onQueryFailed gets the package id, the server's message and 0.
        assertEquals(Arrays.asList("onQueryFailed", 77, "none", 0), Arrays.asList(last("onQueryFailed")));

        presenter.showToast(77, record(FailureCallback.class));
        // showToast makes one request to the UnSubscribe answer and one onFailed call is expected.
        assertEquals(1, count("onFailed"));
    }

    @Test
    public void appPayOrderAndCoursePurchaseCheck() {
        answers.put("user/CreateAppOrder", r -> ok("{\"tradeNo\":\"A1\"}"));
        answers.put("CourseCenter/HaveBuyCoursePackage", r -> ok("{\"isBuy\":1,\"needBuy\":0}"));
        EnlightenCourseModelPresenter presenter = new EnlightenCourseModelPresenter(null);

        // A stageID of 0 is left out of the body; 2 is sent, and each call creates one order.
        presenter.requestPay(4, 6, 0, record(OrderCallback.class));
        JsonObject sent = body(requests.get(0));
        assertEquals(4, sent.get("packageID").getAsInt());
        assertFalse(sent.has("stageID"));
        presenter.requestPay(4, 6, 2, record(OrderCallback.class));
        assertEquals(2, body(requests.get(1)).get("stageID").getAsInt());
        assertEquals(2, count("onOrderCreated"));

        new CourseModelPresenter(null).queryPayResult("c1", record(DualBooleanCallback.class));
        // isBuy 1 and needBuy 0 reach onCheckResult as true and false.
        assertEquals(Arrays.asList("onCheckResult", true, false), Arrays.asList(last("onCheckResult")));
    }

    @Test
    public void receiptsThatTheServerWantsSyncedAreSynced() {
        // The check answers code "SyncOrder", which sends the presenter on to the sync request: 2
        // requests in all.
        answers.put("PayClient/CreateCheckSyncGoogleOrder", r -> fail("SyncOrder", "sync first"));
        answers.put("PayClient/CreateSyncGoogleOrder", r -> ok("[]"));

        new GoogleModelPresenter(null).submitPayRecords(
                Arrays.asList("{\"orderId\":\"G1\"}", "not json"), "pkg", record(BooleanCallback.class));
        assertEquals(2, requests.size());
        assertTrue(requests.get(1).getPath().endsWith("PayClient/CreateSyncGoogleOrder"));
        JsonObject sent = body(requests.get(1));
        // "not json" is left out of ReceiptData, so only the parsable receipt is sent.
        assertEquals("[{\"orderId\":\"G1\"}]", sent.get("ReceiptData").getAsString());
        assertEquals("pkg", sent.get("PackageName").getAsString());
        List<Object> results = new ArrayList<>();
        for (Object[] call : calls) {
            if (call[0].equals("onResult")) {
                results.add(call[1]);
            }
        }
        // The callback is called twice: false first, then true.
        assertEquals(Arrays.asList(false, true), results);
    }

    @Test
    public void goldBalanceAndActivityCodesOfAGoldPayment() {
        answers.put("GoldApi/GoldInfo", r -> ok("{\"Gold\":120}"));
        answers.put("GoldApi/PayGoldOrder", r -> fail("Help_Low", "ask a friend"));
        GoldModelPresenter presenter = new GoldModelPresenter(null);

        presenter.bindOrderCallback(record(IndexCallback.class));
        // The Gold value 120 is handed on as the default index.
        assertEquals(120, last("onDefaultIndex")[1]);

        // Activity codes are handed on as the server's message and code, not as an error.
        presenter.queryProduct("P1", record(PayResultCallback.class));
        assertEquals(Arrays.asList("onPaySuccess", "ask a friend", "Help_Low"), Arrays.asList(last("onPaySuccess")));
        assertNull(last("onError"));
        answers.put("GoldApi/PayGoldOrder", r -> fail("Other", "no"));
        presenter.queryProduct("P1", record(PayResultCallback.class));
        // Any other code goes to onError with the server's code.
        assertEquals("Other", ((ApiError) last("onError")[1]).errorCode);
    }

    @Test
    public void payCommonChannelsContractsAndOrderStatus() {
        answers.put("PayClient/AppGetPayChannelList", r -> ok("{\"payChannelList\":[{\"channelID\":4}]}"));
        answers.put("PayClient/GetAccountProductContract", r -> ok("{\"subscribeList\":[{\"contractCode\":\"C1\"}]}"));
        answers.put("PayClient/SearchOrder", r -> ok("{\"tradeStatus\":1}"));
        PayCommonModelPresenter presenter = new PayCommonModelPresenter(null);

        presenter.bindPayChannels(3, record(PayChannelListCallback.class));
        // bindPayChannels sends its id as commodityID; requestDiscount sends commodityID 8 and
        // isLoadProduct 0.
        assertEquals(3, body(requests.get(0)).get("commodityID").getAsInt());
        assertEquals(4, ((PayChannelInfo) ((List<?>) last("onPayChannelsLoaded")[1]).get(0)).getChannelID());

        presenter.requestDiscount(8, 9, record(ProductListCallback.class));
        JsonObject sent = body(requests.get(1));
        assertEquals(8, sent.get("commodityID").getAsInt());
        assertEquals(0, sent.get("isLoadProduct").getAsInt());
        assertEquals(1, ((List<?>) last("onProductsLoaded")[1]).size());

        presenter.queryOrderInfo("T5", record(NativePayCallback.class));
        // The status query is delayed on the test clock; with tradeStatus 1 it reports the bean
        // and status 0.
        runClock();
        assertEquals("T5", ((OrderStatusBean) last("onPackageStatus")[1]).getTradeNo());
        assertEquals(0, last("onPackageStatus")[2]);
    }
}
