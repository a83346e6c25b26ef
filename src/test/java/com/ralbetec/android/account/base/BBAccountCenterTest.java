/*
 * Checks BBAccountCenter.getDefault through the same rules as AccountManager: updateUserInfo
 * reports only when the VIP fields change or the user is cleared, the host setters chain and add a
 * trailing slash that BaseModel reads back, debug mode picks the debug host, and the device-check
 * interval has a 15000 ms floor. tearDown resets the shared instance so the callback and debug
 * flag do not carry over.
 */
package com.ralbetec.android.account.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.BaseModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account centre: saved user with its VIP change report, hosts, device check settings.
 */
@RunWith(RobolectricTestRunner.class)
public class BBAccountCenterTest {

    private final BBAccountCenter center = BBAccountCenter.getDefault();

    @After
    public void tearDown() {
        center.setOnVipInfoChangedCallback(null);
        center.updateUserInfo(null);
        center.setDebug(false);
    }

    @Test
    public void userUpdatesReportOnlyVipChanges() {
        int[] calls = {0};
        // Cleared first so the first update is a change from "no user" and is reported exactly
        // once.
        center.updateUserInfo(null);
        center.setOnVipInfoChangedCallback(() -> calls[0]++);
        UserBean user = new UserBean();
        user.setAccountID(3);
        center.updateUserInfo(user);
        assertEquals(3, center.getUserBean().getAccountID());
        assertEquals(1, calls[0]);
        // Passing the same object again with unchanged fields is not reported.
        center.updateUserInfo(user);
        assertEquals(1, calls[0]);
        user.setVipType(2);
        // The same object, now with a changed vipType, is reported, so the comparison uses the VIP
        // values captured at the previous update rather than the stored object itself.
        center.updateUserInfo(user);
        assertEquals(2, calls[0]);
        center.updateUserInfo(null);
        assertNull(center.getUserBean());
        assertEquals(3, calls[0]);
    }

    @Test
    public void hostsAndDeviceCheck() {
        BaseModel model = new BaseModel();
        // Each setter returns the centre, so the hosts can be chained; BaseModel reads them back
        // with a trailing slash.
        center.setOrderCenterHost("http://order.test").setReleaseHost("http://udb.test")
                .setDebugHost("http://udb-debug.test").setPayReleaseHost("http://pay.test");
        assertEquals("http://order.test/", model.getOrderCenterHost());
        assertEquals("http://udb.test/", model.getHost());
        assertEquals("http://pay.test/", model.getPayHost());
        center.setDebug(true);
        assertEquals("http://udb-debug.test/", model.getHost());

        // The requested 1000 ms is raised to the 15000 ms floor.
        center.setCheckOnlyDevice(true, 1000, null);
        assertTrue(center.isCheckOnlyDevice());
        assertEquals(15000, center.getCheckOnlyDeviceInterval());
    }
}
