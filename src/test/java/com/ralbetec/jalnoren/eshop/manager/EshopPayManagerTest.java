/*
 * Calls EshopPayManager.toPay for goods 101 and checks, from the calls HostCallback recorded,
 * which host steps were reached. setUp points the shop at ShopServer and runs RxJava on the
 * calling thread. It then installs the shared callback, resets ShopGoodsManager and loads the
 * goods so PayDataFactory can build pay data for 101. Last, it builds a plain Activity to pay
 * from.
 */
package com.ralbetec.jalnoren.eshop.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ralbetec.jalnoren.eshop.HostCallback;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopServer;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Paying for a goods from the shop: a signed-out user is sent to the host's sign-in before anything
 * is paid; offline nothing is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class EshopPayManagerTest {
    private final ShopServer server = new ShopServer();
    private HostCallback host;
    private Activity page;

    @Before
    public void setUp() throws Exception {
        ShopServer.pointShopAt(server.start());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        host = HostCallback.install();
        ShopGoodsManager.instance.clearPageData();
        ShopGoodsManager.instance.reset();
        ShopGoodsManager.instance.loadGoodsDataOnly(new ShopGoodsManager.LoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.shutdown();
    }

    /**
     * The analytics bundle toPay takes, filled in for Castle (goods 101) as shown on the detail
     * page.
     */
    private static EshopAnalyse analyse() {
        return new EshopAnalyse(false, SharjahEvent.CREATE.pay("101", "Castle", "detail", "detail"),
                SharjahEvent.CREATE.clickFeedback("101", "Castle", ""), "detail_Castle/101");
    }

    @Test
    public void aSignedOutUserSignsInThroughTheHostBeforeAnyPayment() {
        EshopPayDataBean goods = PayDataFactory.get().create().getPayData("101");
        // Before paying, the test pins the pay state at 4 and the SKU at sku_101 from ShopServer's
        // goods data.
        assertEquals(4, goods.getPayState());
        assertEquals("sku_101", goods.getSku());

        EshopPayManager.getInstance().toPay(page, goods, analyse(), true);

        // install() cleared the record, and last() returns null for a name never called. The null
        // checks therefore show that onVerify and onPay were not called at all in this test.
        assertNotNull(host.last("doLogin"));
        assertNull(host.last("onVerify"));
        assertNull(host.last("onPay"));
    }

    @Test
    public void offlineNothingIsPaid() {
        EshopPayDataBean goods = PayDataFactory.get().create().getPayData("101");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device read as offline. toPay then stops before the
        // sign-in step as well, and only the network-error toast appears.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        EshopPayManager.getInstance().toPay(page, goods, analyse(), true);
        // Runs whatever toPay posted to the main looper before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(host.last("doLogin"));
        assertNull(host.last("onPay"));
        assertEquals(page.getString(R.string.eshop_net_error), ShadowToast.getTextOfLatestToast());
    }
}
